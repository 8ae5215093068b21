package com.cylevex.perusalbible.kt.presenter;

import com.cylevex.perusalbible.kt.bean.AppConfigInfo;
import com.cylevex.perusalbible.kt.mvp.model.SettingsModel;
import com.cylevex.perusalbible.kt.mvp.view.AppConfigView;
import com.cylevex.perusalbible.kt.net.DataResponse;

import e.a.a0.f_2;

public class AppConfigPresenter extends BasePresenter<AppConfigView> {
    private SettingsModel model = new SettingsModel();

    /**
     * This method never calls showLoading or hideLoading. The view gets only showAppConfig or
     * showAppConfigError.
     */
    public void loadAppConfig() {
        addDisposable(model
                .getAppConfig()
                .subscribe(new f_2<DataResponse<AppConfigInfo>>() {
                    @Override
                    public void a(DataResponse<AppConfigInfo> response) {
                        // The response code is not checked, so any response passes its data to the
                        // view.
                        view.showAppConfig(response.getData());
                    }
                }, new f_2<Throwable>() {
                    @Override
                    public void a(Throwable throwable) {
                        view.showAppConfigError();
                        throwable.printStackTrace();
                    }
                }));
    }
}
