/*
 * Shows a book volume as a pager with one chapter per page, and lets the reader select verses
 * (sections) to share, copy, follow or annotate, mark the chapter as a favorite, change text
 * settings stored in AppPreferences, and play chapter audio. Moving to a page runs onItemChanged,
 * which reloads the shared per-page state: currentIndex, pageNumber, chapterEntity, sections, the
 * favorite state and the current fragment. Audio is either streamed through AudioPlayerController
 * or downloaded with OkHttp into the app's "DownMusic" external files folder. The download thread
 * reports progress through a main-thread Handler using message codes 0 to 3. onCreate must call
 * setContentView before readIntentExtras, because readIntentExtras finds the views and builds the
 * pager, and onResume binds the player views and service once.
 */
package com.cylevex.perusalbible.kt.ui.activity

import android.annotation.SuppressLint
import android.app.FragmentTransaction
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Message
import android.text.ClipboardManager
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.ToggleButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.cylevex.perusalbible.kt.R
import com.cylevex.perusalbible.kt.bean.AudioDownloadTask
import com.cylevex.perusalbible.kt.bean.ChapterEntity
import com.cylevex.perusalbible.kt.bean.SectionEntity
import com.cylevex.perusalbible.kt.bean.VoiceChapterEntity
import com.cylevex.perusalbible.kt.dao.BibleDao
import com.cylevex.perusalbible.kt.constants.AdManager
import com.cylevex.perusalbible.kt.constants.BibleConstants
import com.cylevex.perusalbible.kt.fragment.ChapterContentFragment
import com.cylevex.perusalbible.kt.service.media.PlaybackController
import com.cylevex.perusalbible.kt.service.media.PlayerListener
import com.cylevex.perusalbible.kt.ui.fragment.transformer.OrientedViewPager
import com.cylevex.perusalbible.kt.ui.fragment.transformer.PageTransformer
import com.cylevex.perusalbible.kt.ui.view.MusicSelectDialog
import com.cylevex.perusalbible.kt.ui.view.NodeSelectDialog
import com.cylevex.perusalbible.kt.ui.view.SlideViewGroup
import com.cylevex.perusalbible.kt.util.AppInfo
import com.cylevex.perusalbible.kt.util.AppPreferences
import com.cylevex.perusalbible.kt.util.AudioPlayerController
import com.cylevex.perusalbible.kt.util.CustomToast
import com.cylevex.perusalbible.kt.util.FileSizeUtils
import com.cylevex.perusalbible.kt.util.SectionListener
import com.cylevex.perusalbible.kt.util.ThrottledClickListener
import com.cylevex.perusalbible.kt.util.UrlUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.mibenia.adcore.ads2.SuperAdManager
import okhttp3.Request
import okhttp3.Call
import okhttp3.Response
import okhttp3.Callback
import zhou.colorpalette.ColorSelectDialogFragment
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.Serializable

/**
 * Reader screen. SlideViewGroup's onItemChanged and onRelease drive page state, while every
 * PlayerListener callback is left empty, so the music button and seek bar follow this class's own
 * isPlaying and isPaused flags rather than player events.
 */
class BibleDetailActivity : OldBaseActivity(), SlideViewGroup.OnItemChangeListener ,PlayerListener{
    /**
     * Ids of the chapter being read, first taken from the chapter at the starting page; chapterId
     * is later stepped up or down in onItemChanged alongside pageNumber.
     */
    private var bookId = 0
    private var volumeId = 0
    private var chapterId = 0
    /**
     * Page count from the "zPage" extra (default 1); it sizes pageFragments and bounds the page
     * buttons.
     */
    private var totalPages = 0
    /**
     * Zero-based starting page from the "dPage" extra; it indexes chapters and sets the pager's
     * first item.
     */
    private var pageIndex = 0
    /**
     * Book and volume ids exactly as passed in the intent; they select the chapter list and which
     * buttons are shown, and relaunchSelf passes them on.
     */
    private var openedBookId = 0
    private var openedVolumeId = 0
    /**
     * "continue_play" extra: when true, closing the reader leaves the player running, and onCreate
     * shows the playing state at start.
     */
    private var continuePlay = false
    /**
     * One-based number of the page shown, kept one ahead of currentIndex; for example, page index
     * 2 gives pageNumber 3.
     */
    private var pageNumber = 0
    /**
     * Favorite flag of the current chapter: 1 means favorited and 0 means not; the collect button
     * toggles between the two.
     */
    private var collectState = 0
    /**
     * Zero-based index into chapters and pageFragments for the page on screen, set from the pager
     * position in onItemChanged.
     */
    private  var currentIndex = 0
    /**
     * Given to every ChapterContentFragment so that verse taps and selection changes reach the
     * activity's sections and selectLists, and the action bar follows the selection.
     */
    private val selectListener = object : SectionListener{
        override fun onSelectionChanged(selectLists: MutableList<SectionEntity>) {
            // Keeps the list it is given, not a copy, so later clears and additions here act on
            // that same list object.
            statusBar!!.visibility = if (selectLists.isNotEmpty()) View.VISIBLE else View.GONE
            this@BibleDetailActivity.selectLists = selectLists
        }

        // Toggles one verse; position indexes the activity's sections, which onItemChanged reloads
        // for each chapter, so it must match the list shown on the current page.
        override fun onItemClick(view: View?, position: Int) {
            val node = sections[position]
            if (node.isChecked) {
                // Unchecking restores the normal background: black in night mode, otherwise the
                // stored background color; checking paints the highlight color instead.
                if (AppPreferences.getCustomBibleDetailNightMode()) {
                    view?.setBackgroundResource(R.color.black)
                } else {
                    view?.setBackgroundColor(AppPreferences.getCustomBibleDetailTextBgColor())
                }

                node.isChecked = false
                selectLists.remove(node)
            } else {
                view?.setBackgroundResource(R.color.shen_hui)
                node.isChecked = true
                selectLists.add(node)
            }
            // The action bar stays visible while at least one verse is selected and hides when the
            // last one is unchecked.
            statusBar!!.visibility = if (selectLists.isNotEmpty()) View.VISIBLE else View.GONE
        }

    }

    /**
     * Dispatches every button of the screen by view id; throttled repeat taps reach onRapidClick,
     * which ignores them, and each handled tap ends with an analytics event carrying the view id.
     */
    private val clickListener = object : ThrottledClickListener() {
        override fun onSafeClick(view: View) {
            when (view.id) {
                R.id.bible_detail_finish -> {
                    closeReader()
                }
                R.id.bible_detail_text_size -> {
                    showTextSettings()
                }
                // Favorite toggle: adding uses the bookId, volumeId and chapterId fields, while
                // removing uses the ids of chapterEntity, and the icon and a toast follow each
                // change.
                R.id.bible_detail_collect_btn -> if (collectState == 0) {
                    collectState = 1
                    infoQueryDao.addFavorite(bookId, volumeId, chapterId)
                    collectButton!!.setImageResource(R.mipmap.collect_image)
                    CustomToast.makeNormal(this@BibleDetailActivity, resources.getString(R.string.operation_success_tishi), 3).show()
                } else if (collectState == 1) {
                    collectState = 0
                    infoQueryDao.deleteFavorite(chapterEntity!!.bookId, chapterEntity!!.volumeId, chapterEntity!!.chapterId)
                    CustomToast.makeForced(this@BibleDetailActivity, resources.getString(R.string.operation_success_tishi), 3).show()
                    collectButton!!.setImageResource(R.mipmap.collect_image_n)
                }
                // Only sets the pager item; the pager's page listener then runs onItemChanged,
                // which updates the title, the buttons and the chapter state.
                R.id.bible_detail_lift -> {
                    viewPager!!.currentItem = currentIndex - 1
                }
                R.id.bible_detail_right -> {
                    viewPager!!.currentItem = currentIndex + 1
                }
                // Hides the selection bar and opens the note menu built in initNodeMenu, whose
                // buttons forward the selection to the note screens.
                R.id.detail_status_note -> {
                    statusBar!!.visibility = View.GONE
                    menuDialog!!.show()
                }
                // Full-screen mode only hides or shows the title bar; the flag records which of
                // the two states is current.
                R.id.detail_status_full -> {
                    if (fullScreen) {
                        titleBar!!.visibility = View.VISIBLE
                        fullScreen = false
                    } else {
                        titleBar!!.visibility = View.GONE
                        fullScreen = true
                    }
                }
                // Each selected verse adds a line from String.format plus a line with its content;
                // index is the verse's one-based position in sections, so the third verse gives 3.
                // Nothing is sent when no verse is selected.
                R.id.detail_status_share -> {
                    val sb = StringBuilder()
                    if (selectLists.isNotEmpty()) {
                        for (i in selectLists.indices) {
                            val node = selectLists[i]
                            val index = sections.indexOf(node) + 1
                            val title = String.format("", node.volumeName, pageNumber, index)
                            sb.append(title).append("\n").append(node.content).append("\n")
                        }

                        val sendIntent = Intent()
                        sendIntent.action = Intent.ACTION_SEND
                        sendIntent.putExtra(Intent.EXTRA_TEXT, sb.toString())
                        sendIntent.type = "text/plain"
                        startActivity(Intent.createChooser(sendIntent, ""))
                    }
                    sb.setLength(0)
                }
                // Builds the same text as sharing, passes it through the current page adapter's
                // convertText and puts the result on the clipboard; this runs and shows its toast
                // even with an empty selection.
                R.id.detail_status_copy -> {
                    statusBar!!.visibility = View.GONE
                    val sb = StringBuilder()
                    if (selectLists.isNotEmpty()) {
                        for (i in selectLists.indices) {
                            val node = selectLists[i]
                            val index = sections.indexOf(node) + 1
                            val title = String.format("", node.volumeName, pageNumber, index)
                            sb.append(title).append("\n").append(node.content).append("\n")
                        }

                    }

                    // The SDK string is parsed to an int to pick between the android.text and
                    // android.content clipboard managers; both branches store the same converted
                    // text.
                    val sdk = Build.VERSION.SDK.toInt()
                    if (sdk >= Build.VERSION_CODES.HONEYCOMB) {
                        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                        clipboard.text = currentPage!!.adapter!!.convertText(sb.toString())
                    } else {
                        val clipboard = getSystemService(CLIPBOARD_SERVICE) as android.content.ClipboardManager
                        clipboard.setPrimaryClip(ClipData.newPlainText(null,
                                currentPage!!.adapter!!.convertText(sb.toString())))
                    }
                    CustomToast.makeNormal(this@BibleDetailActivity,
                            resources.getString(R.string.bible_copy_tishi),
                            3).show()
                    sb.setLength(0)
                }
                // Follows each selected verse that is not followed yet: it is saved, marked with
                // isAttention 1, and the chapter's sections are reloaded into the current page. A
                // verse whose sectionId is not positive returns from onSafeClick at once, which
                // also skips the clearing and the analytics log below.
                R.id.detail_status_follow -> {
                    statusBar!!.visibility = View.GONE
                    if (selectLists.isNotEmpty()) {
                        for (i in selectLists.indices) {
                            if (selectLists[i].isAttention != null && selectLists[i].isAttention == 0) {
                                if (selectLists[i].sectionId > 0) {
                                    infoQueryDao.addAttention(selectLists[i])
                                    selectLists[i].isAttention = 1
                                    CustomToast.makeForced(this@BibleDetailActivity,
                                            resources.getString(R.string.operation_success_tishi),
                                            3).show()
                                    sections = infoQueryDao.getSections(bookId, volumeId, chapterId)
                                    currentPage!!.adapter!!.setItems(sections)
                                } else {
                                    return
                                }
                            }
                        }
                    }
                    // Unchecks and forgets the selection after following, so the next taps start
                    // from an empty set.
                    selectLists.forEach { it.isChecked = false }
                    selectLists.clear()
                }
                // The version link restarts this screen for the other book id; the remaining ids
                // toggle audio or open a color picker for the button that was tapped.
                R.id.tv_lx_version -> relaunchSelf()
                R.id.detail_music_btn -> toggleAudio()
                R.id.detail_textcolor_btn -> showColorPicker(view, "textColor")
                R.id.detail_text_bgcolor_btn -> showColorPicker(view, "textBgColor")
                else -> {
                }
            }
            // Logged after every branch that does not return early, including ids with no action.
            val instance:FirebaseAnalytics = FirebaseAnalytics.getInstance(this@BibleDetailActivity)
            val bundle:Bundle = Bundle()
            bundle.putInt("viewId",view.id)
            instance.logEvent("click_bible_detail_views",bundle)
        }

        override fun onRapidClick(view: View) {}
    }
    private var viewPager: OrientedViewPager? = null

    private var pagerAdapter: BiblePagerAdapter? = null

    private var followButton: ImageView? = null
    private var noteButton: ImageView? = null
    private var fullButton: ImageView? = null
    private var copyButton: ImageView? = null
    private var shareButton: ImageView? = null

    /**
     * Fragment for currentIndex; its adapter supplies convertText for copying and receives
     * reloaded sections after following.
     */
    private var currentPage: ChapterContentFragment? = null
    /**
     * One fragment per page, built once in initPages and shared with the pager adapter; the list
     * index equals the page index.
     */
    private val pageFragments = ArrayList<ChapterContentFragment>()
    private val infoQueryDao = BibleDao()
    private var menuDialog: NodeSelectDialog? = null
    private var settingsPopup: PopupWindow? = null
    private var textTypePopup: PopupWindow? = null
    private var downloadPopup: PopupWindow? = null
    private var textTypeText: TextView? = null
    private var nightMode = false
    private var fullScreen = false
    private var isPlaying = false
    private var isPaused = false

    private var closeButton: ImageButton? = null
    private var textSizeButton: ImageButton? = null
    private var collectButton: ImageButton? = null
    private var prevButton: ImageButton? = null
    private var nextButton: ImageButton? = null

    private var audioPlayer: PlaybackController? = null


    private var downloadMsgView: TextView? = null
    private var titleBar: RelativeLayout? = null
    private var statusBar: LinearLayout? = null
    private var titleView: TextView? = null
    private var versionView: TextView? = null
    private var downloadProgress: ProgressBar? = null
    /**
     * Verses of the chapter on screen, reloaded in onItemChanged and after following; selection
     * taps look up their position here.
     */
    private var sections = mutableListOf<SectionEntity>()
    /**
     * Selected verses in tap order; cleared on every page change, after following and when
     * closing.
     */
    private var selectLists = mutableListOf<SectionEntity>()
    /**
     * Filled from chapters when online playback is chosen, and then handed to the player together
     * with currentIndex.
     */
    private var voiceChapters = mutableListOf<VoiceChapterEntity>()
    /**
     * Remote address, local file name and folder of the current chapter's audio, all set in
     * toggleAudio before any download or local play.
     */
    private var audioUrl: String? = null
    private var audioFileName: String? = null
    private var audioDir: String? = null
    private var chapterEntity: ChapterEntity? = null
    private var chapters: List<ChapterEntity>? = null
    /**
     * True from downloadAudio until the handler handles message 2 or 3, or until a cancel; once it
     * is cleared, late messages 2 and 3 skip their work.
     */
    private var isDownloading = false
    /**
     * Held so that back and onDestroy can cancel an active download.
     */
    private var downloadCall: Call? = null
    /**
     * Content length of the response, used as the progress bar maximum and as the divisor for the
     * percentage.
     */
    private var downloadTotal = 0
    /**
     * Bytes written so far; the OkHttp thread increases it and the handler reads it on the main
     * thread.
     */
    private var downloadedBytes = 0

    private var adView:RelativeLayout ?= null

    /**
     * Created on the main thread as the activity is built, so handleMessage updates views there.
     * Codes: 0 sets the bar maximum, 1 shows progress, 2 finishes a download, 3 handles a failed
     * one.
     */
    @SuppressLint("HandlerLeak")
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (!Thread.currentThread().isInterrupted) {
                when (msg.what) {
                    0 -> downloadProgress!!.max = downloadTotal
                    // Integer percentage; for example, 300 of 1200 bytes shows "25%".
                    1 -> {
                        downloadProgress!!.progress = downloadedBytes
                        val percent = downloadedBytes * 100 / downloadTotal
                        downloadMsgView!!.text = "$percent%"
                    }
                    // Completed download: records an AudioDownloadTask for the chapter with status
                    // downloaded, the file path and its formatted size, then plays the local file.
                    // The count is reset so the next download starts from zero.
                    2 -> {
                        downloadPopup!!.dismiss()
                        if (isDownloading) {
                            CustomToast.makeNormal(this@BibleDetailActivity,
                                    resources.getString(R.string.bible_music_download_failed_yes), 3).show()
                            downloadedBytes = 0
                            val path = audioDir + File.separator + audioFileName
                            val voiceInfo = AudioDownloadTask(
                                    chapterEntity!!.bookId,
                                    chapterEntity!!.volumeId,
                                    chapterEntity!!.chapterId)
                            voiceInfo.status = BibleConstants.downloaded
                            voiceInfo.audioFile = path
                            voiceInfo.fileSize = FileSizeUtils.getFormattedSize(path, 3)
                            infoQueryDao.saveChapterAudio(voiceInfo)
                            playFile("$audioDir${File.separator}$audioFileName")

                        }

                        isDownloading = false
                    }
                    // Sent from onFailure, from an IOException in onResponse, and from a
                    // non-success HTTP status.
                    3 -> {
                        downloadPopup!!.dismiss()
                        // A failed or broken download is neither kept nor recorded nor played.
                        if (isDownloading) {
                            CustomToast.makeNormal(this@BibleDetailActivity,
                                    resources.getString(R.string.bible_music_download_failed_no), 3).show()
                            downloadedBytes = 0
                            deleteLocalFile("$audioDir${File.separator}$audioFileName")
                        }
                        isDownloading = false
                    }
                }
            }
        }
    }

    /**
     * Passes the selected verses under "selectList" only when some are selected: the update button
     * opens NoteListActivity, and the add button opens NodeDetailActivity with seleType "addNew".
     * The dialog closes after any tap.
     */
    private var menuOnClickListener: View.OnClickListener = View.OnClickListener{v ->
        val bundle = Bundle()
        if (selectLists.isNotEmpty()) {
            bundle.putSerializable("selectList", selectLists as Serializable)
        }

        when (v.id) {
            R.id.node_select_update -> {
                startActivity(Intent(this@BibleDetailActivity, NoteListActivity::class.java).putExtras(bundle))
            }
            R.id.node_delect_add -> {
                startActivity(Intent(this@BibleDetailActivity, NodeDetailActivity::class.java)
                        .putExtra("seleType", "addNew").putExtras(bundle))
            }
        }
        menuDialog!!.cancel()
    }

    /**
     * 播放控制器是否已绑定
     */
    private var isPlayerBound = false

    private var startTimeView: TextView? = null
    private var stopTimeView: TextView? = null
    private var musicSeekBarLayout: LinearLayout? = null
    private var musicSeekBar: SeekBar? = null
    private var musicButton: ImageView? = null
    private var lastSelected: Int = -1

    /**
     * Colors used as defaults; textColor is also the starting color offered by the color picker.
     */
    private var textColor = 0xFF666666.toInt()//文字默认颜色
    private var bgColor = 0xFFECEBEB.toInt()//文字背景默认颜色

    /**
     * Values taken from the settings sliders before they are saved; line spacing is in tenths, so
     * 10 is shown as 1.0.
     */
    private var lineSpacing: Int = 10//文字间距默认为10
    private var textSize: Int = 16

    /**
     * currentPosition is one-based: pager position 2 arrives as 3, which gives currentIndex 2 and
     * the title "(3/N)". The chapter, its sections and its favorite state are reloaded from
     * chapters[currentIndex], so chapters must hold at least totalPages entries.
     */
    override fun onItemChanged(currentPosition: Int) {
        currentIndex = currentPosition - 1
        selectLists.clear()
        statusBar!!.visibility = View.GONE
        chapterEntity = chapters!![currentIndex]
        sections = infoQueryDao.getSections(bookId, volumeId, chapterEntity!!.chapterId)
        collectState = if (infoQueryDao.isChapterFavorited(bookId, volumeId, chapterEntity!!.chapterId)) 1 else 0
        if (collectState == 1) {
            collectButton!!.setImageResource(R.mipmap.collect_image)
        } else {
            collectButton!!.setImageResource(R.mipmap.collect_image_n)
        }
        titleView!!.text = "(" + currentPosition + "/" + totalPages + ")"
        // pageNumber moves one step toward currentPosition on each call, with chapterId moved
        // alongside; for example, pageNumber 2 and position 3 give chapterId + 1 and pageNumber 3.
        if (currentPosition > pageNumber) {
            chapterId++
            pageNumber++
        }

        if (currentPosition < pageNumber) {
            chapterId--
            pageNumber--
        }
        // Any playing or paused audio belongs to the previous chapter, so it is stopped before the
        // buttons and the current fragment are updated.
        stopPlayback()
        updatePageButtons()
        currentPage = pageFragments[currentIndex]
    }

    /**
     * Moves the pager to the zero-based item currentIndex + 1, that is, the page after the one on
     * screen.
     */
    override fun onRelease() {
        viewPager?.setCurrentItem(currentIndex + 1)
    }

    override fun finish() {
        super.finish()
    }

    /**
     * During a download, back cancels the call, removes the chapter's audio record and its file,
     * and keeps the screen open; isDownloading is cleared first, so the failure message the cancel
     * produces does nothing. Without a download, the activity finishes.
     */
    override fun onBackPressed() {
        if (isDownloading) {
            isDownloading = false
            downloadCall?.cancel()
            downloadPopup!!.dismiss()

            val voiceInfo = AudioDownloadTask(
                    chapterEntity!!.bookId,
                    chapterEntity!!.volumeId,
                    chapterEntity!!.chapterId)
            infoQueryDao.deleteChapterAudio(voiceInfo)

            // Same name pattern as in toggleAudio; for example, book 1, volume 2, chapter 3 gives
            // "1_2_3.mp3".
            var fileName = (""
                    + chapterEntity!!.bookId
                    + "_"
                    + chapterEntity!!.volumeId
                    + "_"
                    + chapterEntity!!.chapterId
                    + ".mp3")
            val path:File = getExternalFilesDir("DownMusic")!!
            deleteLocalFile("${path.path}${File.separator}$fileName")
            Log.i("devlog", "")
        } else {
            finish()
        }
    }


    /**
     * Starts a new instance of this screen at the same page (pageNumber - 1 is the zero-based
     * index) with the same volume; an even openedBookId passes 28 and an odd one passes 27. The
     * player is unbound first and this instance is not finished.
     */
    private fun relaunchSelf() {
        if (isPlayerBound) {
            AudioPlayerController.instance.unbindFromService()
            isPlayerBound = false
        }
        val extras = Bundle()
        extras.putInt("dPage", pageNumber - 1)
        extras.putInt("zPage", totalPages)
        extras.putInt("bookId", if (openedBookId % 2 == 0) 28 else 27)
        extras.putInt("volumeId", openedVolumeId)
        val intent = Intent(this@BibleDetailActivity, BibleDetailActivity::class.java)
        intent.putExtras(extras)
        startActivity(intent)
    }

    /**
     * Leaves the reader; the player is stopped and reset to NORMAL unless continuePlay was
     * requested, and the service is unbound before finishing.
     */
    private fun closeReader() {
        selectLists.clear()
        if (!continuePlay) {
            AudioPlayerController.instance.stopPlayer()
            AudioPlayerController.instance.setPlayerState(PlaybackController.PlayerState.NORMAL)
        }
        if (isPlayerBound) {
            AudioPlayerController.instance.unbindFromService()
            isPlayerBound = false
        }
        finish()
    }

    private fun initNodeMenu() {
        menuDialog = NodeSelectDialog(this@BibleDetailActivity, menuOnClickListener)
    }

    /**
     * Creates a new OkHttpClient and queues the request asynchronously; the callbacks run off the
     * main thread and report only through handler messages. The file goes to
     * audioDir/audioFileName, which toggleAudio must have set.
     */
    private fun downloadAudio() {
        isDownloading = true
        val okHttpClient = okhttp3.OkHttpClient()
        val request = Request.Builder().url(audioUrl).build()
        downloadCall = okHttpClient.newCall(request)
        downloadCall!!.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                handler.sendMessage(handler.obtainMessage(3))
            }

            override fun onResponse(call: Call, response: Response) {
                var fileOutputStream: FileOutputStream? = null
                var inputStream: InputStream? = null
                try {
                    inputStream = response.body()!!.byteStream()
                    // The status check comes after the body stream is taken, so a failed status
                    // still leaves that stream for the finally block to close.
                    if (!response.isSuccessful) throw IOException("HTTP " + response.code())
                    downloadTotal = response.body()!!.contentLength().toInt()
                    handler.sendMessage( handler.obtainMessage(0))
                    val file:File = File("${audioDir.toString()}${File.separator}${audioFileName.toString()}")
                    fileOutputStream = FileOutputStream(file)
                    // Copies in 1 KB chunks; each chunk adds to downloadedBytes and posts message
                    // 1, so the bar moves once per chunk.
                    val bs = ByteArray(1024)
                    var len: Int = inputStream.read(bs)
                    while (len != -1) {
                        fileOutputStream.write(bs, 0, len)
                        fileOutputStream.flush()
                        downloadedBytes += len
                        handler.sendMessage(handler.obtainMessage(1))
                        len = inputStream.read(bs)
                    }

                    fileOutputStream.close()
                    inputStream.close()
                    // Message 2 is posted only after the whole body was written and both streams
                    // were closed.
                    handler.sendMessage(handler.obtainMessage(2))

                } catch (e: IOException) {
                    e.printStackTrace()
                    handler.sendMessage(handler.obtainMessage(3))
                } finally {
                    try {
                        fileOutputStream?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    try {
                        inputStream?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val vers = Build.VERSION.SDK_INT
        // Lollipop and later draw the layout under a black status bar; KitKat uses a translucent
        // status bar flag instead.
        if (vers >= Build.VERSION_CODES.LOLLIPOP) {
            val decorView:View = window.decorView
            val option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            decorView.systemUiVisibility = option
            window.statusBarColor = resources.getColor(R.color.black)
        } else if (vers >= Build.VERSION_CODES.KITKAT) {
            val winParams = window.attributes
            val bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            val bitsNew = winParams.flags or bits
            winParams.flags = bitsNew
        }

        // The layout must be set before readIntentExtras, which looks up the views and builds the
        // pager.
        setContentView(R.layout.bible_detail_activity)
        readIntentExtras()

        // Derived from the starting index before updatePageButtons reads it; for example, dPage 4
        // gives page 5.
        this.pageNumber = this.pageIndex + 1
        updatePageButtons()
        initNodeMenu()
        initData()
        viewPager?.currentItem = this.pageIndex
        // Only shows the playing state; no playback is started here.
        if (continuePlay) {
            isPlaying = true
            musicButton!!.isSelected = true
            musicSeekBarLayout!!.visibility = View.VISIBLE
        }
        loadAd()
    }

    /**
     * A download still running when the screen is destroyed is cancelled and its partial file
     * removed; the ad session is closed in every case.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (isDownloading) {
            isDownloading = false
            downloadCall?.cancel()
            downloadPopup?.dismiss()
            deleteLocalFile("$audioDir${File.separator}$audioFileName")
        }
        SuperAdManager.instance.closeAd(AdManager.adSessionId)
    }

    /**
     * Back is handled here and consumed by returning true: during a download it acts like
     * onBackPressed and keeps the screen; otherwise it closes through closeReader.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isDownloading) onBackPressed() else closeReader()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Binds the time labels, the seek bar and this listener to the player, then the service; the
     * flag keeps later resumes from binding again.
     */
    override fun onResume() {
        super.onResume()
        if (!isPlayerBound) {
            isPlayerBound = true
            AudioPlayerController.instance.bindViews(startTimeView, stopTimeView, musicSeekBar, null, null, null,this)
            AudioPlayerController.instance.bindToService(this)
        }
    }
    private fun initData(){
    }
    /**
     * Fragment i gets page index i and chapter number i + 1; with totalPages 0 nothing is built.
     * When called from initViewPager, pagerAdapter is still null, so the adapter receives the list
     * through its constructor instead.
     */
    private fun initPages() {
        if (totalPages > 0) {
            for (i in 0..totalPages-1) {
                val fragment = ChapterContentFragment.newInstance(totalPages, i,bookId, volumeId, i+1)
                fragment.listener = selectListener
                pageFragments.add(fragment)
            }
        }
        pagerAdapter?.setFragments(pageFragments)
    }


    /**
     * Deletes the file if it exists; a failed delete or an exception is ignored.
     */
    private fun deleteLocalFile(filePath: String) {
        val file = File(filePath)

        if (file.exists()) {
            try {
                file.delete()
            } catch (e1: Exception) {
            }

        }

    }

    /**
     * 加载广告
     */
    private fun loadAd() {
        SuperAdManager.instance.loadAd(AdManager.adSessionId, this, "", true, 8000L, 0,
                R.layout.adcore_splash_layout_2, 0, null, true)
    }


    /**
     * 适配ViewPager，设置Fragment
     */
    class BiblePagerAdapter(private var fragments: List<ChapterContentFragment>, fm: FragmentManager) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        /**
         * 设置fragment
         */
        fun setFragments(fragments: List<ChapterContentFragment>) {
            // Replaces the list and tells the pager to refresh its pages.
            this.fragments = fragments
            notifyDataSetChanged()
        }

        override fun getCount(): Int {
            return if (fragments.size > 0) fragments.size else 0
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }
    }

    /**
     * 设置字体类型
     */
    inner class TextTypeClickListener : View.OnClickListener {

        override fun onClick(v: View) {
            var type = 1
            when(v.id){
                R.id.detail_setting_texttype_one -> {
                    textTypeText!!.text = "normal"
                    type = 1
                }
                R.id.detail_setting_texttype_two -> {
                    textTypeText!!.text = "sans"
                    type = 2
                }
                R.id.detail_setting_texttype_there -> {
                    textTypeText!!.text = "monospace"
                    type = 3
                }
                R.id.detail_setting_texttype_four -> {
                    textTypeText!!.text = "serif"
                    type = 4
                }
            }
            AppPreferences.setCustomBibleDetailTextType(type)
            textTypePopup!!.dismiss()
        }
    }


    /**
     * Reads the extras (each defaults to 1, continue_play defaults to false), loads the volume's
     * chapters and takes the chapter at pageIndex for the ids, sections and favorite state. It
     * then finds the views, builds the pager and applies the button visibility rules.
     */
    private fun readIntentExtras() {
        totalPages = intent.extras!!.getInt("zPage", 1)
        pageIndex = intent.extras!!.getInt("dPage", 1)
        openedBookId = intent.extras!!.getInt("bookId", 1)
        openedVolumeId = intent.extras!!.getInt("volumeId", 1)
        continuePlay = intent.extras!!.getBoolean("continue_play", false)
        chapters = infoQueryDao.getChapters(openedBookId, openedVolumeId)
        // The lines below need a chapter at pageIndex, because they read its ids through
        // chapterEntity.
        chapterEntity = if(chapters == null) null else chapters!![pageIndex]

        bookId = chapterEntity!!.bookId
        volumeId = chapterEntity!!.volumeId
        chapterId = chapterEntity!!.chapterId
        sections = infoQueryDao.getSections(bookId, volumeId, chapterId)
        collectState = chapterEntity!!.isFavorited

        adView = findViewById(R.id.bible_detail_adview)
        closeButton = findViewById(R.id.bible_detail_finish)
        titleView = findViewById(R.id.bible_detail_title_name)
        textSizeButton = findViewById(R.id.bible_detail_text_size)
        collectButton = findViewById(R.id.bible_detail_collect_btn)
        prevButton = findViewById(R.id.bible_detail_lift)
        nextButton = findViewById(R.id.bible_detail_right)
        statusBar = findViewById(R.id.detail_status_bar)
        followButton = findViewById(R.id.detail_status_follow)
        noteButton =  findViewById(R.id.detail_status_note)
        fullButton =  findViewById(R.id.detail_status_full)
        copyButton = findViewById(R.id.detail_status_copy)
        shareButton = findViewById(R.id.detail_status_share)
        titleBar =  findViewById(R.id.bible_detail_title)
        musicSeekBarLayout = findViewById(R.id.detail_music_seekbar_linear)
        startTimeView = findViewById(R.id.detail_music_start_time)
        stopTimeView = findViewById(R.id.detail_music_stop_time)
        musicSeekBar = findViewById(R.id.detail_music_seekbar)
        musicButton = findViewById(R.id.detail_music_btn)
        versionView = findViewById( R.id.tv_lx_version)
        viewPager = findViewById(R.id.view_pager)

        // The pager is built only after all views are found, since page changes update the title
        // and the buttons.
        initViewPager()
            
        // For example, pageIndex 0 of 5 pages shows "(1/5)".
        titleView!!.text = "("+(pageIndex+1)+"/"+totalPages+")"

        // Only the favorited icon is set here; otherwise the layout's own image stays.
        if (collectState == 1) {
            collectButton?.setImageResource(R.mipmap.collect_image)
        }

        // Each of these checks can only hide the music button, so any one condition that matches
        // keeps it hidden; nothing in this method makes it visible again.
        if (AppPreferences.getBookVersion() == "") {
            musicButton?.visibility = View.INVISIBLE
        }

        if (AppPreferences.getBookVersion() == BibleConstants.asvVersion
                || AppPreferences.getBookVersion() == BibleConstants.contemporaryVersion
                || AppPreferences.getBookVersion() == BibleConstants.modernChineseVersion) {
            musicButton?.visibility = View.INVISIBLE
        }

        if (!AppPreferences.getCustomBibleDetailPlayBtn()) {
            musicButton?.visibility = View.INVISIBLE
        }

        closeButton?.setOnClickListener(clickListener)
        textSizeButton?.setOnClickListener(clickListener)
        collectButton?.setOnClickListener(clickListener)
        prevButton?.setOnClickListener(clickListener)
        nextButton?.setOnClickListener(clickListener)
        followButton?.setOnClickListener(clickListener)
        noteButton!!.setOnClickListener(clickListener)
        fullButton!!.setOnClickListener(clickListener)
        copyButton?.setOnClickListener(clickListener)
        shareButton!!.setOnClickListener(clickListener)
        musicButton?.setOnClickListener(clickListener)

        // The version link is shown, and restarts the screen via relaunchSelf, only for these
        // opened book ids.
        if (openedBookId == 7 || openedBookId == 8 ||  openedBookId == 19 || openedBookId == 20
                ||  openedBookId == 25 || openedBookId == 26) {
            versionView!!.visibility = View.VISIBLE
            versionView!!.setOnClickListener(clickListener)
        } else {
            versionView!!.visibility = View.GONE
        }

        // For books 27 and 28, audio, following and notes are hidden.
        if (openedBookId == 27 || openedBookId == 28) {
            musicButton!!.visibility = View.INVISIBLE
            followButton!!.visibility = View.GONE
            noteButton!!.visibility = View.GONE
        }

        // These versions are matched with contains, unlike the exact comparisons above.
        if (AppPreferences.getBookVersion().contains(BibleConstants.koreanVersion)
                || AppPreferences.getBookVersion().contains(BibleConstants.germanVersion)
                || AppPreferences.getBookVersion().contains(BibleConstants.spanishVersionRvr)
                || AppPreferences.getBookVersion().contains(BibleConstants.spanishVersionNtlh)) {
            musicButton?.visibility = View.INVISIBLE
        }
    }

    /**
     * 播放录音
     */
    private fun playFile(file: String) {
        isPlaying = true
        musicButton!!.isSelected = true
        musicSeekBarLayout!!.visibility = View.VISIBLE
        AudioPlayerController.instance.playUrl(file)
    }

    /**
     * 选择识别颜色
     */
    private fun showColorPicker(view: View, type: String) {
        val colorPicker = ColorSelectDialogFragment()
        colorPicker.setOnColorSelectListener{
            view.setBackgroundColor(it)
            if ("textColor" == type) {
                textColor = it
                AppPreferences.setCustomBibleDetailTextColor(it)
            } else {
                bgColor = it
                AppPreferences.setCustomBibleDetailTextBgColor(it)
            }
            notifyPagesChanged()
        }
        colorPicker.setLastColor(textColor)
        colorPicker.show(fragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE), "colorSelectDialogFragment")
    }

    /**
     * 根据当前页码更新翻页按钮
     */
    private fun updatePageButtons() {
        val page = pageNumber
        if (page == 1) {
            prevButton!!.visibility = View.INVISIBLE
            nextButton!!.visibility = View.VISIBLE
            CustomToast.makeNormal(this, resources.getString(R.string.bible_first_page_tishi), 3).show()
            if (pageNumber == totalPages) {
                nextButton!!.visibility = View.INVISIBLE
            }
        } else if (page == totalPages) {
            prevButton!!.visibility = View.VISIBLE
            nextButton!!.visibility = View.INVISIBLE
            CustomToast.makeNormal(this, resources.getString(R.string.bible_last_page_tishi), 3).show()
        } else {
            prevButton!!.visibility = View.VISIBLE
            nextButton!!.visibility = View.VISIBLE
        }
    }

    /**
     * 开始播放或退出播放
     */
    private fun toggleAudio() {
        var tempBookId: Int? = 0
        if (chapterEntity!!.bookId == 25) {
            tempBookId = 7
        } else if (chapterEntity!!.bookId == 26) {
            tempBookId = 8
        }else{
            tempBookId = chapterEntity!!.bookId
        }

        audioUrl = (UrlUtils.resolveUrl("http://api.audio-service.example/bible/chapter/audio/download?version=2.2.4&bookId=") + tempBookId + "&volumeId="
                + chapterEntity!!.volumeId + "&chapterId=" + chapterEntity!!.chapterId)

        audioFileName = (""
                + chapterEntity!!.bookId
                + "_"
                + chapterEntity!!.volumeId
                + "_"
                + chapterEntity!!.chapterId
                + ".mp3")
        audioDir = getExternalFilesDir("DownMusic")!!.path
        val file:File = File(audioDir + File.separator + audioFileName)
        if (isPlaying) {
            isPlaying = false
            musicButton!!.isSelected = false
            AudioPlayerController.instance.pause()
            isPaused = true
            musicSeekBarLayout!!.visibility = View.GONE
        } else if (isPaused) {
            AudioPlayerController.instance.play()
            musicButton!!.isSelected = true
            isPlaying = true
            isPaused = false
            musicSeekBarLayout!!.visibility = View.VISIBLE
        } else if (file.exists()) {
            playFile("$audioDir${File.separator}$audioFileName")
        } else {
            this.showAudioSelectDialog(audioUrl!!)
        }
    }

    /**
     * 音频播放停止
     */
    private fun stopPlayback() {
        if (isPlaying || isPaused) {
            isPlaying = false
            isPaused = false
            musicButton!!.isSelected = false
            AudioPlayerController.instance.stopPlayer()
            musicSeekBarLayout!!.visibility = View.GONE
        }
    }

    /**
     * 更新Fragment中经文文本颜色
     */
    private fun notifyPagesChanged() {
        for (page in pageFragments) {
            val adapter = page.adapter
            adapter?.notifyDataSetChanged()
        }
    }
    /**
     * 初始化自定义ViewPager
     */
    private fun initViewPager() {
        initPages()
        this.currentPage = pageFragments[currentIndex]
        viewPager!!.setOnPageChangeListener(object:ViewPager.OnPageChangeListener{
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                this@BibleDetailActivity.onItemChanged(position+1)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
        pagerAdapter = BiblePagerAdapter(pageFragments,supportFragmentManager)
        viewPager!!.setOrientation(OrientedViewPager.Orientation.HORIZONTAL)
        // Keeps up to four pages on each side of the current one alive, so their adapters exist
        // when notifyPagesChanged runs.
        viewPager!!.offscreenPageLimit = 4
        viewPager!!.setPageTransformer(true , PageTransformer(applicationContext))
        viewPager!!.adapter = pagerAdapter
    }


    /**
     * 下载音频
     */
    private fun showDownloadPopup() {
        val layout = LayoutInflater.from(this).inflate(R.layout.musci_down_msg_dialog, null)
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        downloadPopup = PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        downloadProgress = layout.findViewById(R.id.music_dowm_progressbar)
        downloadMsgView = layout.findViewById(R.id.music_dowm_msg_scale)
        downloadPopup!!.isOutsideTouchable = false
        downloadPopup!!.setBackgroundDrawable(BitmapDrawable())
        // Offset from the close button: half of 47 dp horizontally and a quarter of the display
        // height vertically; for example, a 1920 px tall display gives 480 px.
        downloadPopup!!.showAsDropDown(closeButton, AppInfo.dpToPx(this@BibleDetailActivity, 47) / 2, windowManager.defaultDisplay.height / 4)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            try {
                downloadAudio()
            } catch (e: Exception) {
                CustomToast.makeNormal(this@BibleDetailActivity, resources.getString(R.string.bible_music_download_failed_no),
                        3).show()
            }

        } else {
            CustomToast.makeNormal(this@BibleDetailActivity, resources.getString(R.string.bible_no_sd_cord), 3).show()
        }
    }

    /**
     * 选择播放方式(在线播放or下载播放)
     */
    private fun showAudioSelectDialog(audioUrl: String) {
        val builder = MusicSelectDialog.Builder(this@BibleDetailActivity)
        builder.setMessage(resources.getString(R.string.bible_music_select_dialog_content))
        builder.setTitle(resources.getString(R.string.bible_music_select_dialog_title))
        builder.setPositiveButton(resources.getString(R.string.bible_music_select_dialog_open)) { dialog, which ->
            if (AppInfo.isNetworkAvailable(this@BibleDetailActivity)) {
                if(chapters!=null && chapters!!.isNotEmpty()){
                    for(tem:ChapterEntity in chapters!!){
                        val voiceChapter:VoiceChapterEntity = VoiceChapterEntity(
                            tem.chapterId,tem.bookId,
                            tem.volumeId,tem.chapterName,null,
                            null,null,0,0)
                        voiceChapters.add(voiceChapter)
                    }
                }
                isPlaying = true
                musicButton!!.isSelected = true
                musicSeekBarLayout!!.visibility = View.VISIBLE
                AudioPlayerController.instance.playChapters(voiceChapters,currentIndex)
            } else {
                CustomToast.makeNormal(this@BibleDetailActivity, resources.getString(R.string.bible_intent_status), 3).show()
            }
            dialog.dismiss()
        }

        builder.setNegativeButton(resources.getString(R.string.bible_music_select_dialog_down)) { dialog, which ->
            if (AppInfo.isNetworkAvailable(this@BibleDetailActivity)) {
                showDownloadPopup()
            } else {
                CustomToast.makeNormal(this@BibleDetailActivity, resources.getString(R.string.bible_intent_status), 3).show()
            }
            dialog.dismiss()
        }
        builder.create().show()
    }

    /**
     * Opens the text settings popup with every control filled from AppPreferences. The sliders
     * save when released, the toggles save at once, the color buttons go through clickListener,
     * and closing the popup refreshes all pages.
     */
    private fun showTextSettings() {
        val layout = LayoutInflater.from(this).inflate(R.layout.detail_setting_down, null)
        this.settingsPopup = PopupWindow(layout)
        settingsPopup!!.width = ViewGroup.LayoutParams.MATCH_PARENT
        settingsPopup!!.height = ViewGroup.LayoutParams.WRAP_CONTENT
        val textSizeBar = layout.findViewById<SeekBar>(R.id.detail_textsize_bar)
        val textSizeTextView = layout.findViewById<TextView>(R.id.detail_textsize_text)
        val textType = layout.findViewById<ImageButton>(R.id.detail_texttype_btn)
        val lineSpaceBar = layout.findViewById<SeekBar>(R.id.detail_linesppring_bar)
        val lineSpacingTextView = layout.findViewById<TextView>(R.id.detail_linesppring_text)
        val textColorButton = layout.findViewById<View>(R.id.detail_textcolor_btn)
        val textBgColorButton = layout.findViewById<View>(R.id.detail_text_bgcolor_btn)
        textTypeText = layout.findViewById(R.id.detail_texttype_text)
        val nightModeButton = layout.findViewById<ToggleButton>(R.id.detail_night_btn)
        val musicModeButton = layout.findViewById<ToggleButton>(R.id.detail_play_button_btn)
        
        textSizeTextView.text = AppPreferences.getCustomBibleDetailTextSize().toString() + ""
        lineSpacingTextView.text = (AppPreferences.getCustomBibleDetailLineSpacing() / 10.0f).toString() + ""
        when(AppPreferences.getCustomBibleDetailTextType()){
            1 ->{
                this.textTypeText!!.text = "normal"
            }
            2 -> {
                this.textTypeText!!.text = "sans"
            }
            3 ->  {
                this.textTypeText!!.text = "monospace"
            }
            4 -> {
                this.textTypeText!!.text = "serif"
            }
        }
        musicModeButton.isChecked = AppPreferences.getCustomBibleDetailPlayBtn()
        nightModeButton.isChecked = AppPreferences.getCustomBibleDetailNightMode()
        
        textColorButton.setBackgroundColor(AppPreferences.getCustomBibleDetailTextColor())
        textBgColorButton.setBackgroundColor(AppPreferences.getCustomBibleDetailTextBgColor())
        
        settingsPopup!!.isFocusable = true
        settingsPopup!!.isOutsideTouchable = true
        settingsPopup!!.setBackgroundDrawable(BitmapDrawable())
        textType.setOnClickListener {
            showTextTypePopup()
        }
        textSizeBar.isEnabled = true
        textSizeBar.max = 32
        textSizeBar.progress = AppPreferences.getCustomBibleDetailTextSize()
        textSizeBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Values below 8 are raised to 8; for example, progress 5 stores and shows 8.
                textSize = if (progress < 8) 8 else progress
                textSizeTextView.text = textSize.toString() + ""
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                AppPreferences.setCustomBibleDetailTextSize(textSize)
                notifyPagesChanged()
            }
        })

        lineSpaceBar.isEnabled = true
        lineSpaceBar.max = 20
        lineSpaceBar.progress = AppPreferences.getCustomBibleDetailLineSpacing()
        lineSpaceBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Stored in tenths with a floor of 10; progress 15 shows "1.5", and progress 4
                // becomes 10 and shows "1.0".
                lineSpacing = if (progress < 10) 10 else progress
                lineSpacingTextView.text = (lineSpacing / 10.0f).toString() + ""
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                AppPreferences.setCustomBibleDetailLineSpacing(lineSpacing)
                notifyPagesChanged()
            }
        })

        textColorButton.setOnClickListener(clickListener)
        textBgColorButton.setOnClickListener(clickListener)

        nightModeButton.setOnCheckedChangeListener { buttonView, isChecked ->
            nightMode = isChecked
            AppPreferences.setCustomBibleDetailNightMode(isChecked)
            notifyPagesChanged()
        }

        // Shows or hides the music button right away and stores the choice that readIntentExtras
        // checks on the next opening.
        musicModeButton.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked)
                musicButton!!.visibility = View.VISIBLE
            else
                musicButton!!.visibility = View.INVISIBLE
            AppPreferences.setCustomBibleDetailPlayBtn(isChecked)
        }

        settingsPopup!!.showAsDropDown(textSizeButton)

        settingsPopup!!.setOnDismissListener { notifyPagesChanged() }
    }

    /**
     * The font popup is a third of the screen wide, shifted left by half the screen width and
     * placed 124 dp below the text size button; each option gets its own listener instance.
     */
    private fun showTextTypePopup() {
        val layout = LayoutInflater.from(this).inflate(R.layout.detail_setting_texttype_down, null)
        val windowManager = getSystemService(Context.WINDOW_SERVICE) as WindowManager
        textTypePopup = PopupWindow(layout, windowManager.defaultDisplay.width / 3, ViewGroup.LayoutParams.WRAP_CONTENT)
        val typeOne = layout.findViewById<TextView>(R.id.detail_setting_texttype_one)
        val typeTwo = layout.findViewById<TextView>(R.id.detail_setting_texttype_two)
        val typeThree = layout.findViewById<TextView>(R.id.detail_setting_texttype_there)
        val typeFour = layout.findViewById<TextView>(R.id.detail_setting_texttype_four)

        textTypePopup!!.isFocusable = true
        textTypePopup!!.isOutsideTouchable = true
        textTypePopup!!.setBackgroundDrawable(BitmapDrawable())
        val top = AppInfo.dpToPx(this@BibleDetailActivity, 124)
        val xoff = -windowManager.defaultDisplay.width / 2
        textTypePopup!!.showAsDropDown(textSizeButton, xoff, top)
        typeOne.setOnClickListener(TextTypeClickListener())
        typeTwo.setOnClickListener(TextTypeClickListener())
        typeThree.setOnClickListener(TextTypeClickListener())
        typeFour.setOnClickListener(TextTypeClickListener())
    }

    /**
     * Player events are not used; the playback UI is driven only by this activity's own flags.
     */
    override fun onComplete() {

    }

    override fun onPlay(isResume: Boolean) {

    }

    override fun onError() {

    }

    override fun onProgress(progress: Long, duration: Long) {

    }

    override fun onBufferingUpdate(percent: Int) {

    }

    override fun onReset() {

    }

    override fun onPause(isResume: Boolean) {

    }

    override fun onStopped() {

    }

    override fun onPrepared() {

    }


}
