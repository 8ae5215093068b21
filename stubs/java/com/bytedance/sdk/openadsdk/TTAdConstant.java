// Plain stand-in for the Pangle (ByteDance) open ad SDK (an ad service no registry here serves):
// constants of an ad request.
package com.bytedance.sdk.openadsdk;

public interface TTAdConstant {
    int VERTICAL = 1;
}
