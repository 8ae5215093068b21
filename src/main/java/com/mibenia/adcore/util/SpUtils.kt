package com.mibenia.adcore.util

import android.content.Context

/**
 * The ad library's own preferences file "adcore": values are put and read by their type.
 */
object SpUtils {

    private fun prefs(context: Context) = context.getSharedPreferences("adcore", Context.MODE_PRIVATE)

    fun put(context: Context, key: String, value: Any) {
        val editor = prefs(context).edit()
        when (value) {
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    /**
     * The stored value, of the default's type, or the default when none is stored.
     */
    fun get(context: Context, key: String, defaultValue: Any): Any {
        val prefs = prefs(context)
        return when (defaultValue) {
            is Int -> prefs.getInt(key, defaultValue)
            is Long -> prefs.getLong(key, defaultValue)
            else -> prefs.getString(key, defaultValue.toString()) ?: defaultValue
        }
    }
}
