/*
 * Hosts a two-tab pager in which both pages are BibleGridFragment instances: the first lists one
 * testament's volumes, the second the chapters of a chosen volume. The views, both fragments and
 * the pager are all built in onCreateView from the bookType argument and the tab position held in
 * TabPositionStore. When the volume grid reports a tap through selectVolume, the chapter grid
 * receives the new ids and the pager moves to it. Its resume then reloads the chapters.
 */
package com.cylevex.perusalbible.kt.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.cylevex.perusalbible.kt.R
import com.cylevex.perusalbible.kt.bean.VolumeEntity
import com.cylevex.perusalbible.kt.constants.BibleConstants
import com.cylevex.perusalbible.kt.adapter.TabPagerAdapter
import com.cylevex.perusalbible.kt.dao.BibleDao
import com.cylevex.perusalbible.kt.ui.activity.BaseDialogFragment
import com.cylevex.perusalbible.kt.util.ChallengeCodeMapper
import com.cylevex.perusalbible.kt.util.TabPositionStore
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class InnerReadFragment : BaseDialogFragment() {
    private var rootView: View? = null
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager2? = null
    private var volumeFragment: BibleGridFragment? = null
    private var chapterFragment: BibleGridFragment? = null
    private var tabTitles: List<String>? = null
    private var bookType = BibleConstants.oldTestament

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_inner_read_bible, container, false)
        this.rootView = view
        // The two titles set the tab labels and also the pager's page count, so they must match
        // the two fragments added in setupViewPager.
        this.tabTitles = listOf(this.resources.getString(R.string.volume_title), this.resources.getString(R.string.chapter_title))
        initViews(rootView!!)
        return rootView
    }

    private fun initViews(view: View) {
        bookType = arguments?.getInt("bookType", BibleConstants.oldTestament) ?: BibleConstants.oldTestament
        tabLayout = view.findViewById<TabLayout>(R.id.tab_layout)
        viewPager = view.findViewById<ViewPager2>(R.id.tab_view_pager)
        initFragments()
        setupViewPager()
    }

    private fun initFragments() {
        val savedIndex = activity?.let { TabPositionStore(it).getTabPosition() }
        // Example: a stored index of 3 picks the third volume from getVolumes, at list index 2. An
        // index outside the list gives volumeId 0 through getOrNull.
        val selectedVolumeIndex = savedIndex!!
        // The volume grid's ids are 0 because in volume mode it reads only bookType.
        volumeFragment = BibleGridFragment.newInstance(
            true, 0, 0, bookType
        )
        // The chapter grid takes this testament's code as its bookId and the volume at the saved
        // 1-based tab index as its volumeId.
        val code = ChallengeCodeMapper.toCodeForUser(bookType)
        chapterFragment = BibleGridFragment.newInstance(
            false, code, BibleDao().getVolumes(code).getOrNull(selectedVolumeIndex - 1)?.volumeId ?: 0
        )
    }

    private fun setupViewPager() {
        this.viewPager!!.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        val adapter = TabPagerAdapter(tabTitles!!, childFragmentManager, lifecycle)
        // The volume grid must be added first so it sits under tab 0, and the chapter grid second
        // so it sits under tab 1.
        volumeFragment?.let { adapter.addFragment(it) }
        chapterFragment?.let { adapter.addFragment(it) }
        this.viewPager!!.adapter = adapter
        TabLayoutMediator(tabLayout!!, viewPager!!) { tab, position ->
            if (position == 0) {
                tab.text = tabTitles!![0]
            } else if (position == 1) {
                tab.text = tabTitles!![1]
            }
        }.attach()
    }

    fun selectVolume(volumeEntity: VolumeEntity) {
        // The entity's bookId and volumeId become the chapter grid's. The grid reloads when that
        // page resumes after the switch below.
        chapterFragment?.updateSelection(volumeEntity.bookId, volumeEntity.volumeId)
        // Switch to the chapter tab
        this.viewPager!!.setCurrentItem(1, true)
    }
}
