/*
 * Loads music detail through MusicModel and shows it when the response code is 200.
 */
package com.cylevex.perusalbible.kt.presenter;

import com.cylevex.perusalbible.kt.bean.MusicDetailInfo;
import com.cylevex.perusalbible.kt.mvp.model.MusicModel;
import com.cylevex.perusalbible.kt.mvp.view.MusicDetailView;
import com.cylevex.perusalbible.kt.net.DataResponse;

import io.reactivex.functions.Consumer;

public class MusicDetailPresenter extends BasePresenter<MusicDetailView> {
    private MusicModel model = new MusicModel();

    public void loadMusicDetail(int musicId) {
        addDisposable(model
                .getMusicDetail(musicId)
                .subscribe(new Consumer<DataResponse<MusicDetailInfo>>() {
                    @Override
                    public void accept(DataResponse<MusicDetailInfo> response) {
                        // Loading is hidden on any response, though showLoading is not called
                        // here; a non-200 code leaves the view with no detail and no message.
                        view.hideLoading();
                        if (response.getCode() == 200) {
                            view.showMusicDetail(response.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed request only prints the stack trace; the view is not told, and
                        // loading stays as it was.
                        throwable.printStackTrace();
                    }
                }));
    }
}
