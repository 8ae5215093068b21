// Plain stand-in for the Pangle (ByteDance) open ad SDK (an ad service no registry here serves):
// the loader. Every load ends in the listener's onError with a no-fill error (20001), on the main
// thread: there is no ad to serve.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class TTAdNative {

    TTAdNative() {
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        failNoFill(listener);
    }

    public void loadFullScreenVideoAd(AdSlot adSlot, FullScreenVideoAdListener listener) {
        failNoFill(listener);
    }

    public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
        failNoFill(listener);
    }

    private static void failNoFill(ErrorListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(20001, "No ad"));
    }

    public interface ErrorListener {
        void onError(int code, String message);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface FeedAdListener extends ErrorListener {
        void onFeedAdLoad(List<TTFeedAd> ads);
    }
}
