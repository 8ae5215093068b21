// Plain stand-in for the Meta Audience Network SDK (an ad service no registry here serves):
// the load config that buildLoadAdConfig() builds: the listener that hears how the load ends.
// Every load here ends in onError with NO_FILL (1001), on the main thread: there is no ad to serve.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public final class LoadConfig<L extends AdListener> {
    private final Ad ad;
    private L listener;

    LoadConfig(Ad ad) {
        this.ad = ad;
    }

    public LoadConfig<L> withAdListener(L listener) {
        this.listener = listener;
        return this;
    }

    public LoadConfig<L> build() {
        return this;
    }

    void failNoFill() {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(ad, new AdError(1001, "No fill")));
        }
    }
}
