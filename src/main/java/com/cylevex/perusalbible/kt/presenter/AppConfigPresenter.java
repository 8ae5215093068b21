/*
 * Fetches the app config through SettingsModel and hands the response data to the view without
 * checking the response code. A failed request calls showAppConfigError and prints the stack
 * trace, and no loading state is shown or hidden.
 */
package com.cylevex.perusalbible.kt.presenter;

import com.cylevex.perusalbible.kt.bean.AppConfigInfo;
import com.cylevex.perusalbible.kt.mvp.model.SettingsModel;
import com.cylevex.perusalbible.kt.mvp.view.AppConfigView;
import com.cylevex.perusalbible.kt.net.DataResponse;

import io.reactivex.functions.Consumer;

public class AppConfigPresenter extends BasePresenter<AppConfigView> {
    private SettingsModel model = new SettingsModel();

    public void loadAppConfig() {
        // Needs an attached view before either callback runs.
        addDisposable(model
                .getAppConfig()
                .subscribe(new Consumer<DataResponse<AppConfigInfo>>() {
                    @Override
                    public void accept(DataResponse<AppConfigInfo> response) {
                        view.showAppConfig(response.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.showAppConfigError();
                        throwable.printStackTrace();
                    }
                }));
    }
}
