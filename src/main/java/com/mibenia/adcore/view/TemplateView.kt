package com.mibenia.adcore.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Shows a Google native ad: its headline.
 */
class TemplateView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private val headlineView = TextView(context).also { addView(it) }

    /**
     * The default style keeps the view's own look.
     */
    fun setStyles(styles: TemplateStyle) {
    }

    fun setNativeAd(nativeAd: NativeAd) {
        headlineView.text = nativeAd.headline
    }
}
