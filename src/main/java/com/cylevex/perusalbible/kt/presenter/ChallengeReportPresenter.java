/*
 * Submits a challenge answer through ChallengeModel and, when the response code is 200, shows the
 * report card the server returns for it. Other codes and failed requests show the shared network
 * error message. Loading is shown before submitting and hidden in every callback.
 */
package com.cylevex.perusalbible.kt.presenter;

import com.cylevex.perusalbible.kt.bean.ChallengeReportCardInfo;
import com.cylevex.perusalbible.kt.mvp.model.ChallengeModel;
import com.cylevex.perusalbible.kt.mvp.view.ChallengeReportView;
import com.cylevex.perusalbible.kt.net.DataResponse;
import com.cylevex.perusalbible.kt.net.NetworkMessages;

import io.reactivex.functions.Consumer;

public class ChallengeReportPresenter extends BasePresenter<ChallengeReportView> {
    private ChallengeModel model = new ChallengeModel();

    public void submitAnswer(String userId, String eventCode, String answerInfo) {
        // An attached view is required here, before the submission is sent.
        view.showLoading();
        addDisposable(model
                .submitChallengeAnswer( userId, eventCode, answerInfo)
                .subscribe(new Consumer<DataResponse<ChallengeReportCardInfo>>() {
                    @Override
                    public void accept(DataResponse<ChallengeReportCardInfo> response) {
                        // Only code 200 counts as success; for example, a 500 response still
                        // arrives in this consumer and takes the message branch, not the error
                        // consumer.
                        if (response.getCode() == 200) {
                            view.showReportCard(response.getData());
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
