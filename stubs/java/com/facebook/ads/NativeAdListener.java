// Plain stand-in for the Meta Audience Network SDK (an ad service no registry here serves):
// what a native ad reports.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
