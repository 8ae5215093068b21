/*
 * Callback for a click on the list item at a given position.
 */
package com.cylevex.perusalbible.kt.util

import android.view.View

interface ItemClickListener {
    fun onItemClick(view: View, position: Int)
}
