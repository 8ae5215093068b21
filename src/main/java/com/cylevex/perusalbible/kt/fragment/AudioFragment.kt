/*
 * Shows the audio tab: a three-column grid that starts with a title and a fixed subset of audio
 * Bible books, and, for two languages, appends a second title and music categories once the view
 * model delivers them. A bottom bar reflects the shared AudioPlayerController and is shown only
 * while audio is playing. The fragment binds its buttons and itself as PlayerListener in onResume
 * only after something has been played, and unbinds before opening another audio screen or on
 * destroy. The audioMenuActive flag keeps binding and unbinding paired.
 */
package com.cylevex.perusalbible.kt.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.cylevex.perusalbible.kt.R
import com.cylevex.perusalbible.kt.adapter.AudioFragmentAdapter
import com.cylevex.perusalbible.kt.bean.AudioBottomDialogBean
import com.cylevex.perusalbible.kt.bean.BookEntity
import com.cylevex.perusalbible.kt.bean.MusicCategoryInfo
import com.cylevex.perusalbible.kt.net.MusicViewModel
import com.cylevex.perusalbible.kt.net.Resource
import com.cylevex.perusalbible.kt.service.media.PlayerListener
import com.cylevex.perusalbible.kt.ui.activity.AudioMenuActivity
import com.cylevex.perusalbible.kt.ui.activity.BaseDialogFragment
import com.cylevex.perusalbible.kt.ui.activity.MusicListActivity
import com.cylevex.perusalbible.kt.ui.activity.PlayerDetailActivity
import com.cylevex.perusalbible.kt.util.AudioDialogManager
import com.cylevex.perusalbible.kt.util.AudioPlayerController
import com.cylevex.perusalbible.kt.util.GlideUtils
import com.cylevex.perusalbible.kt.util.ItemClickListener
import com.cylevex.perusalbible.kt.util.PositionCallback
import com.cylevex.perusalbible.kt.util.PRIMARY_MUSIC_LANGUAGE
import com.cylevex.perusalbible.kt.util.SECONDARY_MUSIC_LANGUAGE
import com.cylevex.perusalbible.kt.util.getLanguage
import com.google.firebase.analytics.FirebaseAnalytics
import com.mibenia.adcore.ads2.SuperAdManager
import java.util.UUID

class AudioFragment : BaseDialogFragment(), PlayerListener {

    private val adapter: AudioFragmentAdapter = AudioFragmentAdapter(ArrayList())
    /**
     * Lazily created on first use, scoped to this fragment, so the category data survives only as
     * long as the fragment does.
     */
    private val viewModel: MusicViewModel by lazy {
        ViewModelProvider(this).get(MusicViewModel::class.java)
    }

    private lateinit var rootView: View
    private lateinit var recyclerView: RecyclerView
    private lateinit var goPlayDetailView: View
    private lateinit var bottomPlayBg: View
    private lateinit var displayPicView: ImageView
    private lateinit var volumeChapterText: TextView
    private lateinit var bibleVersionText: TextView
    private lateinit var prevButton: ImageView

    private lateinit var playButton: ImageView
    private lateinit var nextButton: ImageView
    private lateinit var menuButton: ImageView
    /**
     * Generated once per fragment instance and passed to SuperAdManager.closeAd when the view is
     * destroyed.
     */
    private val uuid: String = UUID.randomUUID().toString()
    private var audioMenuActive = false // 是否已在本页绑定播放服务

    /**
     * Mirrors the BookEntity branch of onItemClick but indexes audioVersionData directly by
     * position.
     */
    private val itemClickListener: ItemClickListener = object : ItemClickListener {
        override fun onItemClick(view: View, position: Int) {
            if (audioMenuActive) {
                AudioPlayerController.instance.unbindFromService()
                audioMenuActive = false
            }
            val intent = Intent(activity, AudioMenuActivity::class.java)
            AudioPlayerController.instance
                .setBookVersion(audioVersionData[position].version)
            startActivity(intent)
        }
    }
    private var audioVersionData = mutableListOf<BookEntity>()

    private fun onMenuClick(view: View?) {
        showBottomDialog()
    }

    /**
     * Unbinding first clears audioMenuActive, so that when this fragment resumes, onResume binds
     * the bottom bar to the service again.
     */
    private fun onPlayDetailClick(view: View?) {
        if (audioMenuActive) {
            AudioPlayerController.instance.unbindFromService()
            audioMenuActive = false
        }

        val intent = Intent(activity, PlayerDetailActivity::class.java)
        intent.putExtra("need_reset_audio_menu", true)
        startActivity(intent)
    }

    private fun observeResources() {
        // Tied to viewLifecycleOwner, so the observer stops when the view is destroyed and is
        // registered again if a new view is created.
        viewModel.getMusicCategories().observe(viewLifecycleOwner) {
            onResourceChanged(it)
        }
    }

    /**
     * Only code 1 is handled, and any other code is ignored. A null resource throws at the !!.
     */
    private fun onResourceChanged(resource: Resource<*>?) {
        when (resource!!.code) {
            1 -> {
                val data: Collection<MusicCategoryInfo>? = resource.data as Collection<MusicCategoryInfo>?
                if (data.isNullOrEmpty()) {
                    return
                }
                // addData appends, so the category title and items land after the Bible title and
                // books that initViews set.
                adapter.addData(AudioFragmentAdapter.ItemTitle().apply {
                    title = getString(R.string.zanmei_audio)
                })
                adapter.addData(data)
            }
        }
    }

    /**
     * Does nothing when no chapter is current. Otherwise Prev is disabled at position 0 and Next
     * on the last chapter. For example, position 0 of a 10-chapter book gives Prev off and Next
     * on.
     */
    private fun updatePlayingInfo() {
        val controller: AudioPlayerController = AudioPlayerController.instance
        val audio = controller.getCurrentChapter()
        audio?.let {
            volumeChapterText.text = "${audio.volumeName} ${audio.chapterName}"
            prevButton.isEnabled = controller.getCurrentPosition() != 0
            nextButton.isEnabled = !controller.isLastChapter()
        }
    }

    private fun showBottomDialog() {
        // Each position change reported by the dialog refreshes the chapter text and the Prev/Next
        // state.
        AudioDialogManager.getInstance().show(activity, 0, object :
            PositionCallback<AudioBottomDialogBean> {

            override fun onPositionChanged(
                bean: AudioBottomDialogBean?,
                position: Int,
                type: Int
            ) {
                updatePlayingInfo()
            }
        })
    }

    /**
     * Mutates the list returned by getBooks in place, and the !! throws if the controller returns
     * null.
     */
    private fun loadAudioVersions() {
        audioVersionData = AudioPlayerController.instance.getBooks()!!
        val removeVersions =
            audioVersionData.filterNot { book -> book.bookId in listOf(1, 2, 3, 4, 7, 8, 17, 18, 25, 26) }
        for (book in removeVersions) {
            audioVersionData.remove(book)
        }
    }

    private fun initViews() {
        recyclerView = rootView.findViewById(R.id.audio_rl)
        val layoutManager = GridLayoutManager(activity, 3)
        recyclerView.layoutManager = layoutManager

        //数据源
        val data: MutableList<MultiItemEntity> = ArrayList()
        val titleItem = AudioFragmentAdapter.ItemTitle()
        titleItem.title = getString(R.string.audio_bible)
        data.add(titleItem)
        data.addAll(audioVersionData)


        adapter.setNewData(data)
        recyclerView.adapter = adapter
        // Clicks arrive through the child-click listener and are routed to onItemClick by adapter
        // position.
        adapter.setOnItemChildClickListener { adapter, view, position -> onItemClick(adapter, view, position) }
        // The grid has 3 columns: books and collections take one span each, so three fit per row,
        // while titles and other types take all 3 and fill a row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val multipleItem = adapter.data[position]
                val itemType = multipleItem.itemType
                // 书籍、合集每项占一列，其余占满整行
                if (itemType == AudioFragmentAdapter.ItemTitle.CONTENT_BOOK || itemType == AudioFragmentAdapter.ItemTitle.CONTENT_COLLECTION) {
                    return 1
                }
                return 3
            }
        }

        //-----底部播放状态栏-----
        goPlayDetailView = rootView.findViewById(R.id.view_go_play_detail)
        bottomPlayBg = rootView.findViewById(R.id.bottom_play_bg)
        displayPicView = rootView.findViewById(R.id.iv_display_pic)
        volumeChapterText = rootView.findViewById(R.id.tv_volume_chapter)
        bibleVersionText = rootView.findViewById(R.id.tv_display_bible_version)
        prevButton = rootView.findViewById(R.id.iv_display_pre)
        playButton = rootView.findViewById(R.id.iv_display_play)
        nextButton = rootView.findViewById(R.id.iv_display_next)
        menuButton = rootView.findViewById(R.id.iv_display_menu)
        menuButton.setOnClickListener { onMenuClick(it) }
        goPlayDetailView.setOnClickListener { onPlayDetailClick(it) }

    }

    /**
     * The item is read from the fragment's own adapter, not the adapter parameter, using the same
     * position.
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        val item = this.adapter.data[position]

        if (item is BookEntity) {
            if (audioMenuActive) {
                AudioPlayerController.instance.unbindFromService()
                audioMenuActive = false
            }
            val intent = Intent(activity, AudioMenuActivity::class.java)
            AudioPlayerController.instance.setBookVersion(item.version)
            startActivity(intent)
        }
        // Passes the category's id, background image and name to MusicListActivity under the extra
        // keys shown.
        if (item is MusicCategoryInfo) {
            val intent = Intent(context, MusicListActivity::class.java)
            intent.putExtra("categoryId", item.id)
            intent.putExtra("coverImgUrl", item.bgImage)
            intent.putExtra("categoryTitle", item.categoryName)
            startActivity(intent)
        }
        // Logged for every click, including title rows, with only the adapter position as a
        // parameter.
        FirebaseAnalytics.getInstance(requireContext()).apply {
            val bundle = Bundle()
            bundle.putInt("position", position)
            logEvent("click_audio_item", bundle)
        }
    }

    /**
     * Of the player callbacks, only stop and completion refresh the bar, since the current chapter
     * and Prev/Next state may have changed.
     */
    override fun onStopped() {
        updatePlayingInfo()
    }

    override fun onPlay(isResume: Boolean) {
    }

    override fun onPause(isResume: Boolean) {
    }

    override fun onProgress(progress: Long, duration: Long) {
    }

    override fun onPrepared() {
    }

    override fun onError() {
    }

    override fun onReset() {
    }

    override fun onBufferingUpdate(percent: Int) {
    }

    override fun onComplete() {
        updatePlayingInfo()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // loadAudioVersions must run before initViews, because initViews copies audioVersionData
        // into the adapter.
        rootView = inflater.inflate(R.layout.fragment_audio, container, false)

        loadAudioVersions()
        initViews()

        return rootView
    }

    override fun onRelease() {
    }

    /**
     * Unbinds only if this fragment is still bound, so an earlier unbind from a click is not
     * repeated.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (audioMenuActive) {
            AudioPlayerController.instance.unbindFromService()
            audioMenuActive = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        SuperAdManager.instance.closeAd(uuid, false)
    }

    override fun onResume() {
        super.onResume()
        // Binding happens once per resume cycle and only after media has been played. Otherwise
        // there is nothing to show in the bar.
        if (!audioMenuActive) {
            val controller: AudioPlayerController = AudioPlayerController.instance
            if (controller.hasPlayedMedia()) {
                audioMenuActive = true
                activity?.apply {
                    // The first three view slots are passed as null. Only the play, prev and next
                    // buttons and this listener are bound.
                    controller.bindViews(
                        null,
                        null,
                        null,
                        playButton,
                        prevButton,
                        nextButton, this@AudioFragment
                    )
                    controller.bindToService(this)
                }
                updatePlayingInfo()
                val audio = controller.getCurrentChapter()
                audio?.let {
                    // Looks up the version name from the current chapter's bookId and formats it
                    // into the audio_menu_title string.
                    var bibleName = controller.getVersionForBook(audio.bookId)
                    bibleVersionText.text = resources.getString(R.string.audio_menu_title, bibleName)
                }
                // Only the part before the first "_" is used and parsed as a book id. For example,
                // "3_12" gives book 3. A non-numeric first part throws NumberFormatException.
                val bookVersion = controller.getLastPositionInfo().split("_")
                bookVersion?.let {
                    val drawable = controller.getDrawableForBook(bookVersion[0].toInt())
                    GlideUtils.loadRounded(activity, displayPicView, drawable, 8)
                }
            }
        }


        // Runs on every resume, whether or not binding happened above, so the whole bar hides as
        // soon as playback is not active.
        val controller: AudioPlayerController = AudioPlayerController.instance
        goPlayDetailView.visibility = if (controller.isAudioPlaying()) View.VISIBLE else View.GONE
        bottomPlayBg.visibility = if (controller.isAudioPlaying()) View.VISIBLE else View.GONE
        displayPicView.visibility = if (controller.isAudioPlaying()) View.VISIBLE else View.GONE
        volumeChapterText.visibility = if (controller.isAudioPlaying()) View.VISIBLE else View.GONE
        bibleVersionText.visibility = if (controller.isAudioPlaying()) View.VISIBLE else View.GONE
        prevButton.visibility = if (controller.isAudioPlaying()) View.VISIBLE else View.GONE
        playButton.visibility = if (controller.isAudioPlaying()) View.VISIBLE else View.GONE
        nextButton.visibility = if (controller.isAudioPlaying()) View.VISIBLE else View.GONE
        menuButton.visibility = if (controller.isAudioPlaying()) View.VISIBLE else View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Music categories are requested only for these two languages. For any other language, the
        // grid holds just the Bible section.
        if (getLanguage() == PRIMARY_MUSIC_LANGUAGE || getLanguage() == SECONDARY_MUSIC_LANGUAGE) {
            observeResources()
        }
    }
}
