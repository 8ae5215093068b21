/*
 * Builds the profile screen from fragment_mine and routes each tap to its own activity or to an
 * app store page. onCreateView inflates the layout and calls bindViews right away, so every
 * listener is in place before onViewCreated. Six buttons are kept in fields and share onClick with
 * three more views, which are only looked up. The version and language rows use their own lambdas.
 * Each onResume refreshes the version label and the language label from AppPreferences. The ad
 * session named by sessionId is closed whenever the view is destroyed.
 */
package com.cylevex.perusalbible.kt.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.cylevex.perusalbible.kt.R
import com.cylevex.perusalbible.kt.ui.activity.BaseDialogFragment
import com.cylevex.perusalbible.kt.ui.activity.BibleLanguageActivity
import com.cylevex.perusalbible.kt.ui.activity.BibleVersionActivity
import com.cylevex.perusalbible.kt.ui.activity.ChallengeStartActivity
import com.cylevex.perusalbible.kt.ui.activity.CollectActivity
import com.cylevex.perusalbible.kt.ui.activity.DownVoiceActivity
import com.cylevex.perusalbible.kt.ui.activity.FeedbackActivity
import com.cylevex.perusalbible.kt.ui.activity.FollowActivity
import com.cylevex.perusalbible.kt.ui.activity.NotesActivity
import com.cylevex.perusalbible.kt.ui.activity.RemoveADActivity
import com.cylevex.perusalbible.kt.ui.activity.SettingActivity
import com.cylevex.perusalbible.kt.util.AppConstants
import com.cylevex.perusalbible.kt.util.AppPreferences
import com.cylevex.perusalbible.kt.util.AppUpdateDialog
import com.cylevex.perusalbible.kt.util.MarketLauncher
import com.mibenia.adcore.ads2.SuperAdManager
import java.util.UUID

/**
 * Profile screen: nine buttons and two rows that open other activities, plus an ad session that is
 * closed when the view is destroyed.
 */
class MineFragment : BaseDialogFragment(), View.OnClickListener {

    private var notesButton: TextView? = null
    private var collectionButton: TextView? = null
    private var favoriteButton: TextView? = null
    private var feedbackButton: TextView? = null
    private var setButton: TextView? = null
    private var rateButton: TextView? = null
    /**
     * Generated once per fragment instance and kept when the view is re-created, so every closeAd
     * call from this instance uses the same id.
     */
    private val sessionId = UUID.randomUUID().toString()
    /**
     * Kept so onResume can find the version and language labels in the inflated layout.
     */
    private var rootView: View? = null


    /**
     * The root must be non-null; the first !! throws otherwise. The version and language rows are
     * looked up through com.lannevio.sdbible.R, not this package's R, so their ids must exist in
     * fragment_mine under that class.
     */
    private fun bindViews(root: View?) {
        notesButton = root!!.findViewById<TextView>(R.id.btn_notes)
        collectionButton = root.findViewById<TextView>(R.id.btn_collection)
        favoriteButton = root.findViewById<TextView>(R.id.btn_favorite)
        feedbackButton = root.findViewById<TextView>(R.id.btn_feedback)
        setButton = root.findViewById<TextView>(R.id.btn_set)
        rateButton = root.findViewById<TextView>(R.id.btn_rate)

        // The safe calls skip a button whose id lookup returned null, instead of throwing.
        notesButton?.setOnClickListener(this)
        collectionButton?.setOnClickListener(this)
        favoriteButton?.setOnClickListener(this)
        feedbackButton?.setOnClickListener(this)
        setButton?.setOnClickListener(this)
        rateButton?.setOnClickListener(this)
        // These three views are not stored: the listener is attached directly, and onClick tells
        // them apart by id.
        root.findViewById<View>(R.id.main_remove_ad_btn).setOnClickListener(this)
        root.findViewById<View>(R.id.main_challenge_btn).setOnClickListener(this)
        root.findViewById<View>(R.id.main_voice_btn).setOnClickListener(this)

        // Both rows pass the same "extra_from" value of "MainActivity" to their activity.
        root.findViewById<LinearLayout>(com.lannevio.sdbible.R.id.bible_version_btn).setOnClickListener {
            val intent = Intent(activity, BibleVersionActivity::class.java)
            intent.putExtra("extra_from", "MainActivity")
            startActivity(intent)
        }

        root.findViewById<LinearLayout>(com.lannevio.sdbible.R.id.bible_language_btn).setOnClickListener {
            val intent = Intent(activity, BibleLanguageActivity::class.java)
            intent.putExtra("extra_from", "MainActivity")
            startActivity(intent)
        }

    }

    /**
     * Only the nine buttons register this listener. An id not listed below does nothing.
     */
    override fun onClick(v: View?) {
        // v!! throws if onClick is called with null.
        when (v!!.id) {
            R.id.btn_collection -> {
                val intent = Intent(activity, CollectActivity::class.java)
                startActivity(intent)
            }

            R.id.btn_favorite -> {
                val intent = Intent(activity, FollowActivity::class.java)
                startActivity(intent)
            }

            R.id.btn_feedback -> {
                val intent = Intent(activity, FeedbackActivity::class.java)
                startActivity(intent)
            }

            R.id.btn_notes -> {
                val intent = Intent(activity, NotesActivity::class.java)
                startActivity(intent)
            }

            R.id.btn_rate -> {
                // The package name is a fixed literal here, not read from the context, so this is
                // the store page that opens.
                val packageName = "com.cylevex.perusalbible.kt"
                // When the Play Store package is installed, its name is passed as the store to
                // use; otherwise null is passed in its place.
                if (AppUpdateDialog.isAppInstalled(requireContext(), "com.android.vending")) {
                    MarketLauncher.openMarket(requireContext(), packageName, "com.android.vending")
                } else {
                    MarketLauncher.openMarket(requireContext(), packageName, null)
                }
            }

            R.id.btn_set -> {
                val intent = Intent(activity, SettingActivity::class.java)
                startActivity(intent)
            }

            R.id.main_remove_ad_btn -> startActivity(Intent(activity, RemoveADActivity::class.java))
            R.id.main_challenge_btn -> startActivity(Intent(activity, ChallengeStartActivity::class.java))
            R.id.main_voice_btn -> startActivity(Intent(activity, DownVoiceActivity::class.java))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_mine, container, false)
        // rootView is non-null here because inflate returns the inflated view, which lets
        // bindViews' root!! succeed.
        bindViews(rootView)
        return rootView
    }

    /**
     * Checks the stored language type in a fixed order, and the first code it contains wins; a
     * type containing both the English and Korean codes gives "ENGLISH", and a type matching none
     * of the four codes gives the Traditional Chinese label.
     */
    private fun languageName(): String {
        return if (AppPreferences.getCustomBibleLanguageType()
                .contains(AppConstants.simplifiedChinese)
        )
            "简体中文"
        else if (AppPreferences.getCustomBibleLanguageType()
                .contains(AppConstants.english)
        )
            "ENGLISH"
        else if (AppPreferences.getCustomBibleLanguageType()
                .contains(AppConstants.korean)
        )
            "한국어"
        else if (AppPreferences.getCustomBibleLanguageType()
                .contains(AppConstants.german)
        )
            "DEUTSCHE"
        else {
            "繁體中文"
        }
    }

    /**
     * Only calls super; all binding happens in onCreateView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Looked up on every resume instead of being cached, so a version or language changed
        // while another screen was on top shows when this one returns.
        val tvBibleVersion = rootView?.findViewById<TextView>(R.id.tv_bible_version)
        tvBibleVersion?.text = AppPreferences.getBookVersion()


        val tvLanguage = rootView?.findViewById<TextView>(R.id.tv_language)
        tvLanguage?.text = languageName()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Runs each time the view is destroyed. A fragment that keeps its instance while its view
        // is re-created calls closeAd again with the same sessionId.
        SuperAdManager.instance.closeAd(sessionId,false)
    }
}
