/*
 * Submits feedback text through SettingsModel and reports only success or failure to the view:
 * success needs a 200 code, while any other code or a failed request gives failure. No loading
 * state is shown or hidden.
 */
package com.cylevex.perusalbible.kt.presenter;

import com.cylevex.perusalbible.kt.mvp.model.SettingsModel;
import com.cylevex.perusalbible.kt.mvp.view.FeedbackView;
import com.cylevex.perusalbible.kt.net.DataResponse;

import io.reactivex.functions.Consumer;

public class FeedbackPresenter extends BasePresenter<FeedbackView> {
    private SettingsModel model = new SettingsModel();

    public void submitFeedback(String content) {
        addDisposable(model
                .submitFeedback(content)
                .subscribe(new Consumer<DataResponse<Object>>() {
                    @Override
                    public void accept(DataResponse<Object> response) {
                        if (response.getCode() == 200) {
                            view.showFeedbackSuccess();
                        } else {
                            view.showFeedbackFailure();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The stack trace is printed before the view is told, and the view gets
                        // the same failure call as for a non-200 code.
                        throwable.printStackTrace();
                        view.showFeedbackFailure();
                    }
                }));
    }
}
