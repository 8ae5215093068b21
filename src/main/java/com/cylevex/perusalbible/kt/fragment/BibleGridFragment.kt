/*
 * Shows a grid that lists either a testament's volumes or one volume's chapters, as chosen by the
 * isVolume argument set in newInstance. Arguments are read in onViewCreated. On every resume,
 * onResume reloads the data from BibleDao, builds a fresh adapter and rebinds the click listeners
 * for the current mode. A tap saves the chosen position in TabPositionStore before refreshing the
 * adapter, so VolumeGridAdapter's highlight follows it. A volume tap hands the entity to the
 * parent InnerReadFragment, and a chapter tap opens BibleDetailActivity.
 */
package com.cylevex.perusalbible.kt.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cylevex.perusalbible.kt.R
import com.cylevex.perusalbible.kt.adapter.BibleChapterAdapter
import com.cylevex.perusalbible.kt.adapter.VolumeGridAdapter
import com.cylevex.perusalbible.kt.dao.BibleDao
import com.cylevex.perusalbible.kt.bean.ChapterEntity
import com.cylevex.perusalbible.kt.bean.VolumeEntity
import com.cylevex.perusalbible.kt.ui.activity.BibleChapterActivity
import com.cylevex.perusalbible.kt.ui.activity.BibleDetailActivity
import com.cylevex.perusalbible.kt.ui.view.MyGridView
import com.cylevex.perusalbible.kt.util.AppPreferences
import com.cylevex.perusalbible.kt.util.ChallengeCodeMapper
import com.cylevex.perusalbible.kt.util.TabPositionStore
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * One class serves both grids: volumes when isVolume is true, otherwise the chapters of volumeId in
 * bookId.
 */
class BibleGridFragment : Fragment() {
    private var isVolume = false
    private var rootView: View? = null
    private var volumeAdapter: VolumeGridAdapter? = null
    private var gridView: MyGridView? = null
    private var fontType: String? = null
    private var chapterAdapter: BibleChapterAdapter? = null
    private var bookId = -1
    private var volumeId = -1
    private var bookType = -1
    private val infoQueryDao = BibleDao()
    private var volumeList: List<VolumeEntity> = emptyList()
    private var chapterList: List<ChapterEntity> = emptyList()
    private var layoutMode = 1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.base_volumn_grid, container, false)
        this.rootView = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // rootView is assigned in onCreateView, which runs before this method.
        this.gridView = rootView!!.findViewById<MyGridView>(R.id.base_volumn_grid)
        this.layoutMode = AppPreferences.getBookType()
        this.fontType = AppPreferences.getBookVersion()
        // A missing Bundle gives chapter mode with ids of -1. A Bundle that lacks a key gives
        // Bundle's own default of false or 0 instead.
        this.isVolume = arguments?.getBoolean("isVolume") ?: false
        this.bookId = arguments?.getInt("bookId") ?: -1
        this.volumeId = arguments?.getInt("volumeId") ?: -1
        this.bookType = arguments?.getInt("bookType") ?: -1
    }

    /**
     * Only the fields change, and a null argument keeps the current value. The grid shows the new
     * ids at the next reload, which onResume triggers.
     */
    fun updateSelection(bookId: Int?, volumeId: Int?) {
        if (bookId != null) this.bookId = bookId
        if (volumeId != null) this.volumeId = volumeId
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume picks up ids set by updateSelection while this page was off
        // screen.
        reload()
        FirebaseAnalytics.getInstance(requireContext()).logEvent(
            "fragment_resume_" + BibleGridFragment::class.java.simpleName,
            Bundle().apply {
                putBoolean("isVolume", isVolume)
                // the event's own parameter names
                putInt("volumeId", bookId)
                putInt("chapterId", volumeId)
                putInt("bookType", bookType)
            }
        )
    }

    private fun reload() {
        if (isVolume) {
            // Volumes are looked up by the code that ChallengeCodeMapper gives for bookType.
            // InnerReadFragment uses the same code as the chapter grid's bookId.
            loadVolumes(ChallengeCodeMapper.toCodeForUser(bookType))
            bindVolumeClick()
        } else {
            loadChapters(bookId, volumeId)
            bindChapterClick()
        }
    }

    fun loadVolumes(bookId: Int) {
        volumeList = infoQueryDao.getVolumes(bookId)
        // Each load replaces the old adapter, so the listeners bound after it read the adapter for
        // the current list.
        volumeAdapter = VolumeGridAdapter(volumeList).apply {
            setVolumes(volumeList)
            gridView?.adapter = this
            notifyDataSetChanged()
        }
    }

    fun loadChapters(bookId: Int, volumeId: Int) {
        chapterList = infoQueryDao.getChapters(bookId, volumeId)
        chapterAdapter = BibleChapterAdapter(chapterList).apply {
            setChapters(chapterList)
            gridView!!.adapter = this
            notifyDataSetChanged()
        }
    }

    private fun bindVolumeClick() {
        gridView!!.setOnItemClickListener { _, _, position, _ ->
            val entity = volumeAdapter!!.getItem(position) as VolumeEntity
            // The stored position is 1-based, so the first volume is saved as 1. The refresh then
            // moves the highlight to it.
            activity?.let { TabPositionStore(it).setTabPosition(position + 1) }
            volumeAdapter!!.notifyDataSetChanged()
            (parentFragment as? InnerReadFragment)?.selectVolume(entity)
        }
        // A long press opens the book's own chapter screen instead.
        gridView!!.setOnItemLongClickListener { _, _, position, _ ->
            Intent(activity, BibleChapterActivity::class.java).apply {
                putExtra("volumeEntity", volumeAdapter!!.getItem(position) as VolumeEntity)
                startActivity(this)
            }
            // Returning true consumes the long press, so the plain click listener does not also
            // fire.
            true
        }
    }

    private fun bindChapterClick() {
        gridView!!.setOnItemClickListener { _, _, position, _ ->
            activity?.let {
                // The chapter position is saved per book and volume as the 0-based grid index,
                // unlike the 1-based tab position.
                TabPositionStore(it).setItemPosition(
                    chapterList[position].bookId,
                    chapterList[position].volumeId,
                    position
                )
            }
            chapterAdapter!!.notifyDataSetChanged()
            val bundle = Bundle().apply {
                // For the third of 22 chapters, dPage is 2 and zPage is 22.
                putInt("dPage", position)
                putInt("zPage", chapterList.size)
                putInt("bookId", chapterList[position].bookId)
                putInt("volumeId", chapterList[position].volumeId)
            }
            Intent(activity, BibleDetailActivity::class.java).apply {
                putExtras(bundle)
                startActivity(this)
            }
        }
    }

    companion object {
        /**
         * bookType defaults to -1, which suits the chapter grid. The volume grid passes the
         * testament through it for ChallengeCodeMapper.
         */
        fun newInstance(isVolume: Boolean, bookId: Int, volumeId: Int, bookType: Int = -1): BibleGridFragment {
            val fragment = BibleGridFragment()
            fragment.arguments = Bundle().apply {
                putBoolean("isVolume", isVolume)
                putInt("bookId", bookId)
                putInt("volumeId", volumeId)
                putInt("bookType", bookType)
            }
            return fragment
        }
    }
}
