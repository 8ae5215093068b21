/*
 * Binds a list of AudioBottomDialogBean rows into a bottom-dialog RecyclerView, and the mode
 * passed to setData decides how each row looks. Mode 0 marks the checked row by text color, and
 * mode 1 treats titles as minute counts for a sleep timer and shows a countdown on the checked
 * middle row. Any mode above 0 shows a check icon. Clicks go to listener with the bound position.
 */
package com.cylevex.perusalbible.kt.adapter

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cylevex.perusalbible.kt.R
import com.cylevex.perusalbible.kt.bean.AudioBottomDialogBean
import com.cylevex.perusalbible.kt.util.AudioPlayerController
import com.cylevex.perusalbible.kt.util.ItemClickListener

class AudioBottomAdapter : RecyclerView.Adapter<AudioBottomAdapter.ViewHolder>() {
    var items: List<AudioBottomDialogBean>? = null
    var listener: ItemClickListener? = null
    private var mode = 0 // 0：选中项以文字颜色标出；1：定时关闭列表；大于 0 时显示勾选图标

    /**
     * Replaces data and mode together and redraws every row; passing null shows an empty list.
     */
    fun setData(data: List<AudioBottomDialogBean>?, mode: Int) {
        this.mode = mode
        items = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_audio_bottom, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bean = items!![position]
        if (mode == 1) {
            // In mode 1 the title must parse as an integer or toInt throws: a negative value shows
            // the auto-close label, a value above 90 shows the no-time label, and otherwise a
            // title such as "30" fills the auto_close_time format.
            if (bean.itemTitle!!.toInt() < 0) {
                holder.titleView.text = holder.itemView.context.resources.getString(R.string.read_auto_close)
            } else if (bean.itemTitle!!.toInt() > 90) {
                holder.titleView.text = holder.itemView.context.resources.getString(R.string.read_no_time_setting)
            } else {
                holder.titleView.text = String.format(holder.itemView.context.resources.getString(R.string.auto_close_time), bean.itemTitle)
            }
        } else {
            holder.titleView.text = bean.itemTitle
        }
        if (mode == 0) {
            holder.titleView.setTextColor(if (bean.itemCheckStatus) holder.itemView.context.resources.getColor(R.color.audio_menu_volume_item_title_select_color, null) else holder.itemView.context.resources.getColor(R.color.dialog_audio_bottom_title_color, null))
        }
        holder.timeView.visibility = if (mode == 1 && bean.itemCheckStatus && position > 0 && position < itemCount - 1) View.VISIBLE else View.GONE
        // The countdown appears only on a checked row that is neither first nor last; remaining
        // milliseconds become whole seconds, so 125500 ms gives 125, shown as 2:5, and each tick
        // lowers it by one.
        if (mode == 1 && bean.itemCheckStatus && position > 0 && position < itemCount - 1) {
            val remaining = AudioPlayerController.instance.getSleepRemainingMs()
            var timer = (remaining / 1000)
            if (remaining > 0) {
                holder.timeView.text = formatTime(timer)
                holder.timeView.onChronometerTickListener = Chronometer.OnChronometerTickListener {
                    val time = --timer
                    holder.timeView.text = formatTime(time)
                }
                holder.timeView.start()
            } else {
                holder.timeView.visibility = View.INVISIBLE
            }
        }
        // This runs for every bound row, restarting the chronometer from now whether or not it is
        // visible.
        holder.timeView.base = SystemClock.elapsedRealtime()
        holder.timeView.start()
        holder.checkIcon.visibility = if (mode <= 0) View.GONE else View.VISIBLE
        if (mode > 0) {
            holder.checkIcon.isSelected = bean.itemCheckStatus
        }
        // The position is captured at bind time, so that index is what onItemClick receives.
        holder.itemView.setOnClickListener { view -> listener?.onItemClick(view, position) }
    }

    override fun getItemCount(): Int {
        return if (items == null || items!!.isEmpty()) 0 else items!!.size
    }

    private fun formatTime(time: Long): String {
        return "${time / 60}:${time % 60}"
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(com.lannevio.sdbible.R.id.tv_item_title)
        val timeView: Chronometer = itemView.findViewById(com.lannevio.sdbible.R.id.tv_last_time)
        val checkIcon: ImageView = itemView.findViewById(com.lannevio.sdbible.R.id.iv_check_status)
    }
}
