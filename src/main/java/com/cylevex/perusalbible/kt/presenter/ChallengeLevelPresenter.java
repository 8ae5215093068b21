/*
 * Loads the challenge levels through ChallengeModel and shows them when the response code is 200.
 * Any other code, or a failed request, shows the shared network error message. Loading is shown
 * before the request and hidden in both callbacks.
 */
package com.cylevex.perusalbible.kt.presenter;

import com.cylevex.perusalbible.kt.bean.ChallengeLevelInfo;
import com.cylevex.perusalbible.kt.mvp.model.ChallengeModel;
import com.cylevex.perusalbible.kt.mvp.view.ChallengeLevelView;
import com.cylevex.perusalbible.kt.net.DataResponse;
import com.cylevex.perusalbible.kt.net.NetworkMessages;

import java.util.List;

import io.reactivex.functions.Consumer;

public class ChallengeLevelPresenter extends BasePresenter<ChallengeLevelView> {
    private ChallengeModel model = new ChallengeModel();

    public void loadLevels() {
        // view must already be attached; a null view here throws before any request is subscribed.
        view.showLoading();
        addDisposable(model
                .getChallengeLevels()
                .subscribe(new Consumer<DataResponse<List<ChallengeLevelInfo>>>() {
                    @Override
                    public void accept(DataResponse<List<ChallengeLevelInfo>> response) {
                        // Loading is hidden before the branch here, so the level list or the
                        // message appears after the indicator is gone.
                        view.hideLoading();
                        if (response.getCode() == 200) {
                            view.showChallengeLevels(response.getData());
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
