/*
 * Holds in-memory session values, a selected tab and a language-changed flag, in one lazily
 * created instance. Nothing here is persisted.
 */
package com.cylevex.perusalbible.kt.util

/**
 * Session-level runtime state holder.
 * Thread-safe lazy singleton.
 */
class SessionState private constructor() {
    var selectedTab: Int = 0
    var languageChanged: Boolean = false

    companion object {
        private val ref: Lazy<SessionState> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SessionState() }
        val instance: SessionState by ref
        fun getLazyInstance() = instance
    }
}
