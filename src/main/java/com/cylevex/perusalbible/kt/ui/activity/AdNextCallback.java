/*
 * Adapts the ad library's Kotlin one-argument callback to WelcomeActivity: each invocation casts
 * its argument to AdNextInfo, forwards it to onAdNextState and returns null.
 */
package com.cylevex.perusalbible.kt.ui.activity;

import com.mibenia.adcore.bean.AdNextInfo;

import kotlin.jvm.functions.Function1;

public final class AdNextCallback implements Function1 {
    public final WelcomeActivity activity;

    public AdNextCallback(WelcomeActivity welcomeActivity) {
        this.activity = welcomeActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        this.activity.onAdNextState((AdNextInfo) obj);
        return null;
    }
}
