// Plain stand-in for the Pangle (ByteDance) open ad SDK (an ad service no registry here serves):
// a feed (native) ad; none is ever handed out, since every load ends with no fill.
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd extends TTNativeAd {
}
