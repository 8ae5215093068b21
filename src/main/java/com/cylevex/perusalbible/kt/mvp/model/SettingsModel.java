/*
 * Wraps the settings endpoints (feedback, about-us info and app config) as Observables composed
 * with the RxSchedulers ioToMain transformer, for the feedback, about-us and app config
 * presenters.
 */
package com.cylevex.perusalbible.kt.mvp.model;

import com.cylevex.perusalbible.kt.net.ApiClient;
import com.cylevex.perusalbible.kt.net.RxSchedulers;

import io.reactivex.Observable;

public class SettingsModel {

    /**
     * Content is sent as given, with no length or empty check.
     */
    public Observable submitFeedback(String content) {
        return ApiClient.api
                .feedback(content)
                .compose(new RxSchedulers<>().ioToMain());
    }

    public Observable getAboutUs() {
        return ApiClient.api
                .getAboutUsInfo()
                .compose(new RxSchedulers<>().ioToMain());
    }

    public Observable getAppConfig() {
        return ApiClient.api
                .getAppConfig()
                .compose(new RxSchedulers<>().ioToMain());
    }
}
