/*
 * Saves a challenge user's profile through ChallengeModel and shows the server's returned string
 * only when the code is 200 and that string is not empty. Any other case, or a failed request,
 * shows the shared network error message, and loading is hidden at the end of each callback.
 */
package com.cylevex.perusalbible.kt.presenter;

import android.text.TextUtils;

import com.cylevex.perusalbible.kt.mvp.model.ChallengeModel;
import com.cylevex.perusalbible.kt.mvp.view.ChallengeSaveView;
import com.cylevex.perusalbible.kt.net.DataResponse;
import com.cylevex.perusalbible.kt.net.NetworkMessages;

import io.reactivex.functions.Consumer;

public class ChallengeSavePresenter extends BasePresenter<ChallengeSaveView> {
    private ChallengeModel model = new ChallengeModel();

    public void saveUserInfo(String unionId, String nickname,
                             String sex, String headImageUrl, String country,
                             String province, String city) {
        // The seven profile strings pass unchanged to the model in this order; view must be
        // attached first.
        view.showLoading();
        addDisposable(model
                .saveChallengeUserInfo(unionId, nickname, sex, headImageUrl, country, province, city)
                .subscribe(new Consumer<DataResponse<String>>() {
                    @Override
                    public void accept(DataResponse<String> response) {
                        // Example: code 200 with null data still fails the isEmpty test and shows
                        // the error message.
                        if (response.getCode() == 200 && !TextUtils.isEmpty(response.getData())) {
                            view.showSaveResult(response.getData());
                        } else {
                            view.showMessage(NetworkMessages.networkErrorMessage);
                        }
                        view.hideLoading();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.showMessage(NetworkMessages.networkErrorMessage);
                        view.hideLoading();
                    }
                }));
    }
}
