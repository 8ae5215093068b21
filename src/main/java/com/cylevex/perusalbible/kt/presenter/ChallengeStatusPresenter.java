/*
 * Loads a user's challenge status through ChallengeModel and passes it to the view on a 200
 * response, otherwise the shared network error message. Loading is shown before the request and
 * hidden in both callbacks.
 */
package com.cylevex.perusalbible.kt.presenter;

import com.cylevex.perusalbible.kt.bean.ChallengeStatusInfo;
import com.cylevex.perusalbible.kt.mvp.model.ChallengeModel;
import com.cylevex.perusalbible.kt.mvp.view.ChallengeStatusView;
import com.cylevex.perusalbible.kt.net.DataResponse;
import com.cylevex.perusalbible.kt.net.NetworkMessages;

import io.reactivex.functions.Consumer;

public class ChallengeStatusPresenter extends BasePresenter<ChallengeStatusView> {
    private ChallengeModel model = new ChallengeModel();

    public void loadStatus(String userId) {
        // view must be attached before this call.
        view.showLoading();
        addDisposable(model
                .getChallengeStatus(userId)
                .subscribe(new Consumer<DataResponse<ChallengeStatusInfo>>() {
                    @Override
                    public void accept(DataResponse<ChallengeStatusInfo> response) {
                        // Loading is hidden before branching, so the status or the message is
                        // shown with the indicator already gone.
                        view.hideLoading();
                        if (response.getCode() == 200) {
                            view.showChallengeStatus(response.getData());
                        } else {
                            view.showMessage(NetworkMessages.networkErrorMessage);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A failed request never reaches the code check; it only gets the generic
                        // message.
                        view.showMessage(NetworkMessages.networkErrorMessage);
                        view.hideLoading();
                    }
                }));
    }
}
