/*
 * Hosts five tabs in a non-scrolling pager driven by a bottom navigation bar, keeps the media
 * service bound for its lifetime, and handles configuration from AppConfigPresenter. onCreate sets
 * up the window, binds MediaService and attaches three presenters. It then reads the starting tab
 * from the launch intent, builds the pager, restores a saved forced notice and requests the
 * config. The config callback may show an update dialog, persists the notice, and saves ad
 * settings. Back presses go through a confirmation dialog. onDestroy pauses the players, detaches
 * the presenters and unbinds the service.
 */
package com.cylevex.perusalbible.kt.ui.activity

import android.app.Dialog
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.cylevex.perusalbible.kt.BibleApplication
import com.cylevex.perusalbible.kt.R
import com.cylevex.perusalbible.kt.constants.AdManager as AppAdManager
import com.cylevex.perusalbible.kt.bean.AppConfigInfo
import com.cylevex.perusalbible.kt.fragment.AudioFragment
import com.cylevex.perusalbible.kt.fragment.BiblePlanFragment
import com.cylevex.perusalbible.kt.fragment.HomeFragment
import com.cylevex.perusalbible.kt.fragment.MineFragment
import com.cylevex.perusalbible.kt.fragment.YoutubeChannelFragment
import com.cylevex.perusalbible.kt.presenter.AppConfigPresenter
import com.cylevex.perusalbible.kt.presenter.ChallengeStubPresenter
import com.cylevex.perusalbible.kt.presenter.VerseDataPresenter
import com.cylevex.perusalbible.kt.mvp.view.AppConfigView
import com.cylevex.perusalbible.kt.mvp.view.BaseView
import com.cylevex.perusalbible.kt.service.media.MediaService
import com.cylevex.perusalbible.kt.ui.view.EvaluateDialog
import com.cylevex.perusalbible.kt.ui.view.NoScrollViewPager
import com.cylevex.perusalbible.kt.util.AppUpdateDialog
import com.cylevex.perusalbible.kt.util.ScreenUtils
import com.cylevex.perusalbible.kt.util.PreferenceUtils
import com.cylevex.perusalbible.kt.util.SessionState
import com.cylevex.perusalbible.kt.util.locale.LocaleWrapper
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomnavigation.LabelVisibilityMode
import com.google.gson.Gson
import com.lannevio.sdbible.R as SdbibleR
import com.mibenia.adcore.AdManager
import com.mibenia.adcore.background.BackgroundAdManager

class MainActivity : FragmentActivity(), View.OnClickListener, BaseView, AppConfigView {

    /**
     * Null until onServiceConnected runs. The same instance is also stored in
     * BibleApplication.mediaService.
     */
    private var mediaService: MediaService? = null
    /**
     * Tab index from the "key_main_tab" extra, 0 by default. It only decides which item the bottom
     * bar selects when it is set up.
     */
    private var currentTab: Int = 0
    /**
     * Kept so that a repeated back press can dismiss the dialog already on screen before a new one
     * is built.
     */
    private var exitDialog: Dialog? = null
    private val challengePresenter = ChallengeStubPresenter()
    private val verseDataPresenter = VerseDataPresenter()
    private val appConfigPresenter = AppConfigPresenter()

    /**
     * Config errors are ignored, so any notice restored by checkAppNotice stays in place.
     */
    override fun showAppConfigError() {
    }

    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(LocaleWrapper.wrap(newBase))
    }

    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            try {
                // The binder is cast to MediaService.LocalBinder. A failed cast is caught and
                // printed, which leaves mediaService unchanged.
                mediaService = (service as MediaService.LocalBinder).service
                BibleApplication.mediaService = mediaService
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        override fun onServiceDisconnected(name: ComponentName) {
            // A lost connection triggers a fresh bind with BIND_AUTO_CREATE, which creates the
            // service again if it is not running.
            bindMediaService()
        }
    }

    fun bindMediaService() {
        val serviceIntent = Intent(this@MainActivity, MediaService::class.java)
        bindService(serviceIntent, this.serviceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed, while the
     * others go no further than STARTED.
     */
    class PagerAdapter(private val fragments: List<Fragment>, supportFragmentManager: FragmentManager) :
        FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getItem(position: Int): Fragment {
            return this.fragments[position]
        }

        override fun getCount(): Int {
            return this.fragments.size
        }
    }

    fun initViewPager() {
        // The order of this list is the tab index: 0 HomeFragment, 1 AudioFragment, 2
        // YoutubeChannelFragment, 3 BiblePlanFragment, 4 MineFragment. onNavigationItemSelected
        // and getTabItemId rely on the same order.
        val fragments: MutableList<Fragment> = ArrayList()
        fragments.add(HomeFragment())
        fragments.add(AudioFragment())
        fragments.add(YoutubeChannelFragment())
        fragments.add(BiblePlanFragment())
        fragments.add(MineFragment())
        val adapter = PagerAdapter(fragments, supportFragmentManager)
        findViewById<NoScrollViewPager>(SdbibleR.id.view_pager).setAdapter(adapter)
        // A limit equal to the page count, 5 here, keeps every page alive instead of rebuilding
        // pages when tabs are switched.
        findViewById<NoScrollViewPager>(SdbibleR.id.view_pager).setOffscreenPageLimit(fragments.size)

        // The bar is set up after the adapter is in place because selecting its first item moves
        // the pager.
        setupBottomNav()
    }

    private val navigationListener = BottomNavigationView.OnNavigationItemSelectedListener {
        onNavigationItemSelected(it)
    }


    /**
     * Each menu id records its index in SessionState and jumps the pager there without animation.
     * An unknown id returns false, so the bar does not mark that item as selected.
     */
    private fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.read_bible -> {
                SessionState.getLazyInstance().selectedTab = 0
                findViewById<NoScrollViewPager>(SdbibleR.id.view_pager).setCurrentItem(0, false)
                return true
            }

            R.id.listen_read -> {
                SessionState.getLazyInstance().selectedTab = 1
                findViewById<NoScrollViewPager>(SdbibleR.id.view_pager).setCurrentItem(1, false)
                return true
            }
            R.id.watch_video -> {
                SessionState.getLazyInstance().selectedTab = 2
                findViewById<NoScrollViewPager>(SdbibleR.id.view_pager).setCurrentItem(2, false)
                return true
            }
            R.id.my_plan -> {
                SessionState.getLazyInstance().selectedTab = 3
                findViewById<NoScrollViewPager>(SdbibleR.id.view_pager).setCurrentItem(3, false)
                return true
            }
            R.id.mine_setting -> {
                SessionState.getLazyInstance().selectedTab = 4
                findViewById<NoScrollViewPager>(SdbibleR.id.view_pager).setCurrentItem(4, false)
                return true
            }
        }
        return false
    }

    /**
     * Maps currentTab to a menu id. Anything outside 0 to 4, such as 7, falls back to the read
     * tab.
     */
    @IdRes
    private fun getTabItemId() = when (currentTab) {
        0 -> R.id.read_bible
        1 -> R.id.listen_read
        2 -> R.id.watch_video
        3 -> R.id.my_plan
        4 -> R.id.mine_setting
        else -> R.id.read_bible
    }

    private fun setupBottomNav() {
        val navView: BottomNavigationView = findViewById(SdbibleR.id.nav_view)
        navView.setOnNavigationItemSelectedListener(navigationListener)
        navView.labelVisibilityMode = LabelVisibilityMode.LABEL_VISIBILITY_LABELED
        // The listener is set first, so a selection made here goes through
        // onNavigationItemSelected. With currentTab 3, this selects my_plan and the pager opens on
        // page 3.
        navView.selectedItemId = getTabItemId()
        // A null tint list lets the icons keep their own colors instead of the bar's tint.
        navView.itemIconTintList = null
    }

    private fun checkAppNotice() {
        // Reads the notice saved as JSON by showAppConfig under "app_info_update". Nothing happens
        // when no notice has been saved.
        val updateStr: String? = PreferenceUtils.getDefaultPreference(this, "app_info_update", null) as String?
        if (null != updateStr) {
            val notice = Gson().fromJson(updateStr, AppConfigInfo.Notice::class.java)
            // Only a forced notice (getIsFocre equal to 1) tagged with the literal "2.2.4" is
            // restored. showAppConfig writes that exact string before saving, so any forced notice
            // it stored will match.
            if (notice.getIsFocre() == 1 && notice.getLastVersion() == "2.2.4") {
                BibleApplication.notice = notice
            }
        }
    }

    private fun loadAppConfig() {
        this.appConfigPresenter.loadAppConfig()
    }

    /**
     * The back key never closes the activity directly; it always goes through the exit dialog.
     */
    override fun onBackPressed() {
        this.showExitDialog()
    }

    private fun showExitDialog() {
        // Only a dialog that is still showing is dismissed; a closed one is simply replaced.
        if (exitDialog != null && exitDialog!!.isShowing()) {
            exitDialog!!.dismiss()
        }
        val builder = AlertDialog.Builder(this, R.style.AppExitDialog)
        builder.setNegativeButton(R.string.exit_use, DialogInterface.OnClickListener { dialog, which ->
            this.dismissDialog(
                dialog,
                which
            )
        })
        builder.setPositiveButton(
            R.string.exit_ok,
            DialogInterface.OnClickListener { dialog, which ->
                this.confirmExit(
                    dialog,
                    which
                )
            })
        val mInflater = LayoutInflater.from(this)
        val view = mInflater.inflate(R.layout.dialog_home_exit, null)
        val tvContent = view.findViewById<TextView>(R.id.tv_title)
        // The exit text is a format string that receives the app name.
        val title = String.format(getString(R.string.exit_dialog_content), getString(R.string.app_name))
        tvContent.setText(title)
        builder.setView(view)
        exitDialog = builder.create()
        // The dialog is shown only while the activity is neither destroyed nor finishing. Its size
        // is changed after show: 300 dp is converted to pixels for the width, and the height wraps
        // its content.
        if (!isDestroyed && !isFinishing) {
            exitDialog!!.show()
            val window = exitDialog!!.getWindow()!!
            val layoutParams = window.getAttributes()
            layoutParams.width = ScreenUtils.dpToPx(this@MainActivity, 300f)
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.setAttributes(layoutParams)
        }
    }

    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * The positive button is the only path from the back key that finishes the activity.
     */
    private fun confirmExit(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // On Lollipop and above, the layout extends under a transparent status bar with the
        // light-status-bar flag set. On KitKat, the translucent status flag is added instead.
        // requestWindowFeature comes before setContentView, as Android requires for window
        // features.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val decorView = window.decorView
            val option =
                (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            decorView.systemUiVisibility = option
            window.statusBarColor = resources.getColor(R.color.transparent)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            val localLayoutParams = window.attributes
            localLayoutParams.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or localLayoutParams.flags
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        bindMediaService()
        challengePresenter.attachView(this)
        verseDataPresenter.attachView(this)
        appConfigPresenter.attachView(this)
        // Without the extra, the first tab (0) is used.
        if (null != intent) {
            this.currentTab = intent.getIntExtra("key_main_tab", 0)
        }
        initViewPager()
        checkAppNotice()
        loadAppConfig()
        EvaluateDialog(this).show()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // An incoming intent with no action restarts the screen: this instance finishes and a
        // fresh MainActivity is started. An intent that has an action leaves the screen as it is.
        if (intent!!.action == null) {
            finish()
            startActivity(Intent(this, MainActivity::class.java))
        }
    }

    override fun onClick(view: View) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Each player is paused only when it exists. The service is then unbound, which ends this
        // activity's hold on it.
        if (mediaService != null) {
            mediaService!!.biblePlayer?.pauseIfPlaying()
            mediaService!!.musicPlayer?.pauseIfPlaying()
            mediaService!!.planPlayer?.pauseIfPlaying()
        }
        challengePresenter.detachView()
        verseDataPresenter.detachView()
        appConfigPresenter.detachView()
        unbindService(serviceConnection)
    }

    override fun showAppConfig(info: AppConfigInfo?) {
        val appNotice = info?.getNotice()
        // Only a config whose app version is above this app's brings the notice.
        if (null != appNotice && AppUpdateDialog.isNewerVersion(this, info?.appInfo?.version)){
            // A forced notice is also kept in BibleApplication.notice. Forced or not, the notice
            // is tagged "2.2.4", saved as JSON for checkAppNotice, and shown in the update dialog.
            if (appNotice.getIsFocre() == 1){
                BibleApplication.notice = appNotice
            }
            appNotice.setLastVersion("2.2.4")
            PreferenceUtils.putDefaultPreference(this, "app_info_update", Gson().toJson(appNotice))
            AppUpdateDialog.showUpdateDialog(this, appNotice)
        }
        val adConfig = info!!.adConfig
        if (adConfig != null) {
            // ads are initialized only when no config had been saved before
            val needAdInit = AdManager.instance.adConfig == null
            // needAdInit is read before saveConfig so that it reflects only configs saved earlier.
            // The threshold, by contrast, takes kaipinAdShowInterval from every config received.
            AdManager.instance.saveConfig(this, adConfig)
            BackgroundAdManager.thresholdMillis = adConfig.kaipinAdShowInterval
            if (needAdInit) {
                AppAdManager.initAds(application)
            }
        }
    }
}
