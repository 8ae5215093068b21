package com.cylevex.perusalbible.kt.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

object MarketLauncher {
    /**
     * A null or empty appId does nothing. A null marketPackage lets any app handle the link.
     */
    fun openMarket(context: Context, appId: String?, marketPackage: String?) {
        try {
            if (TextUtils.isEmpty(appId)) return
            val uri = Uri.parse("market://details?id=$appId")
            val marketIntent = Intent(Intent.ACTION_VIEW, uri)
            if (marketPackage != null) marketIntent.setPackage(marketPackage)
            // NEW_TASK lets this start from a non-activity context.
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(marketIntent)
        } catch (e: Exception) { e.printStackTrace() }
    }
}
