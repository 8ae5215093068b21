// Plain stand-in for the app's WeChat sign-in helper (WeChat sign-in is an outside service that is
// not rebuilt here): nobody is signed in to WeChat, so there is no open id.
package com.cylevex.perusalbible.kt.util;

import android.content.Context;

public class WxLoginHelper {
    private static final WxLoginHelper INSTANCE = new WxLoginHelper();

    public static WxLoginHelper getInstance(Context context) {
        return INSTANCE;
    }

    /** The signed-in WeChat user's open id: null, as no one is signed in. */
    public String getOpenId() {
        return null;
    }
}
