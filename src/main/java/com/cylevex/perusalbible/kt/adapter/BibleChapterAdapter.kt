/*
 * Feeds a grid of chapter cells from a list of ChapterEntity, one cell per entry, labelled by its
 * position counted from 1. For each bound cell it asks TabPositionStore for the position stored
 * under the chapter's bookId and volumeId. The cell is coloured as selected only when that stored
 * position equals its own position, and isRead decides whether the read icon shows. Every cell is
 * forced square at a quarter of the screen width, and views are recycled through a holder kept in
 * the view's tag.
 */
package com.cylevex.perusalbible.kt.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cylevex.perusalbible.kt.R
import com.cylevex.perusalbible.kt.bean.ChapterEntity
import com.cylevex.perusalbible.kt.util.ScreenUtils
import com.cylevex.perusalbible.kt.util.TabPositionStore

class BibleChapterAdapter(chapters: List<ChapterEntity>?) : BaseAdapter() {

    private var chapters: List<ChapterEntity>? = chapters

    fun setChapters(chapters: List<ChapterEntity>?) {
        // A null list becomes an empty one, so getCount returns 0. Nothing is notified here, so
        // the grid only redraws after the caller calls notifyDataSetChanged.
        this.chapters = chapters ?: ArrayList()
    }

    override fun getCount(): Int = chapters!!.size

    override fun getItem(position: Int): Any = chapters!![position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view: View?
        val holder: BibleChapterViewHolder

        if (convertView == null) {
            val inflater = LayoutInflater.from(parent.context)
            view = inflater.inflate(R.layout.base_chapter_grid_item, parent, false)
            holder = BibleChapterViewHolder()
            holder.linearLayout = view.findViewById(R.id.base_chapter_grid_item_linear)
            holder.numberText = view.findViewById(R.id.base_chapter_grid_text1)
            holder.titleText = view.findViewById(R.id.base_chapter_grid_text2)
            holder.readIcon = view.findViewById(R.id.iv_read)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as BibleChapterViewHolder
        }

        val chapter = chapters!![position]
        // The label comes from the position, not from the entity: position 0 shows "1" and
        // position 9 shows "10".
        holder.numberText!!.text = "" + (position + 1)
        holder.titleText!!.text = "Chapter"

        val context = parent.context
        // A new TabPositionStore is built for each bind. A null stored position is treated as not
        // selected.
        val storedPosition = if (context == null) null else TabPositionStore(context).getItemPosition(chapter.bookId, chapter.volumeId)

        holder.numberText?.alpha = 1.0f
        holder.titleText?.alpha = 1.0f

        if (storedPosition == null || storedPosition != position) {
            holder.numberText?.setTextColor(parent.context.resources.getColor(R.color.old_new_fragment_item_normal_color))
            holder.titleText?.setTextColor(parent.context.resources.getColor(R.color.old_new_fragment_item_normal_color))
        } else {
            holder.numberText?.setTextColor(parent.context.resources.getColor(R.color.old_new_fragment_item_select_color))
            holder.titleText?.setTextColor(parent.context.resources.getColor(R.color.old_new_fragment_item_select_color))
        }

        // Only isRead == 1 shows the icon and every other value hides it, so a recycled cell never
        // keeps the icon state of its previous row.
        if (chapter.isRead != 1) {
            holder.readIcon?.visibility = View.GONE
        } else {
            holder.readIcon?.visibility = View.VISIBLE
        }

        // For example, a 1080 px wide screen gives cells of 270 x 270 px. AbsListView.LayoutParams
        // is used because the parent is a list-type view.
        val cellSize = ScreenUtils.getScreenWidth(view.context) / 4
        val params = AbsListView.LayoutParams(cellSize, cellSize)
        view.layoutParams = params

        return view
    }

    private class BibleChapterViewHolder {
        var linearLayout: LinearLayout? = null
        var numberText: TextView? = null
        var titleText: TextView? = null
        var readIcon: ImageView? = null
    }
}
