// Plain stand-in for the Meta Audience Network SDK (an ad service no registry here serves):
// a banner view; its load ends in onError with NO_FILL, and the view stays empty.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public LoadConfig<AdListener> buildLoadAdConfig() {
        return new LoadConfig<>(this);
    }

    public void loadAd(LoadConfig<AdListener> config) {
        config.failNoFill();
    }

    public boolean isAdInvalidated() {
        return false;
    }

    public void destroy() {
    }
}
