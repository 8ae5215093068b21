/*
 * Lists the user's favorite chapters, with an empty-state view when there are none. Tapping an
 * entry opens BibleCollectActivity with that CollectEntity; a long press asks for confirmation and
 * then deletes the favorite. The list is read from BibleDao in initData and again on every resume,
 * so deletions made on the detail screen show up on return. selectedCollect carries the chosen
 * entry from the click handler into the dialog's confirm callback.
 */
package com.cylevex.perusalbible.kt.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ListView
import com.cylevex.perusalbible.kt.R
import com.cylevex.perusalbible.kt.adapter.CollectAdapter
import com.cylevex.perusalbible.kt.dao.BibleDao
import com.cylevex.perusalbible.kt.bean.CollectEntity
import com.cylevex.perusalbible.kt.util.CustomToast
import java.util.ArrayList

class CollectActivity : BaseActivity(), View.OnClickListener {
    private lateinit var listView: ListView
    private lateinit var drawerButton: ImageButton
    private lateinit var adapter: CollectAdapter
    private lateinit var emptyView : LinearLayout
    private val infoQueryDao = BibleDao()
    private var collects: List<CollectEntity> = ArrayList()

    private fun setupListeners() {
        // Returning true consumes the long press, so the normal item click does not also fire.
        listView.setOnItemLongClickListener { _, _, position, _ ->
            selectedCollect = collects[position]

            showDialog(resources.getString(R.string.bible_collect_del_tishi),
                View.OnClickListener {
                    // Runs later from the dialog, so it reads selectedCollect as set by the most
                    // recent press.
                    infoQueryDao.deleteFavorite(
                            selectedCollect.bookId,
                            selectedCollect.volumeId,
                            selectedCollect.chapterId
                    )
                    CustomToast.makeNormal(
                            this@CollectActivity,
                            resources.getString(R.string.operation_success_tishi),
                            3).show()
                    dialog.dismiss()
                    loadCollects()
                })


            true
        }

        listView.setOnItemClickListener { _, _, position, _ ->
            val item = adapter.getItem(position)
            // Reads the entry through the current adapter, which loadCollects replaces on each
            // reload.
            selectedCollect = item as CollectEntity
            val bundle = Bundle()
            bundle.putSerializable("collectEntity", selectedCollect)
            bundle.putInt("dPage", position)
            bundle.putInt("zPage", collects.size)

            val intent = Intent(this@CollectActivity, BibleCollectActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    /**
     * lateinit: reading it before any click would throw, so only the click handlers use it.
     */
    private lateinit var selectedCollect: CollectEntity


    /**
     * Uses listView and emptyView, so it needs initData to have assigned them first.
     */
    private fun loadCollects() {
        collects = infoQueryDao.getFavorites()
        val adapter = CollectAdapter(collects)
        adapter.setCollects(collects)
        listView.adapter = adapter
        adapter.notifyDataSetChanged()
        this.adapter = adapter
        // An empty result hides the list and shows the hint view instead; any entries reverse
        // that.
        if(collects.size>0){
            emptyView.visibility = View.GONE
            listView.visibility = View.VISIBLE
        }else{
            emptyView.visibility = View.VISIBLE
            listView.visibility = View.GONE
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.collect_fragment
    }

    override fun initViews() {

    }

    override fun initData() {
        listView = findViewById(R.id.collect_list)
        emptyView = findViewById(R.id.collect_tishi)
        drawerButton = findViewById(R.id.collect_drawer_btn)
        loadCollects()
        setupListeners()
        drawerButton.setOnClickListener(this)

    }

    override fun initListeners() {

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.collect_drawer_btn -> finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Reloads so favorites removed in BibleCollectActivity vanish when this screen returns.
     */
    override fun onResume() {
        super.onResume()
        loadCollects()
    }

    override fun releaseResources() {

    }
}
