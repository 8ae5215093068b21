package com.cylevex.perusalbible.kt.presenter;

import com.cylevex.perusalbible.kt.bean.ChallengeReportCardInfo;
import com.cylevex.perusalbible.kt.mvp.model.ChallengeModel;
import com.cylevex.perusalbible.kt.mvp.view.ChallengeReportView;
import com.cylevex.perusalbible.kt.net.DataResponse;
import com.cylevex.perusalbible.kt.net.NetworkMessages;

import e.a.a0.f_2;

public class ChallengeReportPresenter extends BasePresenter<ChallengeReportView> {
    private ChallengeModel model = new ChallengeModel();

    /**
     * One request sends the answer and returns the report card.
     */
    public void submitAnswer(String questionId, String openId, String answer) {
        view.showLoading();
        addDisposable(model
                .submitChallengeAnswer( questionId, openId, answer)
                .subscribe(new f_2<DataResponse<ChallengeReportCardInfo>>() {
                    @Override
                    public void a(DataResponse<ChallengeReportCardInfo> response) {
                        // Only code 200 passes the report card on. Other codes show the network
                        // error.
                        if (response.getCode() == 200) {
                            view.showReportCard(response.getData());
                        } else {
                            view.showMessage(NetworkMessages.networkErrorMessage);
                        }
                        view.hideLoading();
                    }
                }, new f_2<Throwable>() {
                    @Override
                    public void a(Throwable throwable) {
                        view.showMessage(NetworkMessages.networkErrorMessage);
                        view.hideLoading();
                    }
                }));
    }
}
