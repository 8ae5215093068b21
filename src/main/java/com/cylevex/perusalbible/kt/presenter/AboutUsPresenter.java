/*
 * Loads the about-us info through SettingsModel, shows a loading state, and passes the info to the
 * view only when both its QR code URL and weixin number are filled. Any other outcome, including a
 * failed request, shows the shared network error message, and loading is hidden on every path.
 */
package com.cylevex.perusalbible.kt.presenter;

import android.text.TextUtils;

import com.cylevex.perusalbible.kt.bean.AboutUsInfo;
import com.cylevex.perusalbible.kt.mvp.model.SettingsModel;
import com.cylevex.perusalbible.kt.mvp.view.AboutUsView;
import com.cylevex.perusalbible.kt.net.DataResponse;
import com.cylevex.perusalbible.kt.net.NetworkMessages;

import io.reactivex.functions.Consumer;

public class AboutUsPresenter extends BasePresenter<AboutUsView> {
    private SettingsModel model = new SettingsModel();

    public void loadAboutUs() {
        // attachView must have run first, since view is dereferenced right away.
        view.showLoading();
        addDisposable(model
                .getAboutUs()
                .subscribe(new Consumer<DataResponse<AboutUsInfo>>() {
                    @Override
                    public void accept(DataResponse<AboutUsInfo> response) {
                        AboutUsInfo info = response.getData();
                        // TextUtils.isEmpty is true for null as well as empty, so a null weixin
                        // number alone is enough to show the error message even with a QR code URL
                        // present.
                        if (TextUtils.isEmpty(info.getQrCodeImageUrl()) || TextUtils.isEmpty(info.getWeixinNo())) {
                            view.showMessage(NetworkMessages.networkErrorMessage);
                        } else {
                            view.showAboutUs(info);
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
