package com.cylevex.perusalbible.kt.util

/** The two languages in which the Audio tab offers the hymn categories (the hymns are Chinese). */
const val PRIMARY_MUSIC_LANGUAGE = AppConstants.simplifiedChinese
const val SECONDARY_MUSIC_LANGUAGE = AppConstants.traditionalChinese

/** The language chosen for the app (its code, as AppConstants.Language stores it). */
fun getLanguage(): String = AppPreferences.getCustomBibleLanguageType()
