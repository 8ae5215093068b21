/*
 * Reports the current list of selected sections and clicks on a section item by position.
 */
package com.cylevex.perusalbible.kt.util

import android.view.View
import com.cylevex.perusalbible.kt.bean.SectionEntity

interface SectionListener {
    fun onSelectionChanged(selected: MutableList<SectionEntity>)
    fun onItemClick(view: View?, position: Int)
}
