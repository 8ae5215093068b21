/*
 * Shows the chapters of one volume in a grid and opens BibleDetailActivity for the tapped chapter.
 * The volume arrives as a serializable "volumeEntity" extra, which supplies the title and the book
 * and volume ids. Chapters come from BibleDao, and the grid is rebuilt on create and again on
 * every resume. A clear action, after confirmation, marks the whole volume unread and reloads.
 */
package com.cylevex.perusalbible.kt.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.cylevex.perusalbible.kt.R
import com.cylevex.perusalbible.kt.adapter.BibleChapterAdapter
import com.cylevex.perusalbible.kt.dao.BibleDao
import com.cylevex.perusalbible.kt.bean.ChapterEntity
import com.cylevex.perusalbible.kt.bean.VolumeEntity
import com.cylevex.perusalbible.kt.ui.view.MyGridView
import com.mibenia.adcore.AdLoadManager
import java.util.ArrayList

class BibleChapterActivity : ParentActivity(), View.OnClickListener {
    private lateinit var gridView: MyGridView
    private var bookId = 0
    private var volumeId = 0
    private var adController: AdLoadManager? = null
    private val infoQueryDao = BibleDao()
    private var chapters: List<ChapterEntity> = ArrayList()

    private fun setupListeners() {
        // Reads the chapters field at click time, so it always indexes the latest loaded list;
        // dPage is the tapped index and zPage the chapter count.
        gridView.setOnItemClickListener { _, _, position, _ ->
            val bundle = Bundle()
            bundle.putInt("dPage", position)
            bundle.putInt("zPage", chapters.size)
            bundle.putInt("bookId", chapters[position].bookId)
            bundle.putInt("volumeId", chapters[position].volumeId)
            val intent = Intent(this@BibleChapterActivity, BibleDetailActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    private fun initViews() {
        val bundle = intent.extras
        // The activity requires this extra; without it the !! below throws.
        val volumeEntity =
            bundle!!.getSerializable("volumeEntity") as VolumeEntity?
        val finishButton = findViewById<ImageButton>(R.id.charter_finish)
        val titleView = findViewById<TextView>(R.id.charter_title)
        gridView = findViewById(R.id.base_chapter_grid)
        val clearReadView = findViewById<TextView>(R.id.charter_clear_read)

        titleView.text = volumeEntity!!.volumeName
        bookId = volumeEntity.bookId
        volumeId = volumeEntity.volumeId

        clearReadView.setOnClickListener(this)
        finishButton.setOnClickListener(this)
    }

    /**
     * Builds a new adapter on every call instead of updating the old one, so a reload fully
     * replaces the grid's data.
     */
    private fun loadChapters() {
        chapters = infoQueryDao.getChapters(bookId, volumeId)
        val adapter = BibleChapterAdapter(chapters)
        adapter.setChapters(chapters)
        gridView.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.charter_finish -> finish()
            R.id.charter_clear_read -> showConfirmDialog(
                resources.getString(R.string.bible_clear_read_tishi),
                View.OnClickListener {
                    // 重置该卷已读状态
                    if (chapters.isNotEmpty()) {
                        // The ids come from the loaded chapters, not the fields; note that
                        // markVolumeUnread takes volumeId before bookId.
                        val volumeId = chapters[0].volumeId
                        val bookId = chapters[0].bookId
                        infoQueryDao.markVolumeUnread(volumeId, bookId)
                        loadChapters()
                    }
                    // The dialog is dismissed even when the list is empty and nothing was reset.
                    dialog.dismiss()
                })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.bible_charter_activity)
        initViews()
        loadChapters()
        setupListeners()

    }

    override fun onDestroy() {

        adController?.release()

        super.onDestroy()

    }

    /**
     * Reloads whenever the screen returns to the front, so the grid shows current stored state; on
     * first launch this runs right after the load in onCreate.
     */
    override fun onResume() {
        super.onResume()
        loadChapters()
    }
}
