/*
 * Treats an Activity as an ad network's when its runtime class name contains any of four
 * substrings, matched case-sensitively.
 */
package com.mibenia.adcore.util

import android.app.Activity

/**
 * 检查当前Activity是否为广告相关Activity
 */
object ActivityChecker {

    fun isAdNetworkActivity(activity: Activity): Boolean {
        val className = activity.javaClass.name
        return className.contains("facebook") ||
                className.contains("google") ||
                className.contains("bytedance") ||
                className.contains("ironsource")
    }

}
