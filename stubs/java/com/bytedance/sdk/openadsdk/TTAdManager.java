// Plain stand-in for the Pangle (ByteDance) open ad SDK (an ad service no registry here serves):
// makes the loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }
}
