/*
 * Lists the user's notes and opens the note editor. initData binds the views, loads the notes into
 * a new NoteAdapter and installs the row click handler. onResume reloads the list, so changes made
 * in NodeDetailActivity show on return. Both editor launches pass a "seleType" extra: "add" for
 * the create button, or "update" plus the tapped note for a row.
 */
package com.cylevex.perusalbible.kt.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ListView
import com.cylevex.perusalbible.kt.R
import com.cylevex.perusalbible.kt.bean.NoteEntity
import com.cylevex.perusalbible.kt.dao.BibleDao
import com.cylevex.perusalbible.kt.adapter.NoteAdapter

class NotesActivity : BaseActivity(), View.OnClickListener {

    private lateinit var listView: ListView
    private lateinit var createButton: Button
    private lateinit var drawerButton: ImageButton
    private lateinit var tipLayout: LinearLayout
    private lateinit var adapter: NoteAdapter
    private val noteDao = BibleDao()
    /**
     * Replaced on every refreshNotes. The row click handler reads this field at click time, so a
     * position always indexes the list the current adapter was built from.
     */
    private var notes: List<NoteEntity> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.note_fragment
    }

    private fun bindViews() {
        tipLayout = findViewById(R.id.node_tishi)
        drawerButton = findViewById(R.id.note_drawer_btn)
        createButton = findViewById(R.id.note_creat)
        listView = findViewById(R.id.node_listview)
        drawerButton.setOnClickListener(this)
        createButton.setOnClickListener(this)
    }

    /**
     * Reads the notes from the DAO and installs a fresh adapter each time rather than updating the
     * old one. It writes to listView and tipLayout, so bindViews must have run first.
     */
    private fun refreshNotes() {
        notes = noteDao.getNotes()
        val noteAdapter = NoteAdapter(notes)
        noteAdapter.setNotes(notes)
        listView.adapter = noteAdapter
        noteAdapter.notifyDataSetChanged()
        adapter = noteAdapter
        // Show the empty hint when there are no notes
        if (notes.size > 0) {
            tipLayout.visibility = View.GONE
            listView.visibility = View.VISIBLE
        } else {
            tipLayout.visibility = View.VISIBLE
            listView.visibility = View.GONE
        }
    }

    private fun setListClickListener() {
        listView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            val node = notes[position]
            val intent = Intent(this@NotesActivity, NodeDetailActivity::class.java)
            val bundle = Bundle()
            // The editor receives the note itself under "nodeEntity", which needs NoteEntity to be
            // Serializable.
            bundle.putSerializable("nodeEntity", node)
            intent.putExtra("seleType", "update")
            intent.putExtras(bundle)
            startActivity(intent)
        }
    }

    override fun initViews() {}

    override fun initData() {
        // Order matters: refreshNotes and the click listener both use the listView bound here.
        bindViews()
        refreshNotes()
        setListClickListener()
    }

    override fun initListeners() {}

    override fun releaseResources() {}

    override fun onClick(view: View) {
        when (view.id) {
            // The drawer button only closes this screen.
            R.id.note_drawer_btn -> finish()

            R.id.note_creat -> {
                val intent = Intent(this@NotesActivity, NodeDetailActivity::class.java)
                // No note is attached for "add", unlike the row click path.
                intent.putExtra("seleType", "add")
                startActivity(intent)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        refreshNotes()
    }
}
