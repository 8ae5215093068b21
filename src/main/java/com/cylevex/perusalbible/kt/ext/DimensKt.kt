package com.cylevex.perusalbible.kt.ext

import com.cylevex.perusalbible.kt.BibleApplication

/**
 * Converts this dp value to pixels with the application's display density,
 * rounded to the nearest pixel.
 */
fun Int.dpToPx(): Int {
    val scale = BibleApplication.application.resources.displayMetrics.density
    return (scale * this + 0.5).toInt()
}
