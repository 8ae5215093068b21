/*
 * Lists the followed entries read from BibleDao and lets the user open or remove them. loadFollows
 * rebuilds the adapter from getAttentions and switches between the list and an empty hint. It runs
 * from initData and again on every onResume. The chosen entry is held in followEntity. A tap uses
 * it to find the chapter position and open BibleDetailActivity. A long press stores it so the
 * delete confirmation can later remove that same entry.
 */
package com.cylevex.perusalbible.kt.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ListView
import com.cylevex.perusalbible.kt.R
import com.cylevex.perusalbible.kt.bean.ChapterEntity
import com.cylevex.perusalbible.kt.bean.FollowEntity
import com.cylevex.perusalbible.kt.dao.BibleDao
import com.cylevex.perusalbible.kt.adapter.FollowAdapter
import com.cylevex.perusalbible.kt.util.CustomToast

class FollowActivity : BaseActivity(), View.OnClickListener {

    private lateinit var listView: ListView
    private lateinit var emptyView: LinearLayout
    private lateinit var drawerButton: ImageButton
    private lateinit var adapter: FollowAdapter

    private var followList: List<FollowEntity> = ArrayList()
    private var followEntity: FollowEntity? = null
    private var chapters: List<ChapterEntity> = ArrayList()
    private val infoQueryDao = BibleDao()

    override fun getLayoutId(): Int {
        return R.layout.follow_fragment
    }

    override fun initViews() {

    }

    override fun initListeners() {

    }

    override fun initData() {
        this.listView = findViewById(R.id.follow_list)
        this.emptyView = findViewById(R.id.follow_tishi)
        this.drawerButton = findViewById(R.id.follow_drawer_btn)

        loadFollows()
        setupListeners()
        drawerButton.setOnClickListener(this)
    }

    private fun setupListeners() {
        listView.setOnItemLongClickListener { parent, view, position, id ->
            onItemLongClicked(parent, view, position, id)
        }

        listView.setOnItemClickListener { parent, view, position, id ->
            onItemClicked(parent, view, position, id)
        }
    }


    private fun onItemLongClicked(parent: AdapterView<*>, view: View, position: Int, id: Long): Boolean {
        // The entry goes into a field because the dialog's click callback runs later and reads it
        // from there.
        followEntity = followList[position]
        showDialog(
            getResources().getString(R.string.bible_collect_del_tishi),
            View.OnClickListener { clicked -> deleteFollow(clicked) }
        )
        // Returning true consumes the long press, so the item click listener does not also open
        // the chapter.
        return true
    }

    private fun deleteFollow(view: View) {
        // Removal is keyed by all four ids of the chosen entry: book, volume, chapter and section.
        infoQueryDao.deleteAttention(
            followEntity!!.bookId,
            followEntity!!.volumeId,
            followEntity!!.chapterId,
            followEntity!!.sectionId
        )
        CustomToast.makeNormal(
            this,
            getResources().getString(R.string.operation_success_tishi),
            3
        ).show()
        dialog.dismiss()
        loadFollows() // refresh view
    }

    private fun onItemClicked(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        followEntity = followList[position]
        chapters = infoQueryDao.getChapters(followEntity!!.bookId, followEntity!!.volumeId)
        var dPage = 0 // 章节索引
        // The loop keeps the last matching index and leaves 0 when nothing matches. For chapter
        // ids [11, 12, 13] and chapterId 12, dPage becomes 1.
        for (i in chapters.indices) {
            if (followEntity!!.chapterId == chapters!![i].chapterId) {
                dPage = i
            }
        }
        val bundle = Bundle()
        bundle.putInt("dPage", dPage)
        // zPage carries the number of chapters in the volume, 3 in that example, alongside dPage
        // and the book and volume ids.
        bundle.putInt("zPage", chapters.size)
        bundle.putInt("bookId", followEntity!!.bookId)
        bundle.putInt("volumeId", followEntity!!.volumeId)
        val intent = Intent(this, BibleDetailActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }

    private fun loadFollows() {
        followList = infoQueryDao.getAttentions()
        // A new adapter is built on each load, so the list mirrors the result of the latest query.
        val adapter = FollowAdapter(followList)
        adapter.setFollows(followList)
        listView.adapter = adapter
        adapter.notifyDataSetChanged()
        this.adapter = adapter

        // An empty result hides the list and shows the hint layout in its place.
        if (followList.size > 0) {
            emptyView.visibility = View.GONE
            listView.visibility = View.VISIBLE
        } else {
            emptyView.visibility = View.VISIBLE
            listView.visibility = View.GONE
        }
    }

    override fun releaseResources() {
    }

    /**
     * Only the drawer button is handled here, and it closes the screen.
     */
    override fun onClick(view: View) {
        val id = view.id
        when (id) {
            R.id.follow_drawer_btn -> finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        loadFollows()
    }


}
