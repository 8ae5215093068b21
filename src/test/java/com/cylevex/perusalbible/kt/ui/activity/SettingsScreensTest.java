/*
 * Covers the settings side of the app in Robolectric, against one BibleServer for the whole class:
 * version and language choice, the settings screen's links, the about presenter, feedback, the
 * update notice and the rating prompt. Navigation is followed with next, which takes the Intent
 * the current activity started, checks its target class and builds that activity from the same
 * Intent. Chains such as languages to versions to main are therefore walked the way the system
 * would launch them. Server results are awaited with AppHost.settle, and dialog clicks are
 * followed by idling the main looper so that their posted actions run.
 */
package com.cylevex.perusalbible.kt.ui.activity;

import static org.junit.Assert.assertEquals;
import static com.cylevex.perusalbible.kt.Screens.texts;
import static com.cylevex.perusalbible.kt.Screens.startMain;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cylevex.perusalbible.kt.AppHost;
import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.bean.AboutUsInfo;
import com.cylevex.perusalbible.kt.bean.AppConfigInfo;
import com.cylevex.perusalbible.kt.constants.BibleConstants;
import com.cylevex.perusalbible.kt.presenter.AboutUsPresenter;
import com.cylevex.perusalbible.kt.ui.view.EvaluateDialog;
import com.cylevex.perusalbible.kt.util.AppConstants;
import com.cylevex.perusalbible.kt.util.AppPreferences;
import com.cylevex.perusalbible.server.BibleServer;
import com.google.gson.Gson;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Mine tab's and the settings' screens: versions, languages, about, the two pages, feedback, update notice, rating. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SettingsScreensTest {

    private static BibleServer server;

    @BeforeClass
    public static void host() throws Exception {
        // Shared by all tests. feedback() accumulates entries across them, which is why the
        // feedback test counts the entries before it submits.
        server = AppHost.startServer();
    }

    @Test
    public void choosingAVersionChangesTheBooksHomeLists() throws Exception {
        MainActivity main = startMain();
        // Under the starting version the home grid lists English book names; after the Chinese
        // version is chosen, the restarted MainActivity lists them in Chinese.
        assertEquals(Arrays.asList("Genesis", "Psalms"), texts(main, R.id.base_volumn_grid_text2));
        main.findViewById(R.id.mine_setting).performClick();
        AppHost.settle();
        main.findViewById(R.id.bible_version_btn).performClick();

        BibleVersionActivity versions = next(main, BibleVersionActivity.class);
        // The NIV mark being shown confirms the screen opens on the version currently stored.
        assertTrue(versions.findViewById(R.id.bible_version_niv_img).isShown());
        versions.findViewById(R.id.bible_version_zh_btn).performClick();
        versions.findViewById(R.id.bible_version_finish).performClick();
        // The choice is stored as soon as finish is pressed, before the new MainActivity is built.
        assertEquals(BibleConstants.chineseVersion, AppPreferences.getBookVersion());
        MainActivity restarted = next(versions, MainActivity.class);
        // settle lets the restarted MainActivity load its book list before the list is read.
        AppHost.settle();
        assertEquals(Arrays.asList("创世记", "诗篇"), texts(restarted, R.id.base_volumn_grid_text2));
    }

    @Test
    public void choosingALanguageStoresAndAppliesItAndChangesTheVersionDefault() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.bible_language_btn).performClick();
        BibleLanguageActivity languages = next(setting, BibleLanguageActivity.class);
        assertTrue(languages.findViewById(R.id.bible_language_us_img).isShown());
        // Before saving, the stored version is still NIV; saving Korean switches the version
        // default along with the language.
        assertEquals(BibleConstants.nivVersion, AppPreferences.getBookVersion());
        languages.findViewById(R.id.bible_language_korea_btn).performClick();
        languages.findViewById(R.id.bible_language_save).performClick();

        assertEquals("ko", AppPreferences.getCustomBibleLanguageType());
        assertEquals(BibleConstants.koreanVersion, AppPreferences.getBookVersion());
        // The language is checked in three places: the stored preference, the application's
        // resource configuration and AppConstants. A change that updates only one of them fails
        // here.
        assertEquals("ko", RuntimeEnvironment.getApplication().getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("ko", AppConstants.getLangType());
        // from the settings the version screen follows, then a new MainActivity
        BibleVersionActivity versions = next(languages, BibleVersionActivity.class);
        // The version screen that follows the language change marks the Korean version that the
        // save just stored.
        assertTrue(versions.findViewById(R.id.bible_version_ko_img).isShown());
        versions.findViewById(R.id.bible_version_finish).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(versions).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void settingsShowTheVersionAndOpenAboutAndTheTwoPages() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The settings label writes V with no space before the number, while the about screen
        // writes V, a space, then the number; both show 2.2.4.
        assertEquals("V2.2.4", text(setting, R.id.bible_app_version_text));
        setting.findViewById(R.id.bible_version_btn).performClick();
        // Opened from settings, the version screen receives the caller's simple class name in
        // extra_from.
        assertEquals("SettingActivity", next(setting, BibleVersionActivity.class).getIntent().getStringExtra("extra_from"));

        setting.findViewById(R.id.bible_app_about_my_text).performClick();
        assertEquals("V 2.2.4", text(next(setting, BibleAboutMyActivity.class), R.id.bible_aboutmy_version));

        setting.findViewById(R.id.bible_app_about_privacy).performClick();
        WebViewActivity privacy = next(setting, WebViewActivity.class);
        // The privacy page's title is the app name joined directly to the privacy label, and its
        // URL comes from the running server.
        assertEquals(setting.getString(R.string.app_name) + setting.getString(R.string.bible_setting_app_about_privacy), text(privacy, R.id.charter_title));
        assertEquals(server.url() + "h5/app/privacy.html", shadowOf((WebView) privacy.findViewById(R.id.mWebView)).getLastLoadedUrl());

        setting.findViewById(R.id.bible_app_about_user).performClick();
        WebViewActivity agreement = next(setting, WebViewActivity.class);
        String page = shadowOf((WebView) agreement.findViewById(R.id.mWebView)).getLastLoadedUrl();
        assertEquals("file:///android_asset/熟读圣经APP服务协议.html", page);
        // Opening the asset proves that the file named in the URL is bundled. substring strips the
        // asset scheme prefix so that AssetManager gets a relative path, and close releases the
        // stream.
        agreement.getAssets().open(page.substring("file:///android_asset/".length())).close();
    }

    @Test
    public void theAboutParamsComeFromTheServer() throws Exception {
        // A one-element array lets the lambda store the result, because a local captured by a
        // lambda must be effectively final.
        final AboutUsInfo[] shown = new AboutUsInfo[1];
        AboutUsPresenter presenter = new AboutUsPresenter();
        presenter.attachView(info -> shown[0] = info);
        presenter.loadAboutUs();
        // loadAboutUs answers asynchronously; without settle, shown[0] would still be null when it
        // is read.
        AppHost.settle();

        assertEquals("perusalbible", shown[0].getWeixinNo());
        assertEquals(server.url() + "images/qrcode.png", shown[0].getQrCodeImageUrl());
    }

    @Test
    public void feedbackReachesTheServerAndAnEmptyOneDoesNot() throws Exception {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        EditText content = feedback.findViewById(R.id.et_content);
        int before = server.feedback().size();
        // Spaces and a newline count as empty. The empty toast appears, and the unchanged count
        // shows the server received nothing.
        content.setText("  \n ");
        feedback.findViewById(R.id.tv_commit).performClick();
        AppHost.settle();
        assertEquals(feedback.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(before, server.feedback().size());

        content.setText(" The plans help me read every day. ");
        feedback.findViewById(R.id.tv_commit).performClick();
        AppHost.settle();
        // Index before is the first entry this test added, and its content arrives without the
        // surrounding spaces.
        assertEquals("The plans help me read every day.", server.feedback().get(before).get("content"));
        assertEquals(feedback.getString(R.string.commit_success), ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void theUpdateNoticeShowsWhenTheConfigsVersionIsNewer() throws Exception {
        MainActivity main = startMain();
        // startMain loads a config whose version is newer than the app's 2.2.4, so a notice dialog
        // is already showing with the config's notice text.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals("Reading plans in Traditional Chinese and hymn lyrics.", text(notice, android.R.id.message));
        ((AlertDialog) notice).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The button's action is posted, so the looper is idled before the started Intent is read;
        // the negative button is the one that opens the store page.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://play.google.com/store/apps/details?id=com.cylevex.perusalbible.kt",
                shadowOf(main).getNextStartedActivity().getDataString());

        // A config whose version equals the app's brings no new dialog, since the latest is still
        // the same object, and the old one is dismissed.
        main.showAppConfig(new Gson().fromJson("{\"appInfo\":{\"version\":\"2.2.4\"},\"notice\":{\"title\":\"2.2.4\"}}", AppConfigInfo.class));
        assertSame(notice, ShadowDialog.getLatestDialog());
        assertFalse(notice.isShowing());
    }

    @Test
    public void afterEnoughOpensTheRatePromptOpensTheMarket() throws Exception {
        AppHost.registerMediaService();
        Robolectric.buildActivity(MainActivity.class).setup().get();
        // One opening is not enough for the rating prompt.
        assertNull(prompt());
        // this start counted one opening; four more
        for (int i = 0; i < 4; i++) EvaluateDialog.Companion.incrementOpenCount();
        // This second build brings the count to five: one opening per build plus the four
        // increments. That is enough for the prompt to show.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        ((AlertDialog) prompt()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button starts a market intent for the app's package.
        assertEquals("market://details?id=com.cylevex.perusalbible.kt", shadowOf(main).getNextStartedActivity().getDataString());
    }

    /** The rate prompt among the dialogs shown, or null. */
    private static Dialog prompt() {
        // The prompt is found by its message text rather than by being the latest dialog, because
        // other dialogs, such as the update notice, can be shown on the same start.
        String message = RuntimeEnvironment.getApplication().getString(R.string.evaluate_message);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View view = dialog.findViewById(android.R.id.message);
            // Dialogs with no standard message view return null here and are skipped.
            if (view != null && message.equals(((TextView) view).getText().toString())) return dialog;
        }
        return null;
    }

    /** The activity the given one started, created as the system would. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // If nothing was started, or the target is another class, the test fails here. Otherwise
        // the activity is created from the same Intent, so its extras reach onCreate.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
