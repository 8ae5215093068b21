package com.cylevex.perusalbible.kt.presenter;

import com.cylevex.perusalbible.kt.bean.MusicDetailInfo;
import com.cylevex.perusalbible.kt.mvp.model.MusicModel;
import com.cylevex.perusalbible.kt.mvp.view.MusicDetailView;
import com.cylevex.perusalbible.kt.net.DataResponse;

import e.a.a0.f_2;

public class MusicDetailPresenter extends BasePresenter<MusicDetailView> {
    private MusicModel model = new MusicModel();

    /**
     * No showLoading is called here. hideLoading runs on every response.
     */
    public void loadMusicDetail(int musicId) {
        addDisposable(model
                .getMusicDetail(musicId)
                .subscribe(new f_2<DataResponse<MusicDetailInfo>>() {
                    @Override
                    public void a(DataResponse<MusicDetailInfo> response) {
                        view.hideLoading();
                        // Only code 200 reaches showMusicDetail. For other codes the view gets no
                        // message.
                        if (response.getCode() == 200) {
                            view.showMusicDetail(response.getData());
                        }
                    }
                }, new f_2<Throwable>() {
                    @Override
                    public void a(Throwable throwable) {
                        // Errors are only printed, and the view is not notified.
                        throwable.printStackTrace();
                    }
                }));
    }
}
