// Plain stand-in for the Meta Audience Network SDK (an ad service no registry here serves):
// the AdChoices control of a native ad (empty here: no ad is ever loaded).
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {

    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
