/*
 * Asks the music model to remove an audio item from a user's favourites and reports a successful
 * response to the view. The loading indicator is shown before the request and hidden on both
 * response and error.
 */
package com.cylevex.perusalbible.kt.presenter;

import com.cylevex.perusalbible.kt.mvp.model.MusicModel;
import com.cylevex.perusalbible.kt.mvp.view.ResultView;
import com.cylevex.perusalbible.kt.net.DataResponse;

import io.reactivex.functions.Consumer;

public class ChapterPresenter extends BasePresenter<ResultView> {

    private MusicModel repository = new MusicModel();

    public void cancelFavorite(int audioId, String uid) {
        view.showLoading();
        addDisposable(repository.cancelMusicFavorite(audioId, uid)
                .subscribe(new Consumer<DataResponse>() {
                    @Override
                    public void accept(DataResponse response) {
                        view.hideLoading();
                        // Responses with any other code are dropped after the loader is hidden, so
                        // the view hears nothing more.
                        if (response.getCode() == 200) {
                            view.handleResult(response);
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
