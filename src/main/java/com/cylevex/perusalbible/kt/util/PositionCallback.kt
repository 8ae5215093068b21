package com.cylevex.perusalbible.kt.util

/**
 * Reports the item with its chapter and verse positions.
 */
interface PositionCallback<T> { fun onPositionChanged(item: T?, chapterPos: Int, versePos: Int) }
