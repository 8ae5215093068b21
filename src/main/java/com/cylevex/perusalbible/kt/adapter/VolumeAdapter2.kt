/*
 * Binds the volume column of the audio menu from VolumeEntity items and highlights the row whose
 * index equals AudioPlayerController's loadVolumePosition(). Highlighting changes the title's text
 * and background colours and shows a select line. Taps are forwarded to an ItemClickListener with
 * the bound position. Because the selection is read from the player at each bind, a change in the
 * player only shows after the rows are rebound.
 */
package com.cylevex.perusalbible.kt.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylevex.perusalbible.kt.R
import com.cylevex.perusalbible.kt.bean.VolumeEntity
import com.cylevex.perusalbible.kt.util.AudioPlayerController
import com.cylevex.perusalbible.kt.util.ItemClickListener
import com.lannevio.sdbible.R.id

class VolumeAdapter2 : RecyclerView.Adapter<VolumeAdapter2.VolumeViewHolder>() {

    private var volumes: List<VolumeEntity>? = null
    private var listener: ItemClickListener? = null

    private fun onVolumeClick(position: Int, view: View) {
        listener?.onItemClick(view, position)
    }

    /**
     * Does not notify; updateVolumes replaces the list and refreshes the view.
     */
    fun setVolumes(entity: List<VolumeEntity>?) {
        volumes = entity
    }

    override fun onBindViewHolder(holder: VolumeViewHolder, position: Int) {
        val textColor: Int
        val bgColor: Int
        // Selection here is by list index, unlike the chapter list, which compares ids. Both
        // branches set the line's visibility, so a recycled row never keeps another row's select
        // line.
        if (AudioPlayerController.instance.loadVolumePosition() != position) {
            textColor = R.color.audio_menu_volume_item_title_normal_color
            bgColor = R.color.audio_menu_volume_item_bg_normal_color
            holder.selectLine.visibility = View.GONE
        } else {
            textColor = R.color.audio_menu_volume_item_title_select_color
            bgColor = R.color.audio_menu_volume_item_bg_select_color
            holder.selectLine.visibility = View.VISIBLE
        }
        holder.titleText.setTextColor(holder.itemView.context.resources.getColor(textColor, null))
        holder.titleText.setBackgroundColor(holder.itemView.context.resources.getColor(bgColor, null))

        holder.titleText.text = volumes!![position].volumeName
        // The position captured at bind time is what the listener receives.
        holder.itemView.setOnClickListener { onVolumeClick(position, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VolumeViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_audio_menu_page_volume, parent, false)
        return VolumeViewHolder(view)
    }

    override fun getItemCount(): Int {
        return volumes?.size ?: 0
    }

    fun updateVolumes(entity: List<VolumeEntity>?) {
        volumes = entity
        notifyDataSetChanged()
    }

    fun setVolumeListener(audioMenuVolumeListener: ItemClickListener) {
        listener = audioMenuVolumeListener
    }

    class VolumeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleText: TextView = itemView.findViewById(id.audio_menu_item_volume_title)
        val selectLine: View = itemView.findViewById(id.select_line)
    }
}
