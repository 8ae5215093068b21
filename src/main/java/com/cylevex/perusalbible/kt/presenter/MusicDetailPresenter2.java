/*
 * Adds an audio item to a user's favourites through the music model and hands a successful
 * response to the view. This chain sets no schedulers, so callbacks run on whatever threads the
 * model's observable uses.
 */
package com.cylevex.perusalbible.kt.presenter;

import com.cylevex.perusalbible.kt.mvp.model.MusicModel;
import com.cylevex.perusalbible.kt.mvp.view.ResponseView;
import com.cylevex.perusalbible.kt.net.DataResponse;

import io.reactivex.functions.Consumer;

public class MusicDetailPresenter2 extends BasePresenter<ResponseView> {

    private MusicModel repository = new MusicModel();

    public void addFavorite(int audioId, String uid) {
        view.showLoading();
        addDisposable(repository.addMusicFavorite(audioId, uid)
                .subscribe(new Consumer<DataResponse>() {
                    @Override
                    public void accept(DataResponse response) {
                        view.hideLoading();
                        // Non-200 codes are ignored after the loader is hidden, and errors are
                        // only printed.
                        if (response.getCode() == 200) {
                            view.handleResponse(response);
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
