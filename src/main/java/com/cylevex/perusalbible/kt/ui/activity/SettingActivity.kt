/*
 * Shows the settings screen: it fills the version label and wires click handling when initData
 * runs. Taps then open the agreement and privacy pages in WebViewActivity, the about screen, or
 * the version and language screens. The drawer button and the hardware back key both leave through
 * backToMain, which decides whether to restart MainActivity.
 */
package com.cylevex.perusalbible.kt.ui.activity

import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.cylevex.perusalbible.kt.R
import com.cylevex.perusalbible.kt.util.AppInfo
import com.cylevex.perusalbible.kt.util.SessionState
import com.cylevex.perusalbible.kt.util.UrlUtils

class SettingActivity : BaseActivity(), View.OnClickListener {

    private var drawerButton: ImageButton? = null
    private var versionText: TextView? = null
    private var aboutMyText: TextView? = null
    private var aboutPrivacyText: TextView? = null
    private var aboutUserText: TextView? = null

    override fun getLayoutId(): Int = R.layout.fragment_setting

    override fun initViews() {}

    override fun initListeners() {}

    /**
     * Of the BaseActivity hooks here, only initData does any work. It looks up the views and
     * attaches the listeners.
     */
    override fun initData() {
        bindViews()
    }

    override fun releaseResources() {}

    override fun onClick(view: View) {
        when (view.id) {
            // The agreement comes from a bundled asset file. Its title is the app name plus a
            // fixed suffix.
            R.id.bible_app_about_user -> WebViewActivity.start(
                this,
                "file:///android_asset/熟读圣经APP服务协议.html",
                getString(R.string.app_name) + "APP服务协议"
            )
            R.id.setting_drawer_btn -> backToMain()
            R.id.bible_app_about_my_text -> startActivity(Intent(this, BibleAboutMyActivity::class.java))
            // The privacy address goes through UrlUtils.resolveUrl before WebViewActivity opens
            // it.
            R.id.bible_app_about_privacy -> WebViewActivity.start(
                this,
                UrlUtils.resolveUrl("https://api.vendor.example/h5/app/privacy.html"),
                getString(R.string.app_name) + getString(R.string.bible_setting_app_about_privacy)
            )
            // The version and language screens both receive this screen's className under
            // "extra_from".
            R.id.bible_version_btn -> {
                val intent = Intent(this, BibleVersionActivity::class.java)
                intent.putExtra("extra_from", className)
                startActivity(intent)
            }
            R.id.bible_language_btn -> {
                val intent = Intent(this, BibleLanguageActivity::class.java)
                intent.putExtra("extra_from", className)
                startActivity(intent)
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the back key, so the default back handling does not also run.
        // Other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backToMain()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    private fun backToMain() {
        // After a language change, MainActivity is started on tab 4 and every other activity in the
        // task is cleared. Otherwise this screen just closes and returns to the one below it.
        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK.
        if (SessionState.getLazyInstance().languageChanged) {
            val mainIntent = Intent(this, MainActivity::class.java)
            mainIntent.putExtra("key_main_tab", 4)
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(mainIntent)
            finish()
        } else {
            finish()
        }
    }

    /**
     * Only these six views get this activity as their click listener. The version label only
     * shows text and is not clickable.
     */
    fun bindViews() {
        drawerButton = findViewById<ImageButton>(R.id.setting_drawer_btn)
        versionText = findViewById<TextView>(R.id.bible_app_version_text)
        aboutMyText = findViewById<TextView>(R.id.bible_app_about_my_text)
        aboutPrivacyText = findViewById<TextView>(R.id.bible_app_about_privacy)
        aboutUserText = findViewById<TextView>(R.id.bible_app_about_user)

        // Prefixes the version name with V, so a version name of 2.3.1 shows as V2.3.1.
        versionText!!.text = "V" + AppInfo.getVersionName(this)

        drawerButton!!.setOnClickListener(this)
        aboutMyText!!.setOnClickListener(this)
        aboutPrivacyText!!.setOnClickListener(this)
        aboutUserText!!.setOnClickListener(this) // 协议跳转网页
        findViewById<View>(R.id.bible_version_btn).setOnClickListener(this)
        findViewById<View>(R.id.bible_language_btn).setOnClickListener(this)
    }
}
