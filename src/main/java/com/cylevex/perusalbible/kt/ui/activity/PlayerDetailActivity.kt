/*
 * Full-screen audio player for the current Bible chapter, driven by the shared
 * AudioPlayerController singleton. initData binds the views, hands the progress and chapter
 * controls to the controller, registers a CurrentReceiver and sets this activity as the
 * controller's callback. onResume binds the controller to its service, and exitToAudioMenu unbinds
 * it before returning to AudioMenuActivity. The play-menu, timer and speed buttons open one bottom
 * dialog, whose choice comes back through selectionHandler keyed by a type code. Title and button
 * states are recomputed by refreshFromActivity.
 */
package com.cylevex.perusalbible.kt.ui.activity

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.cylevex.perusalbible.kt.R
import com.cylevex.perusalbible.kt.bean.AudioBottomDialogBean
import com.cylevex.perusalbible.kt.bean.AudioDownloadTask
import com.cylevex.perusalbible.kt.bean.VoiceChapterEntity
import com.cylevex.perusalbible.kt.constants.BibleConstants
import com.cylevex.perusalbible.kt.service.DownVoiceService
import com.cylevex.perusalbible.kt.service.media.PlayerListener
import com.cylevex.perusalbible.kt.ui.receiver.CurrentReceiver
import com.cylevex.perusalbible.kt.util.AudioDialogManager
import com.cylevex.perusalbible.kt.util.AudioPlayerController
import com.cylevex.perusalbible.kt.util.GlideUtils
import com.cylevex.perusalbible.kt.util.PositionCallback

class PlayerDetailActivity : BaseActivity(), View.OnClickListener, PlayerListener, AudioPlayerController.PlaybackCallback {

    /**
     * These playback events are ignored here. The screen only updates in onStopped, onComplete,
     * onDownloadStateChanged and the dialog handler.
     */
    override fun onBufferingUpdate(percent: Int) {}

    override fun onError() {}

    override fun onRelease() {}

    override fun onPlay(isResume: Boolean) {}

    override fun onPause(isResume: Boolean) {}

    override fun onReset() {}

    private lateinit var backButton: ImageView
    private lateinit var titleView: TextView
    private lateinit var coverImage: ImageView
    private lateinit var readButton: ImageButton
    private lateinit var downloadButton: ImageButton
    private lateinit var timerButton: ImageButton
    private lateinit var speedView: TextView
    private lateinit var progressBar: SeekBar
    private lateinit var currentPositionView: TextView
    private lateinit var totalPositionView: TextView
    private lateinit var playOrderButton: ImageButton
    private lateinit var preChapterButton: ImageButton
    private lateinit var playPauseButton: ImageButton
    private lateinit var nextChapterButton: ImageButton
    private lateinit var playMenuButton: ImageButton

    /**
     * Read from the launching intent and handed back unchanged to AudioMenuActivity on exit.
     */
    private var needResetAudioMenu = false

    // type: 0 = play menu, 1 = sleep timer, 2 = playback speed
    private val selectionHandler: PositionCallback<AudioBottomDialogBean> = object : PositionCallback<AudioBottomDialogBean> {
        // A null bean is ignored. Type 1 parses itemTitle as whole minutes, so "30" sets a
        // 30-minute timer, and a title that is not an integer throws. Type 2 shows the title with
        // an "x" suffix, so "1.5" becomes "1.5x". It then passes the float value to setSpeed, or
        // null if the title is null.
        override fun onPositionChanged(bean: AudioBottomDialogBean?, position: Int, type: Int) {
            if (bean == null) return

            when (type) {
                0 -> refreshFromActivity(this@PlayerDetailActivity)

                1 -> {
                    val minutes = bean.itemTitle!!.toInt()
                    AudioPlayerController.instance.setSleepTimer(minutes)
                }

                2 -> {
                    speedView.text = bean.itemTitle + "x"
                    AudioPlayerController.instance.setSpeed(bean.itemTitle?.toFloat())
                }
            }
        }
    }

    /**
     * Created and registered once by registerPlayerListener. The null check there keeps repeat
     * calls from registering a second receiver.
     */
    private var receiver: CurrentReceiver? = null

    override fun getLayoutId(): Int = R.layout.activity_player_detail

    override fun initViews() {
        if (intent != null) {
            // Defaults to false when the extra is absent.
            needResetAudioMenu = intent.getBooleanExtra("need_reset_audio_menu", false)
        }
    }

    override fun initData() {
        backButton = findViewById(R.id.iv_player_detail_back)
        titleView = findViewById(R.id.tv_title)
        coverImage = findViewById(R.id.iv_center_pic)
        readButton = findViewById(R.id.ib_txt_read)
        downloadButton = findViewById(R.id.ib_download)
        timerButton = findViewById(R.id.ib_set_time)
        speedView = findViewById(R.id.tv_speed)
        progressBar = findViewById(R.id.pb_play_progress)
        currentPositionView = findViewById(R.id.tv_current_play_position)
        totalPositionView = findViewById(R.id.tv_total_play_position)
        playOrderButton = findViewById(R.id.ib_play_order)
        preChapterButton = findViewById(R.id.ib_pre_chapter)
        playPauseButton = findViewById(R.id.ib_play_pause)
        nextChapterButton = findViewById(R.id.ib_next_chapter)
        playMenuButton = findViewById(R.id.ib_play_menu)

        backButton.setOnClickListener(this)
        readButton.setOnClickListener(this)
        downloadButton.setOnClickListener(this)
        timerButton.setOnClickListener(this)
        speedView.setOnClickListener(this)
        playOrderButton.setOnClickListener(this)
        preChapterButton.setOnClickListener(this)
        playPauseButton.setOnClickListener(this)
        nextChapterButton.setOnClickListener(this)
        playMenuButton.setOnClickListener(this)

        // The controller takes over the position labels, the seek bar and the play, previous and
        // next buttons, with this activity passed as its listener.
        AudioPlayerController.instance.bindViews(
            currentPositionView,
            totalPositionView,
            progressBar,
            playPauseButton,
            preChapterButton,
            nextChapterButton,
            this
        )

        // Must run after every view above is bound, since it writes to titleView and the buttons.
        refreshFromActivity(this)
        registerPlayerListener()

        val savedSpeed = AudioPlayerController.instance.getSavedSpeed()
        // Shows the stored speed in the same "1.5x" form that the speed dialog writes.
        speedView.text = "${savedSpeed}x"

        val chapter = AudioPlayerController.instance.getCurrentChapter()
        if (chapter != null) {
            val drawable = AudioPlayerController.instance.getDrawableForBook(chapter.bookId)
            // Loads the cover for the current chapter's book with a corner radius of 8. Without a
            // current chapter, the image stays as laid out.
            GlideUtils.loadRounded(this, coverImage, drawable, 8)
        }
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.ib_download -> downloadCurrent()
            R.id.ib_txt_read -> openReadingPage()
            R.id.ib_set_time -> showSleepTimerDialog()
            R.id.tv_speed -> showSpeedDialog()
            R.id.iv_player_detail_back -> exitToAudioMenu()
            R.id.ib_play_order -> togglePlayOrder()
            R.id.ib_pre_chapter -> onPreviousChapter()
            R.id.ib_play_pause -> onPlayPause()
            R.id.ib_next_chapter -> onNextChapter()
            R.id.ib_play_menu -> showPlayMenuDialog()
        }
    }

    private fun showPlayMenuDialog() {
        // The second argument is the type code that selectionHandler switches on: 0 here, 2 for
        // speed, 1 for the sleep timer.
        AudioDialogManager.getInstance().show(this, 0, selectionHandler)
    }

    private fun showSpeedDialog() {
        AudioDialogManager.getInstance().show(this, 2, selectionHandler)
    }

    private fun showSleepTimerDialog() {
        AudioDialogManager.getInstance().show(this, 1, selectionHandler)
    }

    private fun downloadCurrent() {
        // The whole current chapter list is cached before the null check below, so this happens
        // even when there is no current chapter.
        AudioPlayerController.instance.cacheChapters(AudioPlayerController.instance.getCurrentChapterList())
        val chapter = AudioPlayerController.instance.getCurrentChapter() ?: return

        // The task identifies the chapter by book, volume and chapter id.
        val task = AudioDownloadTask(chapter.bookId, chapter.volumeId, chapter.chapterId)

        // Only downloaded disables the download button in refreshFromActivity, so it stays
        // enabled after queueing.
        chapter.downStatus = BibleConstants.downloading
        DownVoiceService.enqueue(task)
    }

    private fun openReadingPage() {
        val chapters = AudioPlayerController.instance.getCurrentChapterList() ?: return
        val currentChapter = AudioPlayerController.instance.getCurrentChapter() ?: return

        val data = Bundle()
        // dPage is a zero-based page index, so chapterId 3 opens page 2. zPage is the number of
        // chapters in the current list.
        data.putInt("dPage", currentChapter.chapterId - 1)
        data.putInt("zPage", chapters.size)
        data.putInt("bookId", currentChapter.bookId)
        data.putInt("volumeId", currentChapter.volumeId)
        data.putBoolean("continue_play", true)

        val intent = Intent(this, BibleDetailActivity::class.java)
        intent.putExtras(data)
        startActivity(intent)
    }

    private fun exitToAudioMenu() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. The catch swallows that and any other failure, so the exit still goes ahead.
        try {
            if (receiver != null) {
                unregisterReceiver(receiver)
            }
        } catch (e: Exception) {
        }

        // Pairs with bindToService in onResume.
        AudioPlayerController.instance.unbindFromService()

        val intent = Intent(this@PlayerDetailActivity, AudioMenuActivity::class.java)
        intent.putExtra("need_reset_audio_menu", needResetAudioMenu)
        startActivity(intent)
        // Closes this player so it is not left beneath the menu it starts.
        finish()
    }

    private fun registerPlayerListener() {
        if (receiver == null) {
            receiver = CurrentReceiver()
            val intentFilter = IntentFilter()
            // Only broadcasts with this action reach the receiver.
            intentFilter.addAction("com.lannevio.sdbible.service.DownVoiceService")
            registerReceiver(receiver, intentFilter)
        }
        // Set on every call, even when the receiver already exists.
        AudioPlayerController.instance.setCallback(this)
    }

    private fun togglePlayOrder() {
        // Delegates to the controller, passing the button whose icon it updates.
        AudioPlayerController.instance.updatePlayOrderIcon(playOrderButton)
    }

    private fun onPreviousChapter() {}

    private fun onPlayPause() {}

    private fun onNextChapter() {}

    private fun refreshFromActivity(activity: PlayerDetailActivity) {
        val chapter = AudioPlayerController.instance.getCurrentChapter()
        if (chapter != null) {
            activity.titleView.text = "${chapter.volumeName} ${chapter.chapterName}"
            val downStatus = chapter.downStatus
            // A null status counts as not downloaded, so the button stays enabled. Only
            // BibleConstants.downloaded disables it.
            activity.downloadButton.isEnabled = downStatus == null || downStatus != BibleConstants.downloaded
        }

        // Previous is disabled at position 0 and next at the last chapter. Both checks run even
        // when there is no current chapter.
        activity.preChapterButton.isEnabled = AudioPlayerController.instance.getCurrentPosition() != 0
        activity.nextChapterButton.isEnabled = !AudioPlayerController.instance.isLastChapter()
    }

    override fun initListeners() {}

    override fun releaseResources() {}

    override fun onDownloadStateChanged(
        updatedTask: AudioDownloadTask,
        currentChapters: MutableList<VoiceChapterEntity>?,
        currentDownloadState: Int,
        cachedChapters: MutableList<VoiceChapterEntity>?,
        cachedDownloadState: Int
    ) {
        val currentChapter = AudioPlayerController.instance.getCurrentChapter()
        // Starts enabled on every event, so an update for any other chapter re-enables the button.
        // For example, a chapter 5 event while chapter 3 plays turns it back on.
        var enabled = true

        // Disable downloading once the current chapter has finished downloading
        if (currentChapter?.volumeId == updatedTask.volumeId &&
            currentChapter?.chapterId == updatedTask.chapterId &&
            updatedTask.progress != null &&
            updatedTask.progress == 100 &&
            updatedTask.status != null &&
            updatedTask.status == BibleConstants.downloaded) {
            // All of these must hold: matching volume and chapter id (the book id is not
            // compared), progress exactly 100 and status downloaded.
            enabled = false
        }

        downloadButton.isEnabled = enabled
    }

    override fun onStopped() {
        // Stopped and completed playback both recompute the title and the button states.
        refreshFromActivity(this)
    }

    override fun onComplete() {
        refreshFromActivity(this)
    }

    override fun isLightStatusBar(): Boolean = false

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Hardware back takes the same path as the back icon. It returns true to consume the
            // key, so the default back handling does not run.
            exitToAudioMenu()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onResume() {
        super.onResume()
        // Bound again on every resume, and unbound only in exitToAudioMenu.
        AudioPlayerController.instance.bindToService(this)
    }

    override fun onProgress(progress: Long, duration: Long) {}

    override fun onPrepared() {}
}
