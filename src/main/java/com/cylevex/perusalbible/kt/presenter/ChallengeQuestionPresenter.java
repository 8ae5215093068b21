/*
 * Fetches the next challenge question for a user through ChallengeModel and passes it to the view
 * on a 200 response, otherwise the shared network error message. Loading is shown first and hidden
 * at the end of each callback.
 */
package com.cylevex.perusalbible.kt.presenter;

import com.cylevex.perusalbible.kt.bean.ChallengeQuestionInfo;
import com.cylevex.perusalbible.kt.mvp.model.ChallengeModel;
import com.cylevex.perusalbible.kt.mvp.view.ChallengeQuestionView;
import com.cylevex.perusalbible.kt.net.DataResponse;
import com.cylevex.perusalbible.kt.net.NetworkMessages;

import io.reactivex.functions.Consumer;

public class ChallengeQuestionPresenter extends BasePresenter<ChallengeQuestionView> {
    private ChallengeModel model = new ChallengeModel();

    public void loadQuestion(String userId) {
        // Requires an attached view, since it is used before the request starts.
        view.showLoading();
        addDisposable(model
                .getChallengeQuestion(userId)
                .subscribe(new Consumer<DataResponse<ChallengeQuestionInfo>>() {
                    @Override
                    public void accept(DataResponse<ChallengeQuestionInfo> response) {
                        if (response.getCode() == 200) {
                            view.showChallengeQuestion(response.getData());
                        } else {
                            view.showMessage(NetworkMessages.networkErrorMessage);
                        }
                        // Hiding comes after the branch, so if showChallengeQuestion throws,
                        // RxJava passes the error to the error consumer, which shows the message
                        // and hides loading there.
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
