/*
 * Binds the audio menu's chapter rows and reads the loaded chapter from the AudioPlayerController
 * singleton at every bind, so the highlight follows the player. Row taps and download-button taps
 * both reach the same ItemClickListener with the bound position. The listener can tell them apart
 * only by the view it receives. The title format depends on a locale flag that is refreshed
 * whenever a view holder is created.
 */
package com.cylevex.perusalbible.kt.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.cylevex.perusalbible.kt.R
import com.cylevex.perusalbible.kt.bean.VoiceChapterEntity
import com.cylevex.perusalbible.kt.constants.BibleConstants
import com.cylevex.perusalbible.kt.util.AppConstants
import com.cylevex.perusalbible.kt.util.AudioPlayerController
import com.cylevex.perusalbible.kt.util.ItemClickListener
import com.lannevio.sdbible.R.id

/**
 * Chapter list for the audio menu. The row whose chapterId equals the player's loadChapterPosition()
 * is coloured as selected, and each row shows an icon for its download status.
 */
class VoiceChapterAdapter : RecyclerView.Adapter<VoiceChapterAdapter.VoiceChapterViewHolder>() {

    private var chapters: List<VoiceChapterEntity>? = null
    private var listener: ItemClickListener? = null
    /**
     * Refreshed only in onCreateViewHolder, so rows bound before the next holder is created keep
     * the format taken from the locale at that time.
     */
    private var useChineseTitle = false

    private fun formatChapterName(chapterName: String): String {
        // For example, chapterName "3" becomes "第  3  章" or "Chapter  3", with two spaces around
        // the number.
        return if (useChineseTitle) "第  $chapterName  章" else "Chapter  $chapterName"
    }

    private fun shortenVolumeName(volumeName: String): String {
        // Keeps the first three characters, so "Genesis" becomes "Gen". Names of three characters
        // or fewer pass through unchanged.
        return if (volumeName.length > 3) volumeName.substring(0, 3) else volumeName
    }

    /**
     * Both click paths forward in the same way; the clicked view, either the root layout or the
     * download button, is what distinguishes them.
     */
    private fun onChapterClick(position: Int, view: View) {
        listener?.onItemClick(view, position)
    }

    private fun onDownloadClick(position: Int, view: View) {
        listener?.onItemClick(view, position)
    }

    /**
     * Replaces the list without notifying. Use updateChapters when the list is already on screen.
     */
    fun setChapters(entity: List<VoiceChapterEntity>?) {
        chapters = entity
    }

    override fun getItemCount(): Int {
        return chapters?.size ?: 0
    }

    override fun onBindViewHolder(holder: VoiceChapterViewHolder, position: Int) {
        val playerController = AudioPlayerController.instance
        // This value is compared with each row's chapterId, not with the adapter position.
        val selectedChapterId = playerController.loadChapterPosition()
        val chapterData = chapters!![position]
        val chapterId = chapterData.chapterId

        // Set text color based on selection
        val textColor = if (selectedChapterId != chapterId) {
            R.color.audio_menu_volume_item_title_normal_color
        } else {
            R.color.audio_menu_volume_item_title_select_color
        }
        holder.titleText.setTextColor(holder.itemView.context.resources.getColor(textColor, null))
        holder.infoText.setTextColor(holder.itemView.context.resources.getColor(textColor, null))

        holder.titleText.text = formatChapterName(chapterData.chapterName)

        val volumeName = chapterData.volumeName
        holder.infoText.text = "${shortenVolumeName(volumeName)} "

        // The lambda captures the position as of this bind.
        holder.rootLayout.setOnClickListener { onChapterClick(position, it) }

        // Set download status icon
        val downloadStatusRes = when (chapters!![position].downStatus) {
            BibleConstants.downloadFailed -> R.mipmap.icon_catalog_navbar_download_item
            BibleConstants.downloaded -> R.mipmap.icon_catalog_list_done
            BibleConstants.downloading -> R.mipmap.icon_catalog_item_start_selected
            4 -> R.mipmap.icon_catalog_item_pause_selecte
            else -> R.mipmap.icon_catalog_navbar_download_item
        }
        holder.downloadButton.setImageResource(downloadStatusRes)
        holder.downloadButton.setOnClickListener { onDownloadClick(position, it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoiceChapterViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_audio_menu_page_chapter, parent, false)
        useChineseTitle = AppConstants.isChineseLocale()
        return VoiceChapterViewHolder(view)
    }

    fun updateChapters(entity: List<VoiceChapterEntity>?) {
        chapters = entity
        notifyDataSetChanged()
    }

    fun setChapterListener(audioMenuChapterListener: ItemClickListener) {
        listener = audioMenuChapterListener
    }

    /**
     * Every position is its own view type, so a holder is only reused for the same position, and
     * onCreateViewHolder runs for each new position.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    class VoiceChapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleText: TextView = itemView.findViewById(id.audio_menu_item_volume_title)
        val infoText: TextView = itemView.findViewById(id.tv_chapter_item_info)
        val downloadButton: ImageButton = itemView.findViewById(id.ib_download)
        val rootLayout: ConstraintLayout = itemView.findViewById(id.cl_root)
    }
}
