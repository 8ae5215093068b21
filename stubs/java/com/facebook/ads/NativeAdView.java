// Plain stand-in for the Meta Audience Network SDK (an ad service no registry here serves):
// renders a native ad in the SDK's template; no ad is ever loaded, so the template stays empty.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public final class NativeAdView {

    private NativeAdView() {
    }

    public static View render(Context context, NativeAd nativeAd) {
        return new NativeAdLayout(context);
    }
}
