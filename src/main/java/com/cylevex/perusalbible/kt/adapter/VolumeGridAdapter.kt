/*
 * Renders a list of VolumeEntity as square grid cells, four across the screen. setVolumes holds
 * the list, and getView fills each cell's two text views to suit the book version in
 * AppPreferences. It colours the cell whose 1-based position matches the tab position saved in
 * TabPositionStore. That position is read on every getView call, so a caller moves the highlight
 * by changing the stored position and then calling notifyDataSetChanged.
 */
package com.cylevex.perusalbible.kt.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.TextView
import com.cylevex.perusalbible.kt.R
import com.cylevex.perusalbible.kt.bean.VolumeEntity
import com.cylevex.perusalbible.kt.constants.BibleConstants
import com.cylevex.perusalbible.kt.util.AppPreferences
import com.cylevex.perusalbible.kt.util.ScreenUtils
import com.cylevex.perusalbible.kt.util.TabPositionStore
import com.cylevex.perusalbible.kt.util.ViewCache

class VolumeGridAdapter : BaseAdapter {
    private var volumes: List<VolumeEntity>? = emptyList()

    constructor(list: List<VolumeEntity>?) { setVolumes(list) }

    /**
     * A null list becomes an empty list, so getCount and getItem never reach a null. The
     * constructor takes its list through here too.
     */
    fun setVolumes(list: List<VolumeEntity>?) {
        volumes = if (list != null) {
            list
        } else {
            ArrayList()
        }
    }

    override fun getCount(): Int {
        return if (volumes!!.isEmpty()) 0 else volumes!!.size
    }

    override fun getItem(position: Int): Any? {
        return volumes!![position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // convertView is reused when the grid hands one back, and a layout is inflated only for
        // new cells. Both branches below set text size and visibility, so a recycled cell does not
        // keep the other branch's look.
        val view = convertView ?: LayoutInflater.from(parent.context)
            .inflate(R.layout.base_volumn_grid_item, parent, false)

        val entity = volumes!![position]

        val tvShortName = ViewCache.findViewCached<TextView>(view, R.id.base_volumn_grid_text1)
        val tvVolumeName = ViewCache.findViewCached<TextView>(view, R.id.base_volumn_grid_text2)

        val currentVersion = AppPreferences.getBookVersion()
        // German and Korean put only the full volume name, at 16sp, in the first view and hide the
        // second. Other versions show the short name at 20sp above the full name.
        if (currentVersion == BibleConstants.germanVersion || currentVersion == BibleConstants.koreanVersion) {
            tvShortName.text = entity.volumeName
            tvShortName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f)
            tvVolumeName.visibility = View.GONE
        } else {
            tvShortName.text = entity.shortName
            tvShortName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f)
            tvVolumeName.text = entity.volumeName
            tvVolumeName.visibility = View.VISIBLE
        }

        // The stored position is 1-based
        val selectedIndex = parent.context?.let { TabPositionStore(it).getTabPosition() }
        // Example: the cell at position 2 is highlighted when the stored tab position is 3. A null
        // context yields null, which matches no cell.
        if (selectedIndex == (position + 1)) {
            tvShortName.setTextColor(parent.context.resources.getColor(R.color.old_new_fragment_item_select_color))
            tvVolumeName.setTextColor(parent.context.resources.getColor(R.color.old_new_fragment_item_select_color))
        } else {
            tvShortName.setTextColor(parent.context.resources.getColor(R.color.old_new_fragment_item_normal_color))
            tvVolumeName.setTextColor(parent.context.resources.getColor(R.color.old_new_fragment_item_normal_color))
        }

        // Square cells, four per screen width
        val itemWidth = ScreenUtils.getScreenWidth(view.context) / 4
        // Example: a screen width of 1080 gives cells of 270 by 270. Integer division drops any
        // remainder.
        view.layoutParams = AbsListView.LayoutParams(itemWidth, itemWidth)

        return view
    }
}
