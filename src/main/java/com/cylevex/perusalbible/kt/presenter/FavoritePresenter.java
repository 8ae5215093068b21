/*
 * Fetches a user's favourite music list through the music model and passes its data to the view.
 * The view must be attached before requestFavorites, which calls it at once to show loading.
 * Loading is hidden whether the request succeeds or fails.
 */
package com.cylevex.perusalbible.kt.presenter;

import com.cylevex.perusalbible.kt.bean.MusicFavoriteInfo;
import com.cylevex.perusalbible.kt.mvp.model.MusicModel;
import com.cylevex.perusalbible.kt.mvp.view.MusicFavoriteView;
import com.cylevex.perusalbible.kt.net.DataResponse;

import io.reactivex.functions.Consumer;

public class FavoritePresenter extends BasePresenter<MusicFavoriteView> {

    private MusicModel repository = new MusicModel();

    public void requestFavorites(String uid) {
        view.showLoading();
        addDisposable(repository.getMusicFavoriteList(uid)
                .subscribe(new Consumer<DataResponse<MusicFavoriteInfo>>() {
                    @Override
                    public void accept(DataResponse<MusicFavoriteInfo> response) {
                        view.hideLoading();
                        // Only code 200 reaches showMusicFavorite; other codes and errors leave
                        // the view unchanged apart from the loader.
                        if (response.getCode() == 200) {
                            view.showMusicFavorite(response.getData());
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
