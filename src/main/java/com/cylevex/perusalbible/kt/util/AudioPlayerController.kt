/*
 * Singleton that binds the Android media service, gives the service's player the cached views and
 * listener, and turns stored chapter lists into that player's queue. bindViews only stores the
 * views, and bindToService starts binding. When the service connects, the player gets the views
 * and listener, restoreChapters reads the saved position, and setPlayList loads the queue at the
 * restored index. The book type, version and volume held in memory choose which chapters and icons
 * are used, while AudioPrefs keeps selections, speed and positions across runs. Chapter lists
 * cached per book and volume are updated in place by download events and summarized for the
 * PlaybackCallback, and a main-thread handler stops playback when a timed sleep option runs out.
 */
package com.cylevex.perusalbible.kt.util

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.cylevex.perusalbible.kt.R
import com.cylevex.perusalbible.kt.bean.AudioBottomDialogBean
import com.cylevex.perusalbible.kt.bean.AudioDownloadTask
import com.cylevex.perusalbible.kt.bean.BookEntity
import com.cylevex.perusalbible.kt.bean.VoiceChapterEntity
import com.cylevex.perusalbible.kt.bean.VolumeEntity
import com.cylevex.perusalbible.kt.constants.BibleConstants
import com.cylevex.perusalbible.kt.service.media.MediaService
import com.cylevex.perusalbible.kt.service.media.PlayItem
import com.cylevex.perusalbible.kt.service.media.PlayerListener
import com.cylevex.perusalbible.kt.service.media.PlaybackController
import com.cylevex.perusalbible.kt.service.media.PlaybackController.RepeatMode

/**
 * 音频播放控制中心，管理播放服务绑定、播放清单、下载状态以及定时停止。
 */
class AudioPlayerController private constructor() {

    /** 下载状态回调，用于向 UI 通知下载进度等信息。 */
    interface PlaybackCallback {
        /**
         * 下载任务状态变化的回调。
         * @param updatedTask 最新下载任务
         * @param currentChapters 当前卷章节列表
         * @param currentDownloadState 当前卷的下载状态
         * @param cachedChapters 下载任务所属卷的章节列表
         * @param cachedDownloadState 下载任务所属卷的下载状态
         */
        fun onDownloadStateChanged(
            updatedTask: AudioDownloadTask,
            currentChapters: MutableList<VoiceChapterEntity>?,
            currentDownloadState: Int,
            cachedChapters: MutableList<VoiceChapterEntity>?,
            cachedDownloadState: Int
        )
    }

    /** 当前绑定的前台 Activity，服务交互需要在有效 Activity 下执行。 */
    private var activity: Activity? = null

    /** 主播放器实例，提供实际的播放能力。 */
    private var mediaPlayer: PlaybackController? = null

    /** 下载回调监听器，更新 UI 中的下载状态展示。 */
    private var callback: PlaybackCallback? = null

    /** 播放器 UI 控件缓存，服务连接后交给播放器使用。 */
    private var positionText: TextView? = null
    /**
     * These views are only held here until the service connects; onServiceConnected is the only
     * place that passes them to the player, so bindViews must be called before bindToService for
     * the player to receive them.
     */
    private var durationText: TextView? = null
    private var seekBar: SeekBar? = null
    private var playButton: ImageView? = null
    private var prevButton: ImageView? = null
    private var nextButton: ImageView? = null

    /** 播放器监听器，用于打通 UI 与底层播放事件。 */
    private var playbackListener: PlayerListener? = null

    /** 播放器管理类单例。 */
    companion object {
        /** 延迟初始化的单例实例。 */
        val instance: AudioPlayerController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AudioPlayerController() }

        /** 定时选项为 -30 时置为 true，其余选项复位为 false。 */
        var stopAfterCurrent: Boolean = false

        /**
         * One AudioPrefs instance is shared by every call below, so all reads and saves go to the
         * same store.
         */
        private val prefs: AudioPrefs = AudioPrefs.getLazyInstance()
    }

    /** 从保存的位置信息中恢复的播放索引。 */
    private var currentPlayIndex: Int = 0

    /** 当前正在播放的章节实体。 */
    private var currentEntity: VoiceChapterEntity? = null

    /** 定时播放相关字段。 */
    private var sleepStartTime: Long = 0L
    /**
     * sleepStartTime is an elapsedRealtime reading, so the remaining time is unaffected by
     * wall-clock changes; a duration of 0 means no timed stop is running.
     */
    private var sleepDurationMs: Long = 0L

    /** 当前播放清单对应的章节数据。 */
    private var currentChapterList: MutableList<VoiceChapterEntity>? = null

    /** 当前书籍缓存信息，用于重新创建播放列表。 */
    private var bookType: Int = 1
    /**
     * These defaults are used until loadBookType, loadVolumePosition, setBookType, setBookVersion
     * or saveVolumeInfo replace them; bookId is recomputed from bookType and bookVersion whenever
     * either setter runs.
     */
    private var volumeId: Int = 1
    private var chapterPosition: Int = 1
    private var bookVersion: String = BibleConstants.kjvVersion
    private var bookId: Int = 3

    /** 按书卷缓存的章节列表。 */
    private var chapterCache: MutableMap<String, MutableList<VoiceChapterEntity>> = mutableMapOf()

    /** 定时器相关的运行时资源。 */
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * A single Runnable instance is kept so that removeCallbacks in cancelSleepTimer can find and
     * drop the one that was posted.
     */
    private val sleepRunnable: Runnable = Runnable { onSleepTimeout() }

    /** 播放服务绑定回调，负责初始化播放器实例。 */
    private var serviceConnection: ServiceConnection = object : ServiceConnection {
        // The binder is cast to the service's local binder, so this only works for an in-process
        // service; any exception here, including the cast or a failed restore, is swallowed and
        // leaves the queue unset.
        override fun onServiceConnected(className: ComponentName?, binder: IBinder?) {
            try {
                val mediaService = (binder as MediaService.LocalBinder).service
                mediaPlayer = mediaService.biblePlayer
                // The views are passed first so the player can show the queue that setPlayList
                // loads a few lines below.
                mediaPlayer!!.bindViews(positionText, durationText, seekBar, playButton, prevButton, nextButton)
                if (playbackListener != null) {
                    mediaPlayer?.addListener(playbackListener!!)
                }
                // restoreChapters also sets currentPlayIndex, which setPlayList then hands to the
                // player.
                val chapterList: MutableList<VoiceChapterEntity>? = restoreChapters()
                setPlayList(chapterList!!)
            } catch (ignored: Exception) {
            }
        }

        // Rebinding uses the Activity stored by bindToService; unbindFromService clears it.
        override fun onServiceDisconnected(className: ComponentName?) {
            // 服务断开后重新绑定
            bindToService(activity!!)
        }
    }

    /**
     * 构建用于缓存的键值。
     * @param bookId 经典 ID
     * @param volumeId 卷 ID
     * @return 拼接后的缓存 key
     */
    private fun buildDownloadKey(bookId: Int, volumeId: Int): String {
        // For example, bookId 3 and volumeId 5 give "key_3_5_down_load_data"; each book and volume
        // pair maps to one cache entry.
        return "key_${bookId}_${volumeId}_down_load_data"
    }

    /**
     * 根据书籍和卷获取对应章节列表。
     * @param bookId 书籍 ID
     * @param volumeId 卷 ID
     * @return 章节列表
     */
    fun getChaptersFor(bookId: Int, volumeId: Int): MutableList<VoiceChapterEntity>? {
        // Returns null both when nothing is cached yet and when this pair has no entry.
        return if (chapterCache.isNotEmpty()) chapterCache[buildDownloadKey(bookId, volumeId)] else null
    }

    /** 解绑媒体服务，清理播放器监听。 */
    fun unbindFromService() {
        // The listener is removed after unbinding, but mediaPlayer is kept, so later calls still
        // reach the old player instance.
        activity?.unbindService(serviceConnection)
        if (playbackListener != null && mediaPlayer != null) {
            mediaPlayer?.removeListener(playbackListener!!)
        }
        activity = null
    }

    // ========== 绑定/反绑定媒体服务 ==========

    /**
     * 绑定播放服务。
     * @param context 当前 Activity
     */
    fun bindToService(context: Activity) {
        // The Activity is stored so that onServiceDisconnected can bind again and
        // unbindFromService can unbind from the same context.
        activity = context
        context.bindService(Intent(context, MediaService::class.java), serviceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * Runs on the main thread when a timed sleep option expires and stops playback through the
     * player's stop-and-reset.
     */
    private fun onSleepTimeout() {
        mediaPlayer?.stopAndReset()
    }

    // ========== 播放相关方法 ==========

    /** 当前播放章节列表属性访问器。 */
    fun isLastChapter(): Boolean = mediaPlayer?.playQueue?.isLast() ?: false

    fun getCurrentChapterList(): MutableList<VoiceChapterEntity>? {
        return currentChapterList
    }

    /** 当前播放列表中的索引。 */
    fun getCurrentPosition(): Int {
        return mediaPlayer!!.currentIndex
    }

    fun getSleepRemainingMs(): Long {
        val now = SystemClock.elapsedRealtime()
        // For example, a start at 1_000 ms with a 1_800_000 ms duration read at 901_000 ms leaves
        // 900_000 ms; once past the end, or with no timer set, the result is clamped to 0.
        val remaining = (sleepStartTime + sleepDurationMs) - now
        return if (remaining <= 0) 0 else remaining
    }

    /** 根据播放器当前模式计算切换后的播放模式：0 -> 1，1 -> 3，3 -> 0。 */
    fun getPlayOrderMode(): Int? {
        // This returns the next mode in the INORDER -> SINGLE -> INORDER_SINGLE -> INORDER cycle.
        // It returns any other mode unchanged, and null when no player is connected.
        val mode = mediaPlayer?.getPlayMode()
        return when (mode) {
            RepeatMode.INORDER.value -> RepeatMode.SINGLE.value
            RepeatMode.SINGLE.value -> RepeatMode.INORDER_SINGLE.value
            RepeatMode.INORDER_SINGLE.value -> RepeatMode.INORDER.value
            else -> mode
        }
    }

    fun getMenuOrderMethod(): Int {
        return prefs.getMenuOrderMethod()
    }

    fun getLastPositionInfo(): String {
        return prefs.getLastPositionInfo()
    }

    fun getLastPositionName(): String {
        return prefs.getLastPositionName()
    }

    fun getPlayerState(): PlaybackController.PlayerState? {
        return mediaPlayer?.getPlayerState()
    }

    fun getCurrentChapter(): VoiceChapterEntity? {
        // Without an explicitly set chapter, the chapter at the player's index in the current list
        // is used, but only after media has been played; a negative index is read as 0.
        if (currentEntity == null && currentChapterList != null && hasPlayedMedia()) {
            val playerIndex = if (mediaPlayer!!.currentIndex >= 0) mediaPlayer!!.currentIndex else 0
            // An index beyond the list falls through and returns currentEntity, which is null in
            // this case.
            if (playerIndex < currentChapterList!!.size) {
                return currentChapterList!![playerIndex]
            }
        }
        return currentEntity
    }

    fun loadBookType(): Int {
        bookType = prefs.getBookType()
        // The stored value is read into bookType, and bookId is derived from it with the current
        // version.
        bookId = ChallengeCodeMapper.toCode(bookType, bookVersion)
        return bookType
    }

    /** 底部弹窗中已保存的选中索引。 */
    fun getSelectedIndex(type: Int): Int {
        return prefs.getSelectPosition(type)
    }

    fun getSavedSpeed(): Float {
        return prefs.getPlayerSpeed()
    }

    fun getPlayState(): PlaybackController.PlayState? {
        return mediaPlayer?.getPlayState()
    }

    fun loadVolumePosition(): Int {
        val result = prefs.getVolumePosition(bookType, bookVersion)
        // The in-memory volumeId becomes the id of the volume at the saved position in the list,
        // while the position is returned. For example, a saved 0 in the New Testament sets the id
        // of its first volume, not 1.
        volumeId = getVolumes().getOrNull(result)?.volumeId ?: (result + 1)
        return result
    }

    fun hasChapters(bookId: Int, volumeId: Int): Boolean {
        val key = buildDownloadKey(bookId, volumeId)
        // Unlike getChaptersFor, this only answers whether the pair is cached, without returning
        // the list.
        return chapterCache.isNotEmpty() && chapterCache.keys.contains(key)
    }

    fun isPlayerDataReady(): Boolean {
        return mediaPlayer!!.playQueue.count > 0
    }

    fun hasPlayedMedia(): Boolean {
        return prefs.hasPlayedMedia()
    }

    /** 播放器当前播放状态快捷访问。 */
    fun isAudioPlaying(): Boolean {
        return mediaPlayer != null && mediaPlayer!!.isPlaying()
    }

    fun onDownloadTaskUpdate(updatedTask: AudioDownloadTask?) {
        // Both ids are required, and the task's ids select the cached list that is changed in
        // place, so any view holding that same list sees the new status.
        val taskBookId = updatedTask!!.getBookId()!!
        val taskVolumeId = updatedTask.getVolumeId()!!
        val cachedChapters = getChaptersFor(taskBookId, taskVolumeId)
        // The current volume's list is looked up with the in-memory bookType and volumeId,
        // separately from the task's own volume.
        val currentChapters = getChaptersFor(bookType, volumeId)

        if (cachedChapters != null) {
            for (chapter in cachedChapters) {
                // A chapter matches only when both its volume id and chapter id equal the task's.
                if (chapter.getVolumeId() == updatedTask.getVolumeId() &&
                    chapter.getChapterId() == updatedTask.getChapterId()
                ) {
                    val status = updatedTask.getStatus()
                    when (status) {
                        BibleConstants.downloading -> {
                            // While downloading, progress, status and downloaded size are all
                            // copied; a finished task copies only status and size.
                            chapter.setProgressSize(updatedTask.getProgress()!!)
                            chapter.setDownStatus(updatedTask.getStatus()!!)
                            chapter.setFileSize(updatedTask.getDownloadedSize())
                        }
                        BibleConstants.downloaded -> {
                            chapter.setDownStatus(updatedTask.getStatus()!!)
                            chapter.setFileSize(updatedTask.getDownloadedSize())
                        }
                        BibleConstants.downloadFailed -> {
                            ToastUtils.showToast(
                                chapter.getVolumeName() + "_" + chapter.getChapterName() + "下载失败，请重试"
                            )
                            // A failed chapter is reset to -1 so it counts as not downloaded.
                            // Other statuses leave the chapter unchanged.
                            chapter.setDownStatus(-1)
                        }
                    }
                }
            }
        }

        // Both summaries are computed after the update, so the callback sees the states including
        // this task's change.
        val cachedDownloadState = computeDownloadState(cachedChapters)
        val currentDownloadState = computeDownloadState(currentChapters)

        callback?.onDownloadStateChanged(
            updatedTask,
            currentChapters,
            currentDownloadState,
            cachedChapters,
            cachedDownloadState
        )
    }

    fun play() {
        mediaPlayer?.playCurrentTrack()
    }

    fun pause() {
        mediaPlayer?.pauseIfPlaying()
    }

    fun playAtIndex(index: Int) {
        // The index is set before playback so the player's queue position and the playing track
        // agree.
        mediaPlayer?.setIndex(index)
        mediaPlayer?.playIndex(index)
    }

    fun playChapters(newChapters: MutableList<VoiceChapterEntity>, index: Int) {
        // setPlayList sets the index to the restored currentPlayIndex, and playAtIndex then
        // replaces it with the requested index.
        setPlayList(newChapters)
        playAtIndex(index)
    }

    fun playUrl(url: String) {
        mediaPlayer?.playUrl(url)
    }

    fun getBooks(): MutableList<BookEntity> {
        return prefs.getBooks()
    }

    fun getChaptersForVolume(): MutableList<VoiceChapterEntity> {
        // Uses the in-memory bookType, bookVersion and volumeId, so it follows the last
        // setBookType, setBookVersion or loadVolumePosition call.
        return prefs.getVoiceChaptersByVersion(bookType, bookVersion, volumeId)
    }

    fun getChaptersForVolumeId(volumeId: Int): MutableList<VoiceChapterEntity> {
        return prefs.getVoiceChaptersByVersion(bookType, bookVersion, volumeId)
    }

    fun getChaptersForBookVersion(bookType: Int, bookVersion: String, volumeId: Int): MutableList<VoiceChapterEntity> {
        return prefs.getVoiceChaptersByVersion(bookType, bookVersion, volumeId)
    }

    /** 按 "书_卷_章" 格式的已保存位置恢复章节列表及播放索引。 */
    fun restoreChapters(): MutableList<VoiceChapterEntity>? {
        val savedVersion = getLastPositionInfo()
        // The saved value is split on "_" into book, volume and chapter parts; for example "3_5_2"
        // gives chapter index 1, and a chapter part of 0 is clamped to index 0.
        val versionParts = savedVersion.split("_")
        // A saved string with fewer than three parts or a non-numeric part throws here;
        // onServiceConnected catches such exceptions.
        currentPlayIndex = Integer.parseInt(versionParts[2]) - 1
        if (currentPlayIndex < 0) {
            currentPlayIndex = 0
        }
        // If the saved book part is 0, or no media has been played yet, the code for the current
        // bookType and bookVersion is used instead of the saved book.
        val fetchBookId = when {
            Integer.parseInt(versionParts[0]) == 0 -> ChallengeCodeMapper.toCode(bookType, bookVersion)
            !hasPlayedMedia() -> ChallengeCodeMapper.toCode(bookType, bookVersion)
            else -> Integer.parseInt(versionParts[0])
        }
        // The saved volume part goes with the saved book: it is used when it is non-zero and media
        // has been played. Otherwise the current volumeId is used.
        val fetchVolumeId = when {
            Integer.parseInt(versionParts[1]) == 0 -> volumeId
            !hasPlayedMedia() -> volumeId
            else -> Integer.parseInt(versionParts[1])
        }
        // The list comes from stored data, not from chapterCache, so download statuses cached in
        // memory are not part of it.
        return prefs.getVoiceChapters(fetchBookId, fetchVolumeId)
    }

    fun getVolumes(): List<VolumeEntity> {
        return prefs.getVolumes(bookType, bookVersion)
    }

    fun getVolumesFor(bookType: Int, bookVersion: String): List<VolumeEntity> {
        return prefs.getVolumes(bookType, bookVersion)
    }

    fun saveVolumeChapter(volumeId: Int, chapterId: Int) {
        // The position is saved under the current in-memory bookType and bookVersion, while
        // saveProgress takes both as arguments.
        prefs.saveChapterPosition(bookType, bookVersion, volumeId, chapterId)
    }

    fun saveProgress(bookType: Int, bookVersion: String?, volumeId: Int, chapterId: Int) {
        prefs.saveChapterPosition(bookType, bookVersion, volumeId, chapterId)
    }

    fun setSleepTimer(minutes: Int) {
        // These are cleared first so that only the -30 option leaves the flag set, and only a timed
        // option leaves a remaining time.
        stopAfterCurrent = false
        sleepDurationMs = 0L
        // Only 120 and -30 are handled specially; every other value is taken as minutes.
        when (minutes) {
            // 120 cancels any pending stop; sleepStartTime is left as it was, but with a 0
            // duration getSleepRemainingMs returns 0.
            120 -> cancelSleepTimer()
            -30 -> {
                cancelSleepTimer()
                stopAfterCurrent = true
            }
            else -> {
                // For example, 30 gives 1_800_000 ms. A value of 0 posts the stop with no delay.
                sleepDurationMs = minutes * 60 * 1000L
                sleepStartTime = SystemClock.elapsedRealtime()
                // scheduleSleepTimer cancels any earlier pending stop first, so a new choice
                // replaces the old timer.
                scheduleSleepTimer()
            }
        }
    }

    fun bindViews(
        positionText: TextView?,
        durationText: TextView?,
        seekBar: SeekBar?,
        playButton: ImageView?,
        prevButton: ImageView?,
        nextButton: ImageView?,
        playbackListener: PlayerListener?
    ) {
        // These fields are not pushed to a player that is already connected; they reach the player
        // only on the next service connection.
        this.positionText = positionText
        this.durationText = durationText
        this.seekBar = seekBar
        this.playButton = playButton
        this.prevButton = prevButton
        this.nextButton = nextButton
        this.playbackListener = playbackListener
    }

    fun saveMenuOrderMethod(menuOrderMethod: Int) {
        prefs.saveMenuOrderMethod(menuOrderMethod)
    }

    fun cacheChapters(data: MutableList<VoiceChapterEntity>?) {
        if (data != null && data.isNotEmpty()) {
            // The key comes from the first chapter, so the whole list is assumed to belong to that
            // chapter's book and volume.
            val cacheKey = buildDownloadKey(data[0].getBookId()!!, data[0].getVolumeId()!!)
            // The first list cached for a key is kept, and later lists for the same key are
            // ignored, so download updates keep changing that first list.
            if (!chapterCache.keys.contains(cacheKey)) {
                chapterCache[cacheKey] = data
            }
        }
    }

    fun setPlayVoice(playVoiceEntity: VoiceChapterEntity) {
        // Besides the in-memory chapter, the chapter position is saved under the current book type
        // and version, and the full last position is saved for restoreChapters and the title shown
        // by showVolumeChapter.
        currentEntity = playVoiceEntity
        saveVolumeChapter(playVoiceEntity.getVolumeId()!!, playVoiceEntity.getChapterId()!!)
        prefs.saveLastPosition(playVoiceEntity)
    }

    fun setCallback(callback: PlaybackCallback) {
        this.callback = callback
    }

    fun saveBookVersion(currentBookVersion: String) {
        prefs.saveBibleVersion(currentBookVersion)
    }

    fun saveSelectedIndex(position: Int, type: Int) {
        prefs.saveSelectPosition(position, type)
    }

    /** 定时相关辅助方法。 */
    fun cancelSleepTimer() {
        // Removes only the pending sleepRunnable; sleepDurationMs is left unchanged.
        mainHandler.removeCallbacks(sleepRunnable)
    }

    fun saveSpeed(speed: Float?) {
        // A null speed is ignored, so nothing is saved.
        if (speed == null) return
        prefs.savePlayerSpeed(speed)
    }

    fun saveVolumeInfo(bookType: Int, bookVersion: String?, volumeId: Int, volumePosition: Int) {
        // Only volumeId is kept in memory; the volume position is stored.
        this.volumeId = volumeId
        prefs.saveVolumePosition(bookType, bookVersion, volumePosition)
    }

    fun scheduleSleepTimer() {
        cancelSleepTimer()
        // The stop is posted after sleepDurationMs; with a duration of 0 it is posted with no
        // delay.
        mainHandler.postDelayed(sleepRunnable, sleepDurationMs)
    }

    fun showVolumeChapter(tvVolumeChapter: TextView, defaultName: String) {
        val displayText = getLastPositionName()
        // With no saved name, the default name with chapter 1 is shown, for example "Genesis 1"
        // for "Genesis".
        if (TextUtils.isEmpty(displayText)) {
            tvVolumeChapter.text = "$defaultName 1"
        } else {
            tvVolumeChapter.text = displayText
        }
    }

    /**
     * 统计章节下载状态，得出整卷状态：
     * 有正在下载（1）的章节返回 1，全部已下载（2）返回 3，全部暂停（4）返回 2，其余返回 0。
     */
    fun computeDownloadState(chapters: MutableList<VoiceChapterEntity>?): Int {
        // A null list gives 0, while an empty list makes every count and the size 0 and so reaches
        // the all-downloaded check, which returns 3.
        if (chapters == null) return 0

        var undownloadedCount = 0
        var downloadingCount = 0
        var downloadedCount = 0
        var failedCount = 0
        var pausedCount = 0

        for (chapter in chapters) {
            val downStatus = chapter.getDownStatus()
            when (downStatus) {
                -1 -> undownloadedCount++
                BibleConstants.downloading -> downloadingCount++
                BibleConstants.downloaded -> downloadedCount++
                BibleConstants.downloadFailed -> failedCount++
                4 -> pausedCount++
            }
        }

        // Any chapter with a status outside the five counted ones makes the sum differ from the
        // size, and the result is then 0.
        if (undownloadedCount + downloadingCount + downloadedCount + failedCount + pausedCount == chapters.size) {
            // A single downloading chapter makes the whole volume report 1, whatever the others'
            // statuses are.
            if (downloadingCount > 0) {
                return 1
            }
            if (downloadedCount == chapters.size) {
                return 3
            }
            val downloadedAndFailed = downloadedCount + failedCount
            if (downloadedAndFailed != chapters.size &&
                downloadedAndFailed + pausedCount != chapters.size &&
                downloadedCount + pausedCount != chapters.size &&
                failedCount != chapters.size &&
                failedCount + pausedCount != chapters.size &&
                pausedCount == chapters.size
            ) {
                return 2
            }
        }
        return 0
    }

    fun setSpeed(speed: Float?) {
        if (speed == null) return
        // The speed is applied and saved only while a player is connected; without one, nothing is
        // stored.
        if (mediaPlayer != null) {
            mediaPlayer!!.setSpeed(speed)
            saveSpeed(speed)
        }
    }

    fun getPlayIconRes(): Int {
        // The icon follows the bookId derived from the current book type and version.
        return getDrawableForBook(bookId)
    }

    fun markMediaPlayed() {
        prefs.markMediaPlayed()
    }

    fun getDrawableForBook(bookId: Int): Int {
        return when (bookId) {
            // A version's two book ids share one icon. Unlisted ids fall back to the generic
            // background.
            1, 2 -> R.mipmap.play_niv
            3, 4 -> R.mipmap.play_kjv
            7, 8 -> R.mipmap.play_simplychinese
            17, 18 -> R.mipmap.play_nkjv
            25, 26 -> R.mipmap.play_chinese
            29, 30 -> R.mipmap.audio_krv
            else -> R.drawable.audio_item_bg
        }
    }

    /**
     * The list is stored even when no player is connected, so getCurrentChapterList and
     * getCurrentChapter still work; the player receives the queue only if it exists.
     */
    fun setPlayList(currentPlayChapterData: MutableList<VoiceChapterEntity>) {
        currentChapterList = currentPlayChapterData
        val playItemList = ArrayList<PlayItem>()

        for (chapterEntity in currentPlayChapterData) {
            val playItem = PlayItem()
            // 书籍 25、26 的音频按 7、8 请求
            var songBookId: Int? = chapterEntity.getBookId()
            // Only 25 and 26 are remapped; every other book id is sent unchanged, and the entity
            // itself keeps its own id.
            when (songBookId) {
                25 -> songBookId = 7
                26 -> songBookId = 8
            }
            playItem.setPath(
                (UrlUtils.resolveUrl("http://api.audio-service.example/bible/chapter/audio/download?version=2.2.4")
                        + "&bookId=" + songBookId
                        + "&volumeId=" + chapterEntity.getVolumeId()
                        + "&chapterId=" + chapterEntity.getChapterId())
            )
            // The title uses the chapter id, not the chapter name, for example "Genesis 3".
            playItem.setTitle(chapterEntity.getVolumeName() + " " + chapterEntity.getChapterId())
            playItemList.add(playItem)
        }

        // The track list is set first, then the chapter entities for the queue, then the index, so
        // the index refers to the list just loaded.
        mediaPlayer?.setMusicList(playItemList)
        mediaPlayer?.playQueue?.setChapters(currentPlayChapterData)
        mediaPlayer?.setIndex(currentPlayIndex)
    }

    fun getBookId(): Int {
        return bookId
    }

    fun updatePlayOrderIcon(ibPlayOrder: ImageButton) {
        // Each call advances the player to the next mode and draws its icon, so calling it twice
        // moves two steps; for example a player in INORDER switches to SINGLE, turns repeat-one on
        // and shows the single-cycle icon.
        val mode = getPlayOrderMode()
        if (mode != null) {
            // Repeat-one is enabled only for SINGLE, and the new mode is also persisted.
            mediaPlayer!!.setRepeatOne(mode == RepeatMode.SINGLE.value)
            mediaPlayer!!.setPlayMode(mode)
            AppPreferences.setMusicLoopStatus(mode)
        }
        // INORDER_SINGLE, any other mode and a missing player all show the same default icon.
        val playOrderDrawable = when (mode) {
            RepeatMode.INORDER.value -> R.mipmap.icon_play_cycle
            RepeatMode.SINGLE.value -> R.mipmap.icon_play_single_cycle
            else -> R.mipmap.icon_play_oder
        }
        ibPlayOrder.setImageResource(playOrderDrawable)
    }

    fun getVersionForBook(bookId: Int): String {
        // A version's two book ids share one version. Unlisted ids give an empty string.
        return when (bookId) {
            1, 2 -> BibleConstants.nivVersion
            3, 4 -> BibleConstants.kjvVersion
            5, 6 -> BibleConstants.nasbVersion
            7, 8 -> BibleConstants.chineseVersion
            9, 10 -> BibleConstants.esvVersion
            11, 12 -> BibleConstants.asvVersion
            13, 14 -> BibleConstants.nrsvVersion
            15, 16 -> BibleConstants.webVersion
            17, 18 -> BibleConstants.nkjvVersion
            19, 20 -> BibleConstants.chineseEnglishVersion
            21, 22 -> BibleConstants.contemporaryVersion
            23, 24 -> BibleConstants.modernChineseVersion
            25, 26 -> BibleConstants.traditionalEditionVersion
            27, 28 -> BibleConstants.devotionalVersion
            29, 30 -> BibleConstants.koreanVersion
            31, 32 -> BibleConstants.germanVersion
            33, 34 -> BibleConstants.spanishVersionRvr
            35, 36 -> BibleConstants.spanishVersionNtlh
            else -> ""
        }
    }

    fun setPlayerState(status: PlaybackController.PlayerState) {
        mediaPlayer?.setPlayerState(status)
    }

    fun buildBottomDialogItems(type: Int): List<AudioBottomDialogBean> {
        val items = ArrayList<AudioBottomDialogBean>()
        // Type 0 lists the current chapters, type 1 the sleep options and type 2 the speeds; any
        // other type gives an empty list.
        when (type) {
            0 -> {
                val chapterList = getCurrentChapterList()
                val currentChapterEntity = getCurrentChapter()
                if (chapterList != null) {
                    for (chapterEntity in chapterList) {
                        val bottomDialogBean = AudioBottomDialogBean()
                        val itemTitle = chapterEntity.getVolumeName() + " " + chapterEntity.getChapterName()
                        bottomDialogBean.itemTitle = itemTitle
                        // An item is checked only when both its volume id and chapter id match the
                        // current chapter; with no current chapter, none are checked.
                        if (currentChapterEntity?.getVolumeId() == chapterEntity.getVolumeId()) {
                            val currentId = currentChapterEntity?.getChapterId()
                            bottomDialogBean.itemCheckStatus = currentId == chapterEntity.getChapterId()
                        } else {
                            bottomDialogBean.itemCheckStatus = false
                        }
                        items.add(bottomDialogBean)
                    }
                }
            }
            1 -> {
                val selectedIndex = getSelectedIndex(type)
                var pointer = 0
                while (pointer <= 5) {
                    val bottomDialogBean = AudioBottomDialogBean()
                    // Positions 0 to 5 give multipliers -1, 0.5, 1, 2, 3 and 4, so the titles are
                    // -30, 15, 30, 60, 90 and 120, which include the -30 and 120 values
                    // setSleepTimer treats specially.
                    val multiplier = if (pointer - 1 == 0) 0.5f else pointer - 1f
                    bottomDialogBean.itemTitle = ((multiplier * 30).toInt()).toString()
                    // The check mark follows the saved index for this dialog type, not the timer
                    // that is running.
                    bottomDialogBean.itemCheckStatus = selectedIndex == pointer
                    items.add(bottomDialogBean)
                    pointer++
                }
            }
            2 -> {
                val selectedIndex = getSelectedIndex(type)
                var pointer = 0
                while (pointer <= 5) {
                    val bottomDialogBean = AudioBottomDialogBean()
                    // Positions 0 to 5 give "0.75", "1.0", "1.25", "1.5", "1.75" and "2.0", using
                    // Double's string form.
                    val title = (0.75 + pointer * 0.25).toString()
                    bottomDialogBean.itemTitle = title
                    bottomDialogBean.itemCheckStatus = selectedIndex == pointer
                    items.add(bottomDialogBean)
                    pointer++
                }
            }
        }
        return items
    }

    fun setBookType(bookType: Int) {
        this.bookType = bookType
        // bookId is recomputed whenever the book type or the version changes, so the two stay
        // consistent.
        this.bookId = ChallengeCodeMapper.toCode(bookType, bookVersion)
        // The book type is stored as well, so loadBookType gets it back on the next run.
        prefs.saveBookType(bookType)
    }

    fun loadChapterPosition(): Int {
        // The position is read for the in-memory bookType, bookVersion and volumeId, so those
        // should be loaded or set first.
        chapterPosition = prefs.getChapterPosition(bookType, bookVersion, volumeId)
        return chapterPosition
    }

    fun setBookVersion(bookVersion: String) {
        this.bookVersion = bookVersion
        this.bookId = ChallengeCodeMapper.toCode(bookType, bookVersion)
        // The version is saved with the audio-specific save, which getAudioBookVersion reads, not
        // with saveBookVersion.
        prefs.saveAudioBookVersion(bookVersion)
    }

    fun getAudioBookVersion(): String {
        return prefs.getAudioBookVersion()
    }

    fun stopPlayer() {
        // Stops through the same call the sleep timeout uses, without cancelling a pending sleep
        // timer.
        mediaPlayer?.stopAndReset()
    }

}
