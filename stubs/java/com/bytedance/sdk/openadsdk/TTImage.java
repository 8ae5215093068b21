// Plain stand-in for the Pangle (ByteDance) open ad SDK (an ad service no registry here serves):
// an image of a native ad.
package com.bytedance.sdk.openadsdk;

public interface TTImage {
    boolean isValid();

    String getImageUrl();
}
