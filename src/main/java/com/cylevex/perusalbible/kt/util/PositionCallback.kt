package com.cylevex.perusalbible.kt.util

/**
 * Reports the picked item with its position and the type of the list it was picked from.
 */
interface PositionCallback<T> { fun onPositionChanged(item: T?, position: Int, type: Int) }
