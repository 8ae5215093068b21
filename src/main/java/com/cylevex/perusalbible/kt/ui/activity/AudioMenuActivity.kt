/*
 * Shows an audio Bible menu with two RecyclerViews, volumes on one side and chapters on the other,
 * plus a mini player bar and a download button. Everything is read from and written back to the
 * AudioPlayerController singleton. initViews reads the saved version, book type, chapter order,
 * volumes and chapters, and it registers the download receiver and callback. initData binds the
 * views and builds both lists from those values, so it must run after initViews. A volume tap
 * reloads the chapter list, a chapter tap plays the shown list from that row, and player and
 * download callbacks resync the fields and adapters from the controller.
 */
package com.cylevex.perusalbible.kt.ui.activity

import android.content.Intent
import android.content.IntentFilter
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylevex.perusalbible.kt.R
import com.cylevex.perusalbible.kt.adapter.VoiceChapterAdapter
import com.cylevex.perusalbible.kt.adapter.VolumeAdapter2
import com.cylevex.perusalbible.kt.bean.AudioBottomDialogBean
import com.cylevex.perusalbible.kt.bean.AudioDownloadTask
import com.cylevex.perusalbible.kt.bean.VoiceChapterEntity
import com.cylevex.perusalbible.kt.bean.VolumeEntity
import com.cylevex.perusalbible.kt.constants.AdManager
import com.cylevex.perusalbible.kt.constants.BibleConstants
import com.cylevex.perusalbible.kt.service.DownVoiceService
import com.cylevex.perusalbible.kt.service.media.PlaybackController
import com.cylevex.perusalbible.kt.service.media.PlayerListener
import com.cylevex.perusalbible.kt.ui.receiver.CurrentReceiver
import com.cylevex.perusalbible.kt.util.AudioDialogManager
import com.cylevex.perusalbible.kt.util.AudioPlayerController
import com.cylevex.perusalbible.kt.util.GlideUtils
import com.cylevex.perusalbible.kt.util.ItemClickListener
import com.cylevex.perusalbible.kt.util.PositionCallback
import com.mibenia.adcore.ads2.SuperAdManager
import com.mibenia.adcore.bean.AdNextInfo

class AudioMenuActivity : BaseActivity(), View.OnClickListener, AudioPlayerController.PlaybackCallback,
    PlayerListener {
    /**
     * Read from the need_reset_audio_menu intent extra in initViews. When it is true and a chapter
     * is current, the controller's book version is switched to that chapter's book version.
     */
    private var needResetMenu = false

    /**
     * Holds the saved volume position plus one, so a saved 0 becomes 1.
     */
    private var volumeNumber = 1
    private var savedChapterId = 1
    private var orderFlag = 0       // 0 正序  1 倒序
    /**
     * Last playback position reported through onProgress.
     */
    private var progress: Long = 0
    /**
     * Version name used in save calls, in data lookups for a tab and in the title text. It is read
     * from the controller once in initViews.
     */
    private var bookVersion: String? = null

    private var volumeData: List<VolumeEntity>? = null
    /**
     * The list the chapter adapter shows, in display order. With orderFlag 1 it has been reversed
     * in place.
     */
    private var chapterData: MutableList<VoiceChapterEntity>? = null
    /**
     * Set to the same list object as chapterData when a bulk download starts, so reversing either
     * one reverses both.
     */
    private var downChapterData: MutableList<VoiceChapterEntity>? = null
    /**
     * The list handed to the controller for playback. It is reassigned from getCurrentChapterList
     * after player events and after dialog changes.
     */
    private var playChapterData: MutableList<VoiceChapterEntity>? = null
    private var playChapterEntity: VoiceChapterEntity? = null

    private var chapterAdapter: VoiceChapterAdapter? = null
    private var volumeAdapter: VolumeAdapter2? = null
    private var volumeName: String? = null
    private var chapterName: String? = null
    /**
     * An index into playChapterData, taken from a row position or getCurrentPosition.
     */
    private var playChapterPosition = 0
    /**
     * Besides 0, 1 and 2, the volume listener can store whatever computeDownloadState returns.
     * onDownloadButtonClick ignores any other value, and applyDownloadIcon maps 3 to the disabled
     * icon.
     */
    private var downState: Int = 0 // 0 未下载  1 正在下载   2 终止下载
    private var mReceiver: CurrentReceiver? = null

    /**
     * Book id passed to getDrawableForBook in initData to choose the display picture.
     */
    private var mBibleId = 0;


    /*@type {@link R.layout.activity_audio_menu}*/
    private var ivBack: ImageView? = null
    private var ivHeadPortrait: ImageView? = null
    private var ivDownload: ImageView? = null
    private var ivRankOrder: ImageView? = null
    private var btnLeft: Button? = null
    private var btnRight: Button? = null
    private var viewDividerLeft: View? = null
    private var viewDividerRight: View? = null
    private var tvVersion: TextView? = null
    private var rlLeftVolume: RecyclerView? = null
    private var rlLeftChapter: RecyclerView? = null
    private var viewGoPlayDetail: View? = null
    private var ivDisplayPic: ImageView? = null
    private var tvVolumeChapter: TextView? = null
    private var tvDisplayBibleVersion: TextView? = null
    private var ivDisplayPre: ImageView? = null
    private var ivDisplayPlay: ImageView? = null
    private var ivDisplayNext: ImageView? = null
    private var ivDisplayMenu: ImageView? = null

    /**
     * Saved book type from the controller, copied into tabId at start.
     */
    private var savedBookType = 1
    /**
     * The selected tab: 1 is the left button and 2 the right. It is passed to every saveProgress
     * and saveVolumeInfo call.
     */
    private var tabId = 1


    /**
     * Dispatches on the id of the clicked child view: the row's download button toggles that
     * chapter's download, and a tap on the row root plays from that row.
     */
    private val mClickChapterListener: ItemClickListener =
        object : ItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                when (view.id) {
                    R.id.ib_download -> this@AudioMenuActivity.toggleDownloadState(position)

                    R.id.cl_root -> this@AudioMenuActivity.handleChapterPlayClick(position)
                }
            }
        }

    /**
     * Saves the tapped volume as the current selection, loads its chapters, recomputes the bulk
     * download state and icon, then redraws the volume list so it shows the new selection.
     */
    private val mClickVolumeListener: ItemClickListener =
        object : ItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                val controller = AudioPlayerController.instance
                controller.saveVolumeInfo(
                    tabId,
                    bookVersion, volumeData!![position].volumeId, position
                )
                chapterData = this@AudioMenuActivity.resolveChapterListForEntity(
                    controller,
                    volumeData!![position].bookId,
                    volumeData!![position].volumeId
                )
                downState = controller.computeDownloadState(chapterData)
                this@AudioMenuActivity.updateDownloadIcon(downState)

                // With reverse order selected, a freshly loaded ascending list is flipped, so ids
                // 1,2,3 show as 3,2,1. Both branches hand the list to the adapter.
                if (ascendsInReverseOrder(chapterData)) {
                    chapterData?.reverse()
                    chapterAdapter?.updateChapters(chapterData)
                } else {
                    chapterAdapter?.updateChapters(chapterData)
                }

                volumeAdapter?.notifyDataSetChanged()
            }
        }

    /**
     * Looks up chapters by book and volume when the controller has them, and otherwise falls back
     * to a lookup by volume id alone.
     */
    private fun resolveChapterListForEntity(
        controller: AudioPlayerController,
        bookId: Int,
        volumeId: Int
    ): MutableList<VoiceChapterEntity>? {
        if (controller.hasChapters(bookId, volumeId)) {
            return controller.getChaptersFor(bookId, volumeId)
        }
        return controller.getChaptersForVolumeId(volumeId)
    }


    /**
     * Saves the tapped chapter as progress, shows its volume and chapter names separated by two
     * spaces, and passes the whole shown list, in its current order, to playChapters from the
     * tapped position.
     */
    private fun handleChapterPlayClick(position: Int) {
        val controller = AudioPlayerController.instance

        val vid = chapterData!![position].volumeId
        val cid = chapterData!![position].chapterId
        controller.saveProgress(tabId, bookVersion, vid, cid)

        volumeName = chapterData!![position].volumeName
        chapterName = chapterData!![position].chapterName
        val text: String = "$volumeName  $chapterName"
        tvVolumeChapter!!.text = text

        chapterAdapter?.notifyDataSetChanged()

        // playChapterData now refers to the same list object as chapterData.
        playChapterData = chapterData
        playChapterEntity = playChapterData?.get(position)
        playChapterPosition = position
        controller.playChapters(playChapterData!!, position)

        syncPrevNextButtonsFor(playChapterData!!, position)
    }

    /**
     * Sets isEnabled on the prev and next views from the position within the list. With 3
     * chapters, position 0 gives prev off and next on, position 2 gives prev on and next off, and
     * position 1 turns both on.
     */
    private fun syncPrevNextButtonsFor(
        chapterList: MutableList<VoiceChapterEntity>,
        position: Int
    ) {
        // With a single chapter there is nothing before or after it, so both are disabled before
        // the position checks.
        if (chapterList.size == 1) {
            this@AudioMenuActivity.ivDisplayPre!!.isEnabled = false
            this@AudioMenuActivity.ivDisplayNext!!.isEnabled = false
            return
        }

        if (position == 0) {
            this@AudioMenuActivity.ivDisplayPre!!.isEnabled = false
            this@AudioMenuActivity.ivDisplayNext!!.isEnabled = true
        } else if (position == chapterList.size - 1) {
            this@AudioMenuActivity.ivDisplayPre!!.isEnabled = true
            this@AudioMenuActivity.ivDisplayNext!!.isEnabled = false
        } else {
            this@AudioMenuActivity.ivDisplayPre!!.isEnabled = true
            this@AudioMenuActivity.ivDisplayNext!!.isEnabled = true
        }
    }

    /**
     * A downloading chapter is paused, and -1 (not downloaded) and 4 (paused) enqueue it. Every
     * other value, downloadFailed included, leaves the chapter unchanged, because downloadChapter
     * rejects it.
     */
    private fun toggleDownloadState(position: Int) {
        // A null or empty list returns early. The position itself is not bounds-checked.
        if (chapterData == null || chapterData!!.isEmpty()) {
            return
        }
        // The controller is given the list before any status changes, so the download callbacks
        // can refer to it.
        AudioPlayerController.instance.cacheChapters(chapterData)
        val chapter = chapterData!![position]
        when (chapter.downStatus) {
            BibleConstants.downloading -> pauseChapter(chapter)
            -1, BibleConstants.downloadFailed, 4 -> downloadChapter(chapter)
            else -> Unit
        }
        // Statuses were changed in place on the entity, so the adapter is refreshed to show the
        // new icons.
        this@AudioMenuActivity.chapterAdapter?.updateChapters(chapterData)
        this@AudioMenuActivity.chapterAdapter?.notifyDataSetChanged()
    }

    /**
     * Accepts downloading or -1. During pauseAllDownloads, a chapter still at -1 is therefore also
     * marked 4 and sent a cancel.
     */
    private fun pauseChapter(chapter: VoiceChapterEntity) {
        if (chapter.downStatus != BibleConstants.downloading && chapter.downStatus != -1) {
            return
        }
        val task = AudioDownloadTask(
            chapter.bookId, chapter.volumeId,
            chapter.chapterId
        )
        // Status 4 is set before the cancel, so a later downloadChapter call accepts the chapter
        // again.
        chapter.downStatus = 4
        DownVoiceService.cancel(task)
    }

    /**
     * downloading is accepted so that start and resume re-enqueue chapters already marked so. Any
     * other status outside -1, downloading and 4 is skipped, so the bulk loops only touch
     * eligible chapters.
     */
    private fun downloadChapter(chapter: VoiceChapterEntity) {
        if (chapter.downStatus != -1 && chapter.downStatus != BibleConstants.downloading && chapter.downStatus != 4) {
            return
        }
        // The task is identified by book, volume and chapter id, the same triple used when
        // pausing.
        val task = AudioDownloadTask(
            chapter.bookId, chapter.volumeId,
            chapter.chapterId
        )
        // Marked downloading before enqueueing, so a second tap on the row routes to pauseChapter.
        chapter.downStatus = BibleConstants.downloading
        DownVoiceService.enqueue(task)
    }

    /**
     * Makes this activity the receiver of onDownloadStateChanged.
     */
    private fun registerDownloadCallback() {
        val controller = AudioPlayerController.instance
        controller.setCallback(this@AudioMenuActivity)
    }

    private fun bindPlayerService() {
        val controller = AudioPlayerController.instance
        controller.bindToService(this@AudioMenuActivity)
    }

    /**
     * Runs a three-state cycle: 0 starts everything and moves to 1, 1 pauses and moves to 2, and 2
     * resumes and moves back to 1. Each step also checks the state itself.
     */
    private fun onDownloadButtonClick() {
        when (downState) {
            0 -> startDownloadAll()   // 初始状态
            1 -> pauseAllDownloads()         // 点击暂停下载
            2 -> resumeAllDownloads()        // 开始下载
        }
    }

    private fun startDownloadAll() {
        if (downState != 0) {
            return
        }
        // This aliases the shown list rather than copying it.
        downChapterData = chapterData
        AudioPlayerController.instance.cacheChapters(downChapterData)
        if (downChapterData != null) {
            for (chapter in downChapterData!!) {
                downloadChapter(chapter)
            }
        }
        // The download loop has already run when this flip happens. The flip reverses chapterData
        // as well, because both fields hold the same list.
        if (ascendsInReverseOrder(downChapterData)) {
            downChapterData?.reverse()
        }
        this@AudioMenuActivity.chapterAdapter?.updateChapters(downChapterData)
        downState = 1
        this@AudioMenuActivity.updateDownloadIcon(downState)
    }

    private fun pauseAllDownloads() {
        if (downState != 1) {
            return
        }
        if (downChapterData != null) {
            for (chapter in downChapterData!!) {
                pauseChapter(chapter)
            }
        }
        downState = 2
        this@AudioMenuActivity.updateDownloadIcon(downState)
    }

    private fun resumeAllDownloads() {
        if (downState != 2) {
            return
        }
        if (downChapterData != null) {
            for (chapter in downChapterData!!) {
                downloadChapter(chapter)
            }
        }
        downState = 1
        this@AudioMenuActivity.updateDownloadIcon(downState)
    }

    private fun updateDownloadIcon(state: Int) {
        // runOnUiThread runs the update inline on the UI thread and posts it when called from
        // another thread.
        runOnUiThread { this@AudioMenuActivity.applyDownloadIcon(state) }
    }

    private fun applyDownloadIcon(state: Int) {
        // 0 and any unlisted value show the default download icon.
        val iconRes = when (state) {
            1 -> R.mipmap.icon_catalog_navbar_start_selected
            2 -> R.mipmap.icon_catalog_navbar_pause_selected
            3 -> R.mipmap.icon_catalog_navbar_download_disabled
            else -> R.mipmap.icon_catalog_navbar_download_default
        }
        ivDownload!!.setImageResource(iconRes)
    }


    /**
     * Unbinds from the player service before switching screens, and finish removes this menu from
     * the back stack.
     */
    private fun openPlayerDetail() {
        AudioPlayerController.instance.unbindFromService()
        val intent = Intent(this@AudioMenuActivity, PlayerDetailActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Unregisters the receiver only if one was registered, then unbinds and finishes. Both the
     * back button and the back key come here.
     */
    private fun exitActivity() {
        val receiver = this@AudioMenuActivity.mReceiver
        if (receiver != null) {
            this@AudioMenuActivity.unregisterReceiver(receiver)
        }
        AudioPlayerController.instance.unbindFromService()
        finish()
    }

    // 设置版本书名
    private fun updateBibleTitle() {
        GlideUtils.loadRoundedUrl(this, ivDisplayPic, "", 8)
        val controller = AudioPlayerController.instance
        val chapter = controller.getCurrentChapter()
        if (chapter != null
        ) {
            // Prefers the version of the currently playing chapter's book, so the label follows
            // playback rather than the menu's own version.
            val version = controller.getVersionForBook(chapter.bookId)
            tvDisplayBibleVersion!!.text = "$version BIBLE"
        } else {
            tvDisplayBibleVersion!!.text = "$bookVersion BIBLE"
        }
    }

    /**
     * Must run after initViews has filled chapterData. With reverse order selected, the list is
     * reversed before the adapter first sees it.
     */
    private fun initChapterList() {
        rlLeftChapter!!.layoutManager = LinearLayoutManager(this@AudioMenuActivity)
        this@AudioMenuActivity.chapterAdapter = VoiceChapterAdapter()
        this@AudioMenuActivity.chapterAdapter?.setChapterListener(this@AudioMenuActivity.mClickChapterListener)
        if (this@AudioMenuActivity.orderFlag == 1) {
            this@AudioMenuActivity.chapterData?.reverse()
        }
        this@AudioMenuActivity.chapterAdapter?.setChapters(this@AudioMenuActivity.chapterData)
        rlLeftChapter?.adapter = this@AudioMenuActivity.chapterAdapter
    }

    private fun initVolumeList() {
        rlLeftVolume!!.layoutManager = LinearLayoutManager(this@AudioMenuActivity)
        this@AudioMenuActivity.volumeAdapter = VolumeAdapter2()
        this@AudioMenuActivity.volumeAdapter!!.setVolumeListener(this@AudioMenuActivity.mClickVolumeListener)
        this@AudioMenuActivity.volumeAdapter!!.setVolumes(this@AudioMenuActivity.volumeData)
        rlLeftVolume!!.adapter = this@AudioMenuActivity.volumeAdapter
    }

    /**
     * If the player is sitting paused in IMAGE_PAUSE, playback is resumed before the ad, and
     * resumedForAd records that. Only playback started here is paused again afterwards.
     */
    private fun showSplashAd() {
        // Stays false unless this method itself started playback, so a pause the user chose is
        // never undone after the ad.
        var resumedForAd = false
        val controller = AudioPlayerController.instance
        if (controller.getPlayState() == PlaybackController.PlayState.IMAGE_PAUSE
            && controller.getPlayerState() == PlaybackController.PlayerState.PAUSE
        ) {
            controller.play()
            resumedForAd = true
        }

        // The callback's condition groups as (not CLOSE and not ERROR and not NOAD) or not
        // resumedForAd. For example, with CLOSE and resumedForAd true, neither half holds, so
        // playback is paused.
        SuperAdManager.instance.loadAd(
            AdManager.userSessionId,
            this@AudioMenuActivity,
            "P30",
            true,
            8000,
            0,
            R.layout.adcore_splash_layout_2,
            0,
            null,
            true
        ) { nextInfo ->
            if (nextInfo.onNextState != AdNextInfo.NextState.CLOSE
                && (nextInfo.onNextState != AdNextInfo.NextState.ERROR)
                && (nextInfo.onNextState != AdNextInfo.NextState.NOAD)
                || !resumedForAd
            ) {
                return@loadAd
            }
            AudioPlayerController.instance.pause()
        }
    }

    private fun onPlayClicked() {
    }

    /**
     * Returns early on a missing or empty play list. Otherwise it only changes the next icon and
     * its clickability from playChapterPosition, without calling the player.
     */
    private fun onNextClicked() {
        if (playChapterData == null || playChapterData!!.isEmpty()) {
            return
        }
        val atEnd: Boolean = playChapterPosition == playChapterData!!.size - 2
        setNextButtonEnabled(!atEnd)
    }

    /**
     * Sets clickability rather than isEnabled. These are separate view flags, and
     * syncPrevNextButtonsFor and updatePlayInfo set isEnabled.
     */
    private fun setNextButtonEnabled(enabled: Boolean) {
        val res = if (enabled) R.mipmap.icon_catalog_play_next_able else R.mipmap.icon_catalog_play_next_unable
        ivDisplayNext?.setImageResource(res)
        setViewClickable(ivDisplayNext!!, enabled)
    }

    /**
     * The position comes from the controller, not from playChapterPosition, so the local index is
     * resynced here. Prev is allowed only when the position is above 0.
     */
    private fun onPrevClicked() {
        val position: Int = AudioPlayerController.instance.getCurrentPosition()
        this@AudioMenuActivity.playChapterPosition = position
        setPreButtonEnabled(position > 0)
    }

    fun setPreButtonEnabled(enabled: Boolean) {
        val resId = if (enabled) R.mipmap.icon_catalog_play_back_able else R.mipmap.icon_catalog_play_back_unable
        ivDisplayPre?.setImageResource(resId)
        setViewClickable(ivDisplayPre!!, enabled)
    }

    /**
     * Flips the flag, reverses the shown list in place, persists the new order through the
     * controller, and swaps the arrow icon. Calling it twice returns the list to its original
     * order.
     */
    private fun toggleOrder() {
        this@AudioMenuActivity.orderFlag = if (this@AudioMenuActivity.orderFlag == 0) 1 else 0
        this@AudioMenuActivity.chapterData?.reverse()
        this@AudioMenuActivity.chapterAdapter?.updateChapters(this@AudioMenuActivity.chapterData)
        AudioPlayerController.instance.saveMenuOrderMethod(this@AudioMenuActivity.orderFlag)
        val arrowIcon = getOrderIcon(this@AudioMenuActivity.orderFlag)
        ivRankOrder?.setImageResource(arrowIcon)
    }

    private fun registerDownloadReceiver() {
        // The null check keeps the receiver from being registered twice. exitActivity unregisters
        // it only when it is non-null.
        if (this@AudioMenuActivity.mReceiver == null){
            mReceiver = CurrentReceiver()

            // 设置Intent过滤器，用于识别数据广播
            val intentFilter = IntentFilter()
            // Only broadcasts with this one action reach CurrentReceiver.
            intentFilter.addAction("com.lannevio.sdbible.service.DownVoiceService")

            // 注册接收器
            this@AudioMenuActivity.registerReceiver(mReceiver, intentFilter)
        }
    }

    /**
     * Passes the app's external DownMusic folder to the service under the audioDirectory key.
     * getExternalFilesDir returns null when external storage is unavailable, and then the extra is
     * null.
     */
    private fun startDownloadService()
    {
        val serviceIntent: Intent = Intent(this@AudioMenuActivity, DownVoiceService::class.java)
        val filesDir = this@AudioMenuActivity.getExternalFilesDir("DownMusic")
        serviceIntent.putExtra(BibleConstants.audioDirectory, filesDir?.path)
        startService(serviceIntent)
    }


    /**
     * On each position change, refreshes the labels and buttons and reloads the play list. The
     * chapter adapter is redrawn only when the play list's first entry has the same book and
     * volume as the shown list's first entry.
     */
    private fun showAudioMenuDialog() {
        AudioDialogManager.getInstance().show(this@AudioMenuActivity, 0,
            object : PositionCallback<AudioBottomDialogBean> {
                override fun onPositionChanged( audioBottomDialogBean: AudioBottomDialogBean?, position:Int, type: Int, ) {
                    this@AudioMenuActivity.updatePlayInfo()
                    val controller = AudioPlayerController.instance
                    playChapterData = controller.getCurrentChapterList()
                    if (playChapterData!![0].bookId == chapterData!![0].bookId
                        && playChapterData!![0].volumeId == chapterData!![0].volumeId
                    ) {
                        chapterAdapter!!.notifyDataSetChanged()
                    }
                }
            })
    }


    /**
     * Tab 1 is the left button and tab 2 is the right button. The controller is told the book
     * type before the data reload.
     */
    private fun selectTab(tabIndex: Int) {
        val controller = AudioPlayerController.instance
        controller.setBookType(tabIndex)
        this@AudioMenuActivity.tabId = tabIndex
        this@AudioMenuActivity.loadDataForTab(tabIndex)
        this@AudioMenuActivity.updateTabButtons(tabIndex)
    }

    /**
     * Loads volumes and chapters for the tab and version, then reverses the chapters whenever
     * reverse order is on, without checking their current order, before updating both adapters.
     */
    private fun loadDataForTab(tabIndex: Int) {
        val controller = AudioPlayerController.instance
        this@AudioMenuActivity.volumeData = controller.getVolumesFor(
            tabIndex,
            this@AudioMenuActivity.bookVersion!!
        )
        this@AudioMenuActivity.chapterData = controller.getChaptersForBookVersion(
            tabIndex,
            bookVersion!!,
            1
        )


        if (this@AudioMenuActivity.orderFlag == 1) {
            this@AudioMenuActivity.chapterData?.reverse()
        }

        this@AudioMenuActivity.volumeAdapter?.updateVolumes(this@AudioMenuActivity.volumeData)
        this@AudioMenuActivity.chapterAdapter?.updateChapters(this@AudioMenuActivity.chapterData)
    }

    /**
     * Tab 1 shows the left divider and the selected left color. Any other value is drawn as the
     * right tab being selected.
     */
    private fun updateTabButtons(tabIndex: Int) {
        this@AudioMenuActivity.viewDividerLeft!!.setVisibility(if (tabIndex == 1) View.VISIBLE else View.INVISIBLE)
        this@AudioMenuActivity.btnLeft!!.setTextColor(
            this@AudioMenuActivity.resources.getColor(
                if (tabIndex == 1
                ) R.color.main_audio_menu_title_btn_select_color else R.color.main_audio_menu_title_btn_normal_color
            )
        )

        this@AudioMenuActivity.viewDividerRight!!.setVisibility(if (tabIndex == 1) View.INVISIBLE else View.VISIBLE)
        this@AudioMenuActivity.btnRight!!.setTextColor(
            this@AudioMenuActivity.resources.getColor(
                if (tabIndex == 1
                ) R.color.main_audio_menu_title_btn_normal_color else R.color.main_audio_menu_title_btn_select_color
            )
        )
    }

    private fun updatePlayInfo() {
        val player: AudioPlayerController = AudioPlayerController.instance
        val current: VoiceChapterEntity? = player.getCurrentChapter()
        // Shows the volume name and chapter name separated by one space.
        this@AudioMenuActivity.tvVolumeChapter!!.setText(current?.volumeName + " " + current?.chapterName)
        val currentPosition: Int = player.getCurrentPosition()
        // Prev is enabled at any position other than 0, and next unless the controller reports the
        // last chapter.
        val hasPreviousChapter: Boolean = currentPosition != 0
        val isLastChapter: Boolean = player.isLastChapter()
        this@AudioMenuActivity.ivDisplayPre!!.setEnabled(hasPreviousChapter)
        this@AudioMenuActivity.ivDisplayNext!!.setEnabled(!isLastChapter)
    }

    private fun setViewClickable(view: ImageView, clickable: Boolean) {
        view.setClickable(clickable)
    }


    /**
     * The picture and the view_go_play_detail area both open the detail screen.
     */
    override fun onClick(view: View?)
    {
        val id = view!!.id
        if (id == R.id.iv_back) {
            this@AudioMenuActivity.exitActivity()
        } else if (id == R.id.iv_download) {
            this@AudioMenuActivity.onDownloadButtonClick()
        } else if (id == R.id.iv_rank_order) {
            this@AudioMenuActivity.toggleOrder()
        } else if (id == R.id.btn_left) {
            this@AudioMenuActivity.selectTab(1)
        } else if (id == R.id.btn_right) {
            this@AudioMenuActivity.selectTab(2)
        } else if (id == R.id.iv_display_pic) {
            this@AudioMenuActivity.openPlayerDetail()
        } else if (id == R.id.iv_display_pre) {
            this@AudioMenuActivity.onPrevClicked()
        } else if (id == R.id.iv_display_play) {
            this@AudioMenuActivity.onPlayClicked()
        } else if (id == R.id.iv_display_next) {
            this@AudioMenuActivity.onNextClicked()
        } else if (id == R.id.iv_display_menu) {
            this@AudioMenuActivity.showAudioMenuDialog()
        } else if (id == R.id.view_go_play_detail) {
            this@AudioMenuActivity.openPlayerDetail()
        }
    }

    /**
     * @return 用于 activity_audio_menu 界面
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_audio_menu
    }

    override fun isLightStatusBar(): Boolean {
        return false
    }

    override fun initViews() {
        // The ad is requested before any state is loaded.
        this@AudioMenuActivity.showSplashAd()

        val intent = getIntent()
        if (intent != null) {
            this@AudioMenuActivity.needResetMenu =
                intent.getBooleanExtra("need_reset_audio_menu", false)
        }

        val controller = AudioPlayerController.instance
        // Read before any version change made by the needResetMenu branch below.
        bookVersion = controller.getAudioBookVersion()
        var currentVersionForBook: String? = null
        if (this@AudioMenuActivity.needResetMenu) {
            val currentChapter = controller.getCurrentChapter()
            if (currentChapter != null) {
                currentVersionForBook = controller.getVersionForBook(currentChapter.bookId)

                controller.setBookVersion(currentVersionForBook)
            }
        }


        this@AudioMenuActivity.savedBookType = controller.loadBookType()
        this@AudioMenuActivity.volumeNumber = controller.loadVolumePosition() + 1
        savedChapterId = controller.loadChapterPosition()
        orderFlag = controller.getMenuOrderMethod()

        // The tab starts on the saved book type.
        this@AudioMenuActivity.tabId = savedBookType
        this@AudioMenuActivity.volumeData = controller.getVolumes()
        this@AudioMenuActivity.chapterData = controller.getChaptersForVolume()

        // The service is started before the receiver and callback are registered.
        startDownloadService()

        registerDownloadReceiver() // 下载状态改变进行接收

        registerDownloadCallback()

        // The saved version is split on "_" and its first part parsed as an Int; for example,
        // "2_x" gives 2. toInt throws NumberFormatException if that part is not numeric. A parsed
        // 0 falls back to getBookId.
        this@AudioMenuActivity.mBibleId = controller.getLastPositionInfo().split("_")[0].toInt()
        if (this@AudioMenuActivity.mBibleId == 0
        ) {
            this@AudioMenuActivity.mBibleId = controller.getBookId()
        }
    }

    /**
     * Finds each view, attaches this activity as its click listener, then sets the title and
     * builds the tab buttons and both lists from the fields initViews filled. The final two image
     * loads use mBibleId and the controller's play icon.
     */
    override fun initData() {
        this@AudioMenuActivity.ivBack = findViewById<ImageView?>(R.id.iv_back)
        this@AudioMenuActivity.ivHeadPortrait = findViewById<ImageView?>(R.id.iv_head_portrait)
        this@AudioMenuActivity.ivDownload = findViewById<ImageView?>(R.id.iv_download)
        this@AudioMenuActivity.ivRankOrder = findViewById<ImageView?>(R.id.iv_rank_order)
        this@AudioMenuActivity.btnLeft = findViewById<Button?>(R.id.btn_left)
        this@AudioMenuActivity.btnRight = findViewById<Button?>(R.id.btn_right)
        this@AudioMenuActivity.viewDividerLeft = findViewById<View?>(R.id.view_divider_left)
        this@AudioMenuActivity.viewDividerRight = findViewById<View?>(R.id.view_divider_right)
        this@AudioMenuActivity.tvVersion = findViewById<TextView?>(R.id.tv_version)
        this@AudioMenuActivity.rlLeftVolume = findViewById<RecyclerView?>(R.id.rl_left_volume)
        this@AudioMenuActivity.rlLeftChapter = findViewById<RecyclerView?>(R.id.rl_left_chapter)
        this@AudioMenuActivity.viewGoPlayDetail =
            findViewById<View?>(R.id.view_go_play_detail)
        this@AudioMenuActivity.ivDisplayPic = findViewById<ImageView?>(R.id.iv_display_pic)
        this@AudioMenuActivity.tvVolumeChapter =
            findViewById<TextView?>(R.id.tv_volume_chapter)
        this@AudioMenuActivity.tvDisplayBibleVersion =
            findViewById<TextView?>(R.id.tv_display_bible_version)
        this@AudioMenuActivity.ivDisplayPre = findViewById<ImageView?>(R.id.iv_display_pre)
        this@AudioMenuActivity.ivDisplayPlay =
            findViewById<ImageView?>(R.id.iv_display_play)
        this@AudioMenuActivity.ivDisplayNext =
            findViewById<ImageView?>(R.id.iv_display_next)
        this@AudioMenuActivity.ivDisplayMenu =
            findViewById<ImageView?>(R.id.iv_display_menu)

        this@AudioMenuActivity.ivBack!!.setOnClickListener(this)
        this@AudioMenuActivity.ivRankOrder!!.setOnClickListener(this)
        this@AudioMenuActivity.ivDownload!!.setOnClickListener(this)
        this@AudioMenuActivity.btnLeft!!.setOnClickListener(this)
        this@AudioMenuActivity.btnRight!!.setOnClickListener(this)
        this@AudioMenuActivity.ivDisplayPic!!.setOnClickListener(this)
        this@AudioMenuActivity.ivDisplayPre!!.setOnClickListener(this)
        this@AudioMenuActivity.ivDisplayPlay!!.setOnClickListener(this)
        this@AudioMenuActivity.ivDisplayNext!!.setOnClickListener(this)
        this@AudioMenuActivity.ivDisplayMenu!!.setOnClickListener(this)
        this@AudioMenuActivity.viewGoPlayDetail!!.setOnClickListener(this)

        GlideUtils.loadRoundedUrl(this@AudioMenuActivity, ivHeadPortrait, "", 8)


        // The version string fills the format argument of audio_menu_title.
        val bookVersionStr: String =
            this@AudioMenuActivity.resources.getString(R.string.audio_menu_title, bookVersion)


        this@AudioMenuActivity.tvVersion!!.text = bookVersionStr


        this@AudioMenuActivity.updateTabButtons(tabId)
        this@AudioMenuActivity.initVolumeList()
        this@AudioMenuActivity.initChapterList()

        this@AudioMenuActivity.updateBibleTitle()


        val controller: AudioPlayerController = AudioPlayerController.instance
        val pic = controller.getPlayIconRes()
        val drawableRes = controller.getDrawableForBook(this@AudioMenuActivity.mBibleId)
        GlideUtils.loadRounded(this, ivHeadPortrait, pic, 8)
        GlideUtils.loadRounded(this, ivDisplayPic, drawableRes, 8)
    }


    override fun initListeners() {
    }

    /**
     * Binds the play, prev and next views and this listener to the controller on every resume,
     * then binds the service. This step expects volumeData, and chapterData when a chapter is
     * current, to hold at least one entry.
     */
    override fun onResume() {
        super.onResume()

        val controller = AudioPlayerController.instance
        controller.bindViews(
            null,
            null,
            null,
            ivDisplayPlay,
            ivDisplayPre,
            ivDisplayNext,
            this@AudioMenuActivity
        )

        this@AudioMenuActivity.bindPlayerService()
        val currentChapter = controller.getCurrentChapter()
        if (currentChapter != null
        ) {
            updatePlayInfo()
            // 判断数据是否相同
            if (chapterData!![0].volumeId == currentChapter.volumeId
            ) {
                chapterAdapter?.updateChapters(chapterData)
            }
        } else {
            // With nothing playing, the first volume's name is handed to the controller to fill
            // the label.
            val volumeName = volumeData!![0].volumeName
            controller.showVolumeChapter(this@AudioMenuActivity.tvVolumeChapter!!, volumeName)
        }
    }

    /**
     * Resyncs the play list and index from the controller, saves that chapter as progress,
     * refreshes the list when it shows the same book and volume, and updates the labels.
     */
    override fun onStopped() {
        val controller = AudioPlayerController.instance
        this@AudioMenuActivity.playChapterData = controller.getCurrentChapterList()
        this@AudioMenuActivity.playChapterPosition = controller.getCurrentPosition()
        this@AudioMenuActivity.playChapterEntity = playChapterData!![playChapterPosition]


        val volumeId = playChapterData!![playChapterPosition].volumeId
        val chapterId = playChapterData!![playChapterPosition].chapterId
        controller.saveProgress(tabId, bookVersion, volumeId, chapterId)

        if (playChapterData!![0].bookId == chapterData!![0].bookId
            && playChapterData!![0].volumeId == chapterData!![0].volumeId
        ) {
            chapterAdapter!!.notifyDataSetChanged()
        }

        val volumeName = playChapterData!![playChapterPosition].volumeName
        val chapterName = playChapterData!![playChapterPosition].chapterName
        this@AudioMenuActivity.volumeName = volumeName
        this@AudioMenuActivity.chapterName = chapterName

        updatePlayInfo()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed and goes through exitActivity, so the receiver is unregistered
        // just as with the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this@AudioMenuActivity.exitActivity()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Whether a list is to be flipped for reverse order: its chapter ids still ascend. The shown
     * list, which the controller also keeps for its downloads, is already reversed.
     */
    private fun ascendsInReverseOrder(chapters: List<VoiceChapterEntity>?): Boolean {
        // For example, ids 1,2 with orderFlag 1 give true, while 5,4 give false because that list
        // is already descending. Lists of 0 or 1 entries never need flipping.
        return orderFlag == 1 && chapters != null && chapters.size > 1 && chapters[0].chapterId <= chapters[1].chapterId
    }

    private fun getOrderIcon(flag: Int): Int {
        return if (flag == 0) R.mipmap.icon_catalog_navbar_positive_order
        else R.mipmap.icon_catalog_navbar_reverse_order
    }

    override fun onPrepared() {
    }

    override fun onPause(isResume: Boolean) {
    }

    /**
     * Each play event refreshes the labels and the prev and next state.
     */
    override fun onPlay(isResume: Boolean) {
        updatePlayInfo()
    }

    override fun onBufferingUpdate(percent: Int) {
    }

    override fun onReset() {
    }

    /**
     * Follows the same steps as onStopped, but returns early when the controller reports position
     * -1, before the list is indexed.
     */
    override fun onComplete() {
        val controller = AudioPlayerController.instance
        this@AudioMenuActivity.playChapterData = controller.getCurrentChapterList()
        this@AudioMenuActivity.playChapterPosition = controller.getCurrentPosition()
        if (playChapterPosition == -1) {
            return
        }
        this@AudioMenuActivity.playChapterEntity = playChapterData!![playChapterPosition]
        val volumeId = playChapterData!![playChapterPosition].volumeId
        val chapterId = playChapterData!![playChapterPosition].chapterId
        controller.saveProgress(tabId, bookVersion, volumeId, chapterId)
        if (playChapterData!![0].bookId == chapterData!![0].bookId && playChapterData!![0].volumeId == chapterData!![0].volumeId) {
            chapterAdapter!!.notifyDataSetChanged()
        }
        volumeName = playChapterData!![playChapterPosition].volumeName
        chapterName = playChapterData!![playChapterPosition].chapterName
        updatePlayInfo()
    }

    override fun onError() {
    }

    override fun onRelease() {
    }

    /**
     * Only currentChapters is used. It is flipped in place to match reverse order and shown, while
     * an empty or null list leaves the adapter unchanged.
     */
    override fun onDownloadStateChanged(
        updatedTask: AudioDownloadTask,
        currentChapters: MutableList<VoiceChapterEntity>?,
        currentDownloadState: Int,
        cachedChapters: MutableList<VoiceChapterEntity>?,
        cachedDownloadState: Int
    ) {
        if (currentChapters != null && currentChapters.isNotEmpty()) {
            if (ascendsInReverseOrder(currentChapters)) {
                currentChapters.reverse()
            }
            chapterAdapter?.updateChapters(currentChapters)
        }
    }

    override fun onProgress(progress: Long, duration: Long) {
        this.progress = progress
    }

    /**
     * Closes the ad session opened for this user session.
     */
    override fun releaseResources() {
        val adManager = SuperAdManager.instance
        adManager.closeAd(AdManager.userSessionId)
    }

}
