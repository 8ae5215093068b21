/*
 * Supplies ViewPager2 pages from fragments given in advance through addFragment, while the page
 * count comes from the tab titles, so one fragment must be added per title before the pager asks
 * for a page.
 */
package com.cylevex.perusalbible.kt.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class TabPagerAdapter(
    private val tabs: List<String>,
    childFragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(childFragmentManager, lifecycle) {

    private var fragments: MutableList<Fragment>? = null

    override fun getItemCount(): Int = tabs.size

    /**
     * Position i returns the i-th added fragment; a call before any addFragment hits the null
     * list.
     */
    override fun createFragment(position: Int): Fragment = fragments!![position]

    fun addFragment(fragment: Fragment) {
        if (fragments == null) {
            fragments = mutableListOf()
        }
        fragments!!.add(fragment)
    }
}
