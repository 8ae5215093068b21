/*
 * Looks up a challenge user by union id through ChallengeModel and shows the info on a 200
 * response, otherwise the shared network error message. Loading is shown first and hidden in both
 * callbacks.
 */
package com.cylevex.perusalbible.kt.presenter;

import com.cylevex.perusalbible.kt.bean.ChallengeGetUserInfo;
import com.cylevex.perusalbible.kt.mvp.model.ChallengeModel;
import com.cylevex.perusalbible.kt.mvp.view.ChallengeUserView;
import com.cylevex.perusalbible.kt.net.DataResponse;
import com.cylevex.perusalbible.kt.net.NetworkMessages;

import io.reactivex.functions.Consumer;

public class ChallengeUserPresenter extends BasePresenter<ChallengeUserView> {
    private ChallengeModel model = new ChallengeModel();

    public void loadUserInfo(String unionId) {
        // The unionId is forwarded without checks; view must already be attached.
        view.showLoading();
        addDisposable(model
                .getChallengeUserInfo(unionId)
                .subscribe(new Consumer<DataResponse<ChallengeGetUserInfo>>() {
                    @Override
                    public void accept(DataResponse<ChallengeGetUserInfo> response) {
                        // Loading is hidden before the branch, so the info or the message appears
                        // once the indicator is gone.
                        view.hideLoading();
                        if (response.getCode() == 200) {
                            view.showChallengeUser(response.getData());
                        } else {
                            view.showMessage(NetworkMessages.networkErrorMessage);
                        }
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
