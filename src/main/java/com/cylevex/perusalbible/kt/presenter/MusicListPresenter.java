/*
 * Loads the music list for one category and passes it to the view. Loading is shown first and
 * hidden on both outcomes. The list reaches showMusicList only when the response code is 200;
 * errors are printed and otherwise dropped.
 */
package com.cylevex.perusalbible.kt.presenter;

import com.cylevex.perusalbible.kt.bean.MusicListInfo;
import com.cylevex.perusalbible.kt.mvp.model.MusicModel;
import com.cylevex.perusalbible.kt.mvp.view.MusicListView;
import com.cylevex.perusalbible.kt.net.DataResponse;

import io.reactivex.functions.Consumer;

import java.util.List;

public class MusicListPresenter extends BasePresenter<MusicListView> {

    private MusicModel repository = new MusicModel();

    /**
     * The view is used straight away, so it must be attached before this call.
     */
    public void requestMusicList(int categoryId) {
        view.showLoading();
        addDisposable(repository.getMusicList(categoryId)
                .subscribe(new Consumer<DataResponse<List<MusicListInfo>>>() {
                    @Override
                    public void accept(DataResponse<List<MusicListInfo>> response) {
                        view.hideLoading();
                        if (response.getCode() == 200) {
                            view.showMusicList(response.getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.hideLoading();
                        throwable.printStackTrace();
                    }
                }));
    }
}
