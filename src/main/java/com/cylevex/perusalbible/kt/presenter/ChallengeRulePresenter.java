/*
 * Loads the challenge rule text through ChallengeModel and passes it to the view on a 200
 * response, otherwise the shared network error message. Both callbacks hide loading.
 */
package com.cylevex.perusalbible.kt.presenter;

import com.cylevex.perusalbible.kt.mvp.model.ChallengeModel;
import com.cylevex.perusalbible.kt.mvp.view.ChallengeRuleView;
import com.cylevex.perusalbible.kt.net.DataResponse;
import com.cylevex.perusalbible.kt.net.NetworkMessages;

import io.reactivex.functions.Consumer;

public class ChallengeRulePresenter extends BasePresenter<ChallengeRuleView> {
    private ChallengeModel model = new ChallengeModel();

    public void loadRule() {
        // Unlike the other challenge loaders, loadRule does not call showLoading, so hideLoading
        // in the callbacks only ends whatever loading state was shown before the call, or does
        // nothing under BaseView's defaults.
        addDisposable(model
                .getChallengeRule()
                .subscribe(new Consumer<DataResponse<String>>() {
                    @Override
                    public void accept(DataResponse<String> response) {
                        view.hideLoading();
                        if (response.getCode() == 200) {
                            view.showChallengeRule(response.getData());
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
