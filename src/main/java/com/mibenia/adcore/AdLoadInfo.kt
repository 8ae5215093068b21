/*
 * Holds the mutable settings for one ad request. AdLoadManager keeps this object, passes it to
 * every loader it creates, and clears its container and callback on release.
 */
package com.mibenia.adcore

import android.view.ViewGroup
import com.mibenia.adcore.AdManager.AdCompany
import com.mibenia.adcore.bean.AdNextInfo

class AdLoadInfo {
    var unitId: String? = null
    var company: AdCompany? = null
    var platform: AdLoadManager.AdPlatform? = null // 平台
    var adCode: String? = null
    var isEnabled = false
    var container: ViewGroup? = null
    var timeout: Long = 0
    var nextCallback:((AdNextInfo)->Unit)? = null
    var width = 0
    var height = 0
    var retryCount = 0
}
