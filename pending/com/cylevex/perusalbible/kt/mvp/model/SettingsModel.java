package com.cylevex.perusalbible.kt.mvp.model;

import com.cylevex.perusalbible.kt.net.ApiClient;
import com.cylevex.perusalbible.kt.net.RxSchedulers;

import e.a.l;

/**
 * Covers the feedback, about-us and app config requests. Each one gets its own ioToMain
 * transformer.
 */
public class SettingsModel {

    /**
     * content is sent exactly as given. There is no empty or length check at this level.
     */
    public l submitFeedback(String content) {
        return ApiClient.api
                .feedback(content)
                .compose(new RxSchedulers<>().ioToMain());
    }

    public l getAboutUs() {
        return ApiClient.api
                .getAboutUsInfo()
                .compose(new RxSchedulers<>().ioToMain());
    }

    public l getAppConfig() {
        return ApiClient.api
                .getAppConfig()
                .compose(new RxSchedulers<>().ioToMain());
    }
}
