/*
 * Loads challenge rankings through ChallengeModel, either the total ranking with loadTopTotal or
 * the weekly one with loadTopWeek, and shows both through the same showChallengeTops method. Both
 * methods handle results alike: a 200 code passes the list on, while any other code or a failed
 * request shows the shared network error message. Loading is hidden at the end of every callback.
 */
package com.cylevex.perusalbible.kt.presenter;

import com.cylevex.perusalbible.kt.bean.ChallengeTopInfo;
import com.cylevex.perusalbible.kt.mvp.model.ChallengeModel;
import com.cylevex.perusalbible.kt.mvp.view.ChallengeTopView;
import com.cylevex.perusalbible.kt.net.DataResponse;
import com.cylevex.perusalbible.kt.net.NetworkMessages;

import java.util.List;

import io.reactivex.functions.Consumer;

public class ChallengeTopPresenter extends BasePresenter<ChallengeTopView> {
    private ChallengeModel model = new ChallengeModel();

    /**
     * topNum goes to the model unchanged; view must be attached before the call.
     */
    public void loadTopTotal(int topNum) {
        view.showLoading();
        addDisposable(model
                .getChallengeTopTotal(topNum)
                .subscribe(new Consumer<DataResponse<List<ChallengeTopInfo>>>() {
                    @Override
                    public void accept(DataResponse<List<ChallengeTopInfo>> response) {
                        // The view gets no mark of which ranking this list is, so a caller mixing
                        // loadTopTotal and loadTopWeek must track which one it asked for.
                        if (response.getCode() == 200) {
                            view.showChallengeTops(response.getData());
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

    /**
     * Same steps as loadTopTotal, differing only in calling getChallengeTopWeek; both requests
     * join the same disposables, so detaching cancels either.
     */
    public void loadTopWeek(int topNum) {
        view.showLoading();
        addDisposable(model
                .getChallengeTopWeek(topNum)
                .subscribe(new Consumer<DataResponse<List<ChallengeTopInfo>>>() {
                    @Override
                    public void accept(DataResponse<List<ChallengeTopInfo>> response) {
                        if (response.getCode() == 200) {
                            view.showChallengeTops(response.getData());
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
