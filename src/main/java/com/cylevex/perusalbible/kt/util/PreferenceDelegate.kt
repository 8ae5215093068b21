/*
 * A property delegate that reads and writes one key in a preferences file named after the package
 * name plus SDBIBLE. The runtime type of the default value picks the getter and setter, so only
 * Long, String, Int, Boolean and Float are supported; any other type throws
 * IllegalArgumentException. init must run before any delegated property is read or written,
 * because preferences is lateinit.
 */
package com.cylevex.perusalbible.kt.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import kotlin.reflect.KProperty

class PreferenceDelegate<T>(private val key: String, private val defaultValue: T) {
    companion object {
        lateinit var preferences: SharedPreferences
        fun init(context: Context) { preferences = context.getSharedPreferences(context.packageName + "SDBIBLE", Context.MODE_PRIVATE) }
    }
    /**
     * A null default matches no branch and throws IllegalArgumentException.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <U> readValue(key: String, defaultValue: U): U = when (defaultValue) {
        is Long -> preferences.getLong(key, defaultValue)
        is String -> preferences.getString(key, defaultValue)
        is Int -> preferences.getInt(key, defaultValue)
        is Boolean -> preferences.getBoolean(key, defaultValue)
        is Float -> preferences.getFloat(key, defaultValue)
        else -> throw IllegalArgumentException("This type can be saved into Preferences")
    }!! as U
    @SuppressLint("CommitPrefEdits")
    private fun <U> writeValue(key: String, value: U) {
        // Each write uses its own editor, and apply writes it to disk asynchronously.
        val editor = preferences.edit()
        when (value) {
            is Long -> editor.putLong(key, value)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            else -> throw IllegalArgumentException("This type can be saved into Preferences")
        }.apply()
    }
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = readValue(key, defaultValue)
    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = writeValue(key, value)
}
