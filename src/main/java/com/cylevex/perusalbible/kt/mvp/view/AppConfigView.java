/*
 * Receives the loaded app config, or a bare error signal without details.
 */
package com.cylevex.perusalbible.kt.mvp.view;

import com.cylevex.perusalbible.kt.bean.AppConfigInfo;

public interface AppConfigView extends BaseView {
    void showAppConfig(AppConfigInfo info);

    void showAppConfigError();
}
