/*
 * Runs a paged text search over verses and opens the chosen result's chapter. The Go button resets
 * paging, runs the first query through BibleDao.searchSections, and shows either the result list
 * or a no-result hint. The scroll listener then fetches later pages with the same keyword and
 * version, and appendEntries adds each page to one shared list that the adapter draws with the
 * split keywords. Two tab buttons store the testament choice and reread versionId for the next
 * search. Tapping a row looks up the book's chapters and starts BibleDetailActivity at the
 * matching chapter.
 */
package com.cylevex.perusalbible.kt.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.cylevex.perusalbible.kt.R
import com.cylevex.perusalbible.kt.adapter.BibleSearchAdapter
import com.cylevex.perusalbible.kt.dao.BibleDao
import com.cylevex.perusalbible.kt.bean.ChapterEntity
import com.cylevex.perusalbible.kt.bean.SearchEntity
import com.cylevex.perusalbible.kt.constants.BibleConstants
import com.cylevex.perusalbible.kt.util.AppPreferences
import com.cylevex.perusalbible.kt.util.ChallengeCodeMapper
import com.cylevex.perusalbible.kt.util.CustomToast
import com.google.firebase.analytics.FirebaseAnalytics

class SearchActivity : OldBaseActivity(), View.OnClickListener {
    private var searchAdapter: BibleSearchAdapter? = null
    private var keyword: String? = null
    private var offset = 0
    private var hasMore = false
    /**
     * Holds every loaded row across pages. The adapter is built on this same list, and positions
     * from item clicks index into it.
     */
    private val entries = ArrayList<SearchEntity>()
    /**
     * Holds only the most recent page returned by searchSections.
     */
    private var pageEntries: MutableList<SearchEntity> = ArrayList()
    private var chapters: List<ChapterEntity> = ArrayList()
    private val infoQueryDao = BibleDao()
    /**
     * Read once when the activity is created, and read again after each tab tap.
     */
    private var versionId = ChallengeCodeMapper.currentCode()
    /**
     * Copied from versionId only when Go runs a search.
     */
    private var searchedVersionId = versionId
    private var pageSize = 20
    private fun appendEntries(searchEntries: List<SearchEntity>) {
        // More pages are expected only when this page came back full. With pageSize 20, a page of
        // 20 keeps paging on and a page of 7 stops it. If the total is exactly 40, the third query
        // returns 0 rows and that stops it.
        hasMore = searchEntries.size == pageSize
        entries.addAll(searchEntries)
        // The adapter gets the whole accumulated list plus the current keyword split into words.
        // Earlier rows therefore stay, and all rows use the same keywords.
        searchAdapter!!.updateData(entries, splitKeywords(keyword))
        searchAdapter!!.notifyDataSetChanged()
    }

    /**
     * Null gives an empty list, as in onCreate before any search. Otherwise the text is trimmed
     * and split on runs of whitespace, so "  love   one another " gives [love, one, another].
     */
    private fun splitKeywords(content: String?): ArrayList<String> {
        val keywordList = ArrayList<String>()
        if (content == null) {
            return keywordList
        }
        val array = content.trim { it <= ' ' }.split("\\s+".toRegex()).toTypedArray()
        for (item in array) {
            keywordList.add(item)
        }
        return keywordList
    }

    private fun openDetail(
        parent: AdapterView<*>?, view: View, position: Int,
        id: Long
    ) {
        // The position comes from the list view, whose adapter shows entries, so it indexes the
        // same row.
        val entry = entries[position]
        val bookId = entry.bookId
        val volumeId = entry.volumeId
        chapters = infoQueryDao.getChapters(bookId, volumeId)
        var currentIndex = 0
        // Scans every chapter of the entry's book and volume for the entry's chapterId. With no
        // match the index stays 0, and if several chapters match, the last one is kept.
        for (index in 0..chapters.size - 1) {
            if (entry.chapterId == chapters[index].chapterId) {
                currentIndex = index
            }
        }
        // For a hit in the third of 50 chapters, this sends dPage 2 and zPage 50, along with the
        // entry's bookId and volumeId.
        val bundle = Bundle()
        bundle.putInt("dPage", currentIndex)
        bundle.putInt("zPage", chapters.size)
        bundle.putInt("bookId", entry.bookId)
        bundle.putInt("volumeId", entry.volumeId)
        val intent = Intent()
        intent.setClass(this, BibleDetailActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    fun bindClickListeners() {
        findViewById<View>(R.id.search_finish).setOnClickListener(this)
        findViewById<View>(R.id.search_old_btn).setOnClickListener(this)
        findViewById<View>(R.id.search_new_btn).setOnClickListener(this)
        findViewById<View>(R.id.search_go_btn).setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.search_finish -> finish()
            R.id.search_old_btn -> {
                // Stores the choice, then rereads versionId from ChallengeCodeMapper. The results
                // already shown stay until Go is pressed again.
                AppPreferences.setBookType(BibleConstants.oldTestament)
                versionId = ChallengeCodeMapper.currentCode()
                // The selected tab gets the filled background and black text, and the other tab
                // gets the plain background and white text. The new-testament branch mirrors this.
                findViewById<View>(R.id.search_old_btn).setBackgroundResource(R.drawable.search_tab_left_bg)
                findViewById<TextView>(R.id.search_old_btn).setTextColor(
                    resources.getColor(
                        R.color.black
                    )
                )
                findViewById<View>(R.id.search_new_btn).setBackgroundResource(R.drawable.search_tab_right_no_bg)
                findViewById<TextView>(R.id.search_new_btn).setTextColor(
                    resources.getColor(
                        R.color.white
                    )
                )
                val analyticsSearchOld =
                    FirebaseAnalytics.getInstance(this@SearchActivity)
                analyticsSearchOld.logEvent("click_search_old", null)
            }
            R.id.search_new_btn -> {
                AppPreferences.setBookType(BibleConstants.newTestament)
                versionId = ChallengeCodeMapper.currentCode()
                findViewById<View>(R.id.search_old_btn).setBackgroundResource(R.drawable.search_tab_left_no_bg)
                findViewById<TextView>(R.id.search_old_btn).setTextColor(
                    resources.getColor(R.color.white)
                )
                findViewById<View>(R.id.search_new_btn).setBackgroundResource(R.drawable.search_tab_right_bg)
                findViewById<TextView>(R.id.search_new_btn).setTextColor(
                    resources.getColor(R.color.black)
                )
                val analyticsSearchNew =
                    FirebaseAnalytics.getInstance(this@SearchActivity)
                analyticsSearchNew.logEvent("click_search_new", null)
            }
            R.id.search_go_btn -> {
                // Every new search starts from offset 0 with both lists cleared. This reset
                // happens before the keyword check.
                pageSize = 20
                offset = 0
                hasMore = false
                pageEntries.clear()
                entries.clear()
                keyword = findViewById<EditText>(R.id.search_edit_text).text.toString()
                    .trim { it <= ' ' }
                // Text that is empty after trimming only shows a hint and returns here, so no
                // query and no analytics event run.
                if (keyword!!.isEmpty()) {
                    CustomToast.makeNormal(
                        this@SearchActivity,
                        resources.getString(R.string.bible_search_content_tishi),
                        3
                    ).show()
                    return
                }
                // Each run of inner whitespace becomes %, so "love one" is sent as "love%one".
                val like = keyword!!.replace("\\s+".toRegex(), "%")
                searchedVersionId = versionId
                val list = infoQueryDao.searchSections(versionId.toString(), like, pageSize, offset)
                pageEntries = list
                // With no rows, appendEntries is skipped, so hasMore stays false and scrolling
                // loads nothing.
                if (list.size > 0) {
                    findViewById<View>(R.id.search_list_tishi).visibility = View.GONE
                    findViewById<View>(R.id.search_list_data).visibility =
                        View.VISIBLE
                    appendEntries(pageEntries)
                } else {
                    findViewById<View>(R.id.search_list_tishi).visibility = View.VISIBLE
                    findViewById<View>(R.id.search_list_data).visibility = View.GONE
                }
                // 搜索统计
                val analyticsSearch = FirebaseAnalytics.getInstance(this@SearchActivity)
                // Logged with the trimmed keyword whether or not anything matched.
                val searchParams = Bundle()
                searchParams.putString("searchStr", keyword)
                analyticsSearch.logEvent("click_search", searchParams)
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.search_activity)
        bindClickListeners()
        // The adapter is bound before any search, with the empty entries list and an empty keyword
        // list because keyword is still null.
        searchAdapter = BibleSearchAdapter(entries)
        searchAdapter!!.updateData(entries, splitKeywords(keyword))
        val listView =
            findViewById<ListView>(R.id.search_list_data)
        listView.adapter = searchAdapter
        searchAdapter!!.notifyDataSetChanged()
        // Called after the adapter is set; both listeners are attached to the same ListView.
        initListeners()
    }

    fun initListeners() {
        // listview滑动到最下面监听
        val list = findViewById<ListView>(R.id.search_list_data)
        list.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(
                view: AbsListView, scrollState: Int
            ) {
                // The next page loads only when scrolling has stopped, the last row is visible,
                // and the previous page was full. The offset grows before the query, giving 0, 20,
                // 40 with pageSize 20. Later pages come from the version that the shown results came
                // from.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.lastVisiblePosition == view.count - 1 && hasMore) {
                    offset += pageSize
                    val list = infoQueryDao.searchSections(
                        searchedVersionId.toString(), keyword!!
                            .replace("\\s+".toRegex(), "%"), pageSize, offset
                    )
                    pageEntries = list
                    appendEntries(pageEntries)
                }
            }

            override fun onScroll(
                view: AbsListView, firstVisibleItem: Int,
                visibleItemCount: Int, totalItemCount: Int
            ) {
            }
        })
        // Row taps pass the clicked position on to openDetail.
        findViewById<ListView>(R.id.search_list_data)
            .setOnItemClickListener { parent, view, position, id ->
                openDetail(parent, view, position, id)
            }
    }
}
