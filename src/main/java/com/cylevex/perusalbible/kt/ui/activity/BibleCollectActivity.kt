/*
 * Shows all sections of one favorited chapter and lets the user remove that favorite. The chapter
 * arrives as a serializable "collectEntity" extra, whose book, volume and chapter ids drive both
 * the section query and the delete. After a delete the screen shows a toast and closes, leaving
 * the caller to refresh its own list.
 */
package com.cylevex.perusalbible.kt.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ListView
import android.widget.TextView
import com.cylevex.perusalbible.kt.R
import com.cylevex.perusalbible.kt.adapter.BibleDetailAdapter
import com.cylevex.perusalbible.kt.dao.BibleDao
import com.cylevex.perusalbible.kt.bean.CollectEntity
import com.cylevex.perusalbible.kt.bean.SectionEntity
import com.cylevex.perusalbible.kt.util.CustomToast
import java.util.ArrayList

class BibleCollectActivity : OldBaseActivity(), View.OnClickListener {
    private lateinit var finishButton: ImageButton
    private lateinit var deleteButton: ImageButton
    private lateinit var titleView: TextView
    private lateinit var listView: ListView
    private var adapter: BibleDetailAdapter? = null
    private lateinit var collectEntity: CollectEntity
    private var bookId = 0
    private var volumeId = 0
    private var chapterId = 0
    private val infoQueryDao = BibleDao()
    private var sections: List<SectionEntity> = ArrayList()

    private fun initViews() {
        val bundle = intent.extras
        // The cast is non-null, so a missing or wrong-typed extra throws here.
        collectEntity =
            bundle!!.getSerializable("collectEntity") as CollectEntity
        bookId = collectEntity.bookId
        volumeId = collectEntity.volumeId
        chapterId = collectEntity.chapterId
        finishButton = findViewById<ImageButton>(R.id.bible_collect_finish)
        deleteButton = findViewById<ImageButton>(R.id.bible_collect_collect_btn)
        titleView = findViewById<TextView>(R.id.bible_collect_title)
        listView = findViewById<ListView>(R.id.detail_collect_list)

        // Joins volume and chapter names with a colon, e.g. "A" and "3" give "A:3".
        titleView.text = collectEntity.volumeName + ":" + collectEntity.chapterName

        finishButton.setOnClickListener(this)
        deleteButton.setOnClickListener(this)
    }

    /**
     * Parameters shadow the fields of the same names; onCreate passes those fields in.
     */
    private fun loadSections(bookId: Int, volumeId: Int, chapterId: Int) {
        sections = infoQueryDao.getSections(bookId, volumeId, chapterId)
        val adapter = BibleDetailAdapter(sections)
        adapter.setSources(sections)
        listView.adapter = adapter
        adapter.notifyDataSetChanged()
        this.adapter = adapter
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.bible_collect_finish -> finish()
            R.id.bible_collect_collect_btn -> {
                // Deletes by the chapter's three ids, then finishes immediately, so the list is
                // never reloaded here.
                infoQueryDao.deleteFavorite(bookId, volumeId, chapterId)
                CustomToast.makeForced(
                    this@BibleCollectActivity,
                    "Operation Success",
                    3
                ).show()
                // CollectActivity reloads its favorites in onResume, so the removed entry is gone
                // on return.
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bible_collect_activity)
        initViews()
        loadSections(bookId, volumeId, chapterId)
        initHeader()


    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun initHeader() {

    }
}
