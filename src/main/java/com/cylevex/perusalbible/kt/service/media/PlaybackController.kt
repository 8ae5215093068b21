/*
 * Runs one IjkMediaPlayer for one of MediaService's channels, feeding it tracks from a PlayQueue
 * and reporting to registered PlayerListeners. playerState tracks the engine: NORMAL idle,
 * BUFFERING during prepareAsync, START or PAUSE. playState tracks the button icon: IMAGE_PLAY
 * while paused, IMAGE_PAUSE while playing or about to play. Every track goes through startPlaying,
 * which prepares asynchronously; onPrepared then either starts the track or holds it paused, and
 * onCompletion picks what follows by player type and mode. Starting a track pauses the other two
 * controllers, and a Handler reports position every 100 ms while the engine is not idle.
 */
package com.cylevex.perusalbible.kt.service.media

import android.media.AudioManager
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.cylevex.perusalbible.kt.BibleApplication
import com.cylevex.perusalbible.kt.util.AppPreferences
import com.cylevex.perusalbible.kt.util.AudioPlayerController
import java.util.Random
import tv.danmaku.ijk.media.player.IMediaPlayer
import tv.danmaku.ijk.media.player.IjkMediaPlayer

class PlaybackController(
    private val mediaService: MediaService,
    private val playerType: Int // 1 Bible, 2 reading plan, 3 music
) : IMediaPlayer.OnBufferingUpdateListener,
    IMediaPlayer.OnCompletionListener,
    IMediaPlayer.OnErrorListener,
    IMediaPlayer.OnPreparedListener {

    /**
     * The no-argument Handler binds to the creating thread's Looper, here the main thread where
     * Service.onCreate runs.
     */
    private val progressHandler: Handler = ProgressHandler()
    private var mediaPlayer: IjkMediaPlayer? = null
    /**
     * Read by onCompletion only for the Bible player, and by playIndex to restart a track already
     * loaded.
     */
    private var repeatOne: Boolean = false
    private val listeners: MutableList<PlayerListener> = ArrayList()
    /**
     * Compared with RepeatMode values; any other number makes playNextInOrder and
     * playPreviousInOrder do nothing. setPlayMode changes only this copy, not the saved
     * preference.
     */
    private var playMode: Int = AppPreferences.getMusicLoopStatus()
    private var playState: PlayState = PlayState.IMAGE_PAUSE
    private var playerState: PlayerState = PlayerState.NORMAL
    val playQueue: PlayQueue = PlayQueue(playerType)

    enum class PlayState { IMAGE_PLAY, IMAGE_PAUSE }
    enum class PlayerState { START, PAUSE, BUFFERING, NORMAL }

    enum class RepeatMode(val value: Int) {
        INORDER(0), SINGLE(1), RANDOM(2), INORDER_SINGLE(3)
    }

    init {
        initPlayer()
    }

    private inner class ProgressHandler : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                // Message 0 is the polling loop: it reposts itself after 100 ms until playerState
                // becomes NORMAL. Message 1 sends a single update.
                0 -> {
                    notifyProgress()
                    if (playerState != PlayerState.NORMAL) {
                        progressHandler.sendEmptyMessageDelayed(0, 100)
                    }
                    notifyProgress()
                }
                1 -> notifyProgress()
            }
        }
    }

    private fun scheduleHandler(what: Int) {
        // Pending messages are cleared first so at most one polling chain runs; otherwise each
        // call would add another 100 ms loop.
        progressHandler.removeCallbacksAndMessages(null)
        progressHandler.sendEmptyMessageDelayed(what, 0)
    }

    private fun cancelProgressUpdates() {
        progressHandler.removeCallbacksAndMessages(null)
    }

    private fun notifyProgress() {
        // While buffering or idle the engine gives no usable position, so listeners hear nothing.
        // Positions are in the same unit that seek takes.
        if (playerState == PlayerState.BUFFERING || playerState == PlayerState.NORMAL) return
        mediaPlayer?.let { mp ->
            val current = mp.currentPosition
            val total = mp.duration
            for (listener in listeners) {
                listener.onProgress(current, total)
            }
        }
    }

    /**
     * Called once from init; the same engine is reused for every track through reset.
     */
    private fun initPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = IjkMediaPlayer()
            mediaPlayer?.let { mp ->
                mp.isLooping = false
                mp.setAudioStreamType(AudioManager.STREAM_MUSIC)
                mp.setOnPreparedListener(this)
                mp.setOnCompletionListener(this)
                mp.setOnBufferingUpdateListener(this)
                mp.setOnErrorListener(this)
            }
        }
    }

    override fun onPrepared(mp: IMediaPlayer) {
        // IMAGE_PLAY here means pause was pressed during buffering. In that case the prepared
        // track is held in PAUSE with a single progress update; otherwise it starts and polling
        // begins.
        if (playState == PlayState.IMAGE_PLAY) {
            playerState = PlayerState.PAUSE
            for (listener in listeners) listener.onPause(false)
            scheduleHandler(1)
        } else {
            mediaPlayer?.start()
            playerState = PlayerState.START
            for (listener in listeners) listener.onPlay(false)
            pauseOtherControllers()
            scheduleHandler(0)
        }
        for (listener in listeners) {
            listener.onPrepared()
        }
    }

    /**
     * Order matters: the others are paused, the UI is reset, and the engine is stopped and reset
     * before the new source is set.
     */
    private fun startPlaying(url: String) {
        pauseOtherControllers()
        playState = PlayState.IMAGE_PAUSE
        for (listener in listeners) listener.onPlay(false)

        resetPlayer()

        try {
            if (mediaPlayer?.isPlaying == true) {
                mediaPlayer?.stop()
            }
            AudioPlayerController.instance.markMediaPlayed()
            val speed = AudioPlayerController.instance.getSavedSpeed()
            mediaPlayer?.reset()
            mediaPlayer?.setSpeed(speed)
            mediaPlayer?.dataSource = url
            // A pending stop-after-current request is dropped once a new track starts, so it ends
            // only the track that was playing when it was set.
            AudioPlayerController.stopAfterCurrent = false
            // BUFFERING is set before prepareAsync so that togglePlayback ignores presses and
            // notifyProgress stays silent until onPrepared.
            playerState = PlayerState.BUFFERING
            mediaPlayer?.prepareAsync()

            // Listeners take onError as the notice that the track changed: they show the new
            // title, cover and lyrics.
            for (listener in listeners) {
                listener.onError()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBufferingUpdate(mp: IMediaPlayer, percent: Int) {
        for (listener in listeners) {
            listener.onBufferingUpdate(percent)
        }
    }

    private fun playNextTrack() {
        val url = playQueue.playNext()
        // An empty URL from the queue leaves the current track and UI untouched.
        if (TextUtils.isEmpty(url)) {
            return
        }

        for (listener in listeners) {
            listener.onStopped()
        }

        startPlaying(url)
        playState = PlayState.IMAGE_PAUSE
        for (listener in listeners) listener.onPlay(false)
    }

    override fun onCompletion(mp: IMediaPlayer) {
        // When stop-after-current is set, the finished track ends playback: the UI and engine are
        // reset, and listeners get no onRelease and no next track.
        if (AudioPlayerController.stopAfterCurrent) {
            AudioPlayerController.stopAfterCurrent = false
            stopAndReset()
            return
        }

        for (listener in listeners) {
            listener.onRelease()
        }

        // The plan player (2) stops at the end of a track. The Bible player follows
        // repeatOne, and the music player follows playMode.
        when (playerType) {
            // Example: music with playMode 1 (SINGLE) replays the same track. With mode 0 it moves
            // on, but a one-item queue makes playNextInOrder do nothing, so playback ends.
            1 -> if (repeatOne) playCurrentTrack() else playNextInOrder()
            3 -> if (playMode == RepeatMode.SINGLE.value) playCurrentTrack() else playNextInOrder()
        }
    }

    /**
     * A track that fails is not passed on to completion: the player goes back to idle and shows
     * paused, so playing loads the track again.
     */
    override fun onError(mp: IMediaPlayer, what: Int, extra: Int): Boolean {
        cancelProgressUpdates()
        mediaPlayer?.reset()
        playerState = PlayerState.NORMAL
        playState = PlayState.IMAGE_PLAY
        for (listener in listeners) listener.onPause(false)
        return true
    }

    private fun playPreviousTrack() {
        // Listeners get onComplete here, while playNextTrack sends onStopped.
        val url = playQueue.playPrevious()
        for (listener in listeners) {
            listener.onComplete()
        }

        startPlaying(url)
        playState = PlayState.IMAGE_PAUSE
        for (listener in listeners) {
            listener.onPlay(false)
        }
    }

    private fun pauseOtherControllers() {
        val bible = mediaService.biblePlayer
        val music = mediaService.musicPlayer
        val plan = mediaService.planPlayer
        // A `when` on this controller matches it against the service's fields by equals, which is
        // identity here. A controller that is none of the three pauses nothing.
        when (this) {
            bible -> {
                music?.pauseIfPlaying()
                plan?.pauseIfPlaying()
            }
            music -> {
                bible?.pauseIfPlaying()
                plan?.pauseIfPlaying()
            }
            plan -> {
                music?.pauseIfPlaying()
                bible?.pauseIfPlaying()
            }
        }
    }

    /**
     * Unlike stopAndReset, this also clears the queue and returns playerState to NORMAL.
     */
    fun stop() {
        resetPlayer()
        playQueue.reset()
        mediaPlayer?.stop()
        mediaPlayer?.reset()
        playerState = PlayerState.NORMAL
        for (listener in listeners) listener.onReset()
    }

    fun seek(progress: Int) {
        // mediaPlayer is set in init and never cleared in this class.
        mediaPlayer!!.seekTo(progress.toLong())
    }

    fun isPlaying(): Boolean {
        return mediaPlayer?.isPlaying == true
    }

    fun setMusicList(playlist: List<PlayItem>) {
        playQueue.setItems(playlist)
    }

    fun setRepeatOne(repeatOne: Boolean) {
        this.repeatOne = repeatOne
    }

    fun playNextInOrder() {
        when {
            // INORDER and SINGLE step forward unless the queue holds one item, RANDOM picks
            // another index, and INORDER_SINGLE stops at the last item.
            playMode == RepeatMode.INORDER.value || playMode == RepeatMode.SINGLE.value -> {
                if (!playQueue.isSingle()) playNextTrack()
            }
            playMode == RepeatMode.RANDOM.value -> playRandom()
            playMode == RepeatMode.INORDER_SINGLE.value -> if (!playQueue.isLast()) playNextTrack()
        }
    }

    fun playIndex(index: Int, showNotification: Boolean = false) {
        if (showNotification) {
            BibleApplication.mediaService?.notificationController?.showNotification()
        } else {
            BibleApplication.mediaService?.notificationController?.hideNotification()
        }

        // The path is read before the queue moves, so choosing the track already loaded does not
        // restart it unless repeatOne is set.
        val currentPath = currentMusic.path
        val updatedUrl = playQueue.playAt(index)

        if (updatedUrl != null && (updatedUrl != currentPath || repeatOne)) {
            startPlaying(updatedUrl)
        }
    }

    fun playCurrentTrack() {
        val currentIndex = playQueue.index
        // Passing the current index back to playAt restarts the same track from the beginning.
        val url = playQueue.playAt(currentIndex)
        startPlaying(url)
    }

    val currentMusic: PlayItem
        get() = playQueue.currentItem

    val currentIndex: Int get() = playQueue.index

    val musicList: List<PlayItem>
        get() = playQueue.items

    fun setIndex(index: Int) {
        playQueue.setIndex(index)
    }

    fun setSpeed(speed: Float) {
        mediaPlayer?.setSpeed(speed)
    }

    fun togglePlayback() {
        // The icon flips first. Example: a press during BUFFERING changes only playState to
        // IMAGE_PLAY, and onPrepared later holds the track paused.
        when (playState) {
            PlayState.IMAGE_PAUSE -> {
                playState = PlayState.IMAGE_PLAY
                for (listener in listeners) listener.onPause(true)
            }
            PlayState.IMAGE_PLAY -> {
                playState = PlayState.IMAGE_PAUSE
                for (listener in listeners) listener.onPlay(true)
            }
        }

        // The engine is really playing, so it is paused. playState is forced to IMAGE_PLAY
        // whatever the flip above produced.
        if (mediaPlayer?.isPlaying == true && playerState != PlayerState.PAUSE) {
            mediaPlayer?.pause()
            playerState = PlayerState.PAUSE
            cancelProgressUpdates()
            playState = PlayState.IMAGE_PLAY
            return
        }

        when (playerState) {
            PlayerState.PAUSE -> {
                mediaPlayer?.start()
                playerState = PlayerState.START
                scheduleHandler(0)
                playState = PlayState.IMAGE_PAUSE
                pauseOtherControllers()
            }
            PlayerState.BUFFERING -> {}
            else -> {
                // NORMAL, for example after onError reset the engine, reloads the queue's current
                // path from scratch.
                val url = playQueue.currentPath
                startPlaying(url)
            }
        }
    }

    fun playUrl(url: String) {
        startPlaying(url)
    }

    fun playPreviousInOrder() {
        when {
            playMode == RepeatMode.INORDER.value || playMode == RepeatMode.SINGLE.value -> {
                if (!playQueue.isSingle()) playPreviousTrack()
            }
            playMode == RepeatMode.RANDOM.value -> playRandom()
            // INORDER_SINGLE does not step back from the first item.
            playMode == RepeatMode.INORDER_SINGLE.value -> if (playQueue.index != 0) playPreviousTrack()
        }
    }

    fun playRandom() {
        // The draw repeats until it differs from the current index when there are at least two
        // items. Example: with 2 items, each draw has a one-in-two chance of giving the other one.
        // With one item, index 0 simply replays.
        val randomIndex = Random().nextInt(playQueue.count)
        if (randomIndex == currentIndex && playQueue.count > 1) {
            playRandom()
        } else {
            val url = playQueue.playAt(randomIndex)
            startPlaying(url)
        }
    }

    fun pauseIfPlaying() {
        // START pauses the engine. BUFFERING only sets the icon state, which onPrepared reads to
        // hold the track. PAUSE and NORMAL are left as they are.
        when (playerState) {
            PlayerState.START -> {
                mediaPlayer?.pause()
                playerState = PlayerState.PAUSE
                cancelProgressUpdates()
                playState = PlayState.IMAGE_PLAY
                for (listener in listeners) listener.onPause(false)
            }
            PlayerState.BUFFERING -> {
                playState = PlayState.IMAGE_PLAY
                for (listener in listeners) listener.onPause(false)
            }
            else -> {}
        }
    }

    fun bindViews(
        positionText: TextView?,
        durationText: TextView?,
        seekBar: SeekBar?,
        playButton: ImageView?,
        prevButton: ImageView?,
        nextButton: ImageView?
    ) {
        // Each call wraps the views in a new PlaybackControls, then updateUi pushes the current
        // state to listeners.
        val controls = PlaybackControls(this)
        controls.bindViews(positionText, durationText, seekBar, playButton, prevButton, nextButton)
        updateUi()
    }

    fun togglePlayPause() = togglePlayback()

    fun getPlayState(): PlayState = playState

    fun getPlayerState(): PlayerState = playerState

    fun setPlayerState(status: PlayerState) {
        // Only the field changes; the engine is not touched.
        playerState = status
    }

    fun getPlayMode(): Int = playMode

    fun setPlayMode(playMode: Int) {
        this.playMode = playMode
    }

    /**
     * Resets the UI side only: polling stops, listeners show the playing icon, and progress and
     * buffering go to zero. The engine and queue are untouched.
     */
    fun resetPlayer() {
        cancelProgressUpdates()
        playState = PlayState.IMAGE_PAUSE
        for (listener in listeners) {
            listener.onPlay(false)
            listener.onProgress(0, 0)
            listener.onBufferingUpdate(0)
        }
    }

    /**
     * The engine goes back to idle, but the queue position and playerState are kept.
     */
    fun stopAndReset() {
        resetPlayer()
        if (mediaPlayer?.isPlaying == true) {
            mediaPlayer?.stop()
        }
        mediaPlayer?.reset()
    }

    fun updateUi() {
        // When playerState is NORMAL the message finds nothing to report and does not repeat.
        scheduleHandler(0)
        if (playerState == PlayerState.PAUSE || playerState == PlayerState.NORMAL) {
            for (listener in listeners) {
                listener.onPause(false)
            }
        } else {
            for (listener in listeners) {
                listener.onPlay(false)
            }
        }
    }

    fun addListener(listener: PlayerListener) {
        // Duplicates by equals are ignored, so each listener hears each event once.
        if (listeners.contains(listener)) return
        listeners.add(listener)
    }

    fun removeListener(listener: PlayerListener) {
        if (!listeners.contains(listener)) return
        listeners.remove(listener)
    }
}
