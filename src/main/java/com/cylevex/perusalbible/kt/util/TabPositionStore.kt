/*
 * Keeps positions in the tab_item_position preferences file and opens that file on every call. The
 * tab position is keyed by the current ChallengeCodeMapper code, so each code keeps its own tab.
 * Item positions are keyed by parent id and clicked index.
 */
package com.cylevex.perusalbible.kt.util

import android.content.Context

/**
 * Stores the current tab position and per-item positions in shared preferences.
 */
class TabPositionStore(private val context: Context) {
    private val prefsName = "tab_item_position"
    private val tabPositionKey = "tab_position"
    private val itemKeyPrefix = "item_position_"

    /**
     * Example: parent 7 with clicked 2 gives the key item_position_7_2.
     */
    private fun itemScopeKey(parentId: Int, clicked: Int): String = "$itemKeyPrefix${parentId}_$clicked"

    fun getTabPosition(): Int {
        val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        val code = ChallengeCodeMapper.currentCode()
        // The tab key is item_position_ followed by the code, with no second part. It defaults to
        // 1 when unset.
        return prefs?.getInt("$itemKeyPrefix$code", 1) ?: 1
    }

    fun getItemPosition(parentId: Int, clicked: Int): Int {
        val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        return prefs?.getInt(itemScopeKey(parentId, clicked), 0) ?: 0
    }

    fun setTabPosition(position: Int) {
        val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        val code = ChallengeCodeMapper.currentCode()
        prefs?.edit()?.putInt("$itemKeyPrefix$code", position)?.apply()
    }

    fun setItemPosition(parentId: Int, clicked: Int, position: Int) {
        val prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)
        prefs?.edit()?.putInt(itemScopeKey(parentId, clicked), position)?.apply()
    }
}
