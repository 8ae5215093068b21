/*
 * Receives about-us info only after the presenter finds both its fields filled.
 */
package com.cylevex.perusalbible.kt.mvp.view;

import com.cylevex.perusalbible.kt.bean.AboutUsInfo;

public interface AboutUsView extends BaseView {
    void showAboutUs(AboutUsInfo info);
}
