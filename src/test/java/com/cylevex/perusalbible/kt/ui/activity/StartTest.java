/*
 * Covers the launch path: WelcomeActivity's privacy consent dialog, the storage permission request
 * and its retry, the move to MainActivity, and what each of MainActivity's tabs loads from the
 * class's server. Consent is kept in the "bible" shared preferences under agreeProvacy. consented
 * writes it before a WelcomeActivity is built, so the dialog is skipped and the permission step is
 * reached. Tab switches go through tap, which clicks and then settles, so each tab's request
 * finishes before its texts are read.
 */
package com.cylevex.perusalbible.kt.ui.activity;

import static org.junit.Assert.assertEquals;
import static com.cylevex.perusalbible.kt.Screens.texts;
import static com.cylevex.perusalbible.kt.Screens.startMain;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.cylevex.perusalbible.kt.AppHost;
import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.util.AppPreferences;
import com.cylevex.perusalbible.kt.util.locale.LocaleWrapper;
import com.yanzhenjie.permission.PermissionActivity;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The start: WelcomeActivity's consent and permission, then MainActivity's five tabs, each from its source. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartTest {

    /**
     * The permission WelcomeActivity asks for; granting it in the shadow application lets the
     * start proceed without a request.
     */
    private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    @BeforeClass
    public static void host() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void agreeingStoresConsentAndAsksForStorage() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        privacy.findViewById(R.id.tv_agree).performClick();

        // Agreeing writes the consent flag, closes the dialog and starts the permission library's
        // activity to ask for storage.
        assertTrue(welcome.getSharedPreferences("bible", Context.MODE_PRIVATE).getBoolean("agreeProvacy", false));
        assertFalse(privacy.isShowing());
        assertEquals(PermissionActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancellingThePrivacyDialogFinishes() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();

        assertTrue(welcome.isFinishing());
        // Cancel finishes without writing the key at all, so contains is checked rather than the
        // stored value.
        assertFalse(welcome.getSharedPreferences("bible", Context.MODE_PRIVATE).contains("agreeProvacy"));
    }

    @Test
    public void withStorageGrantedTheConfigAndNoAdLeadToMainActivity() throws Exception {
        consented();
        // With consent stored and storage granted, WelcomeActivity loads the config and, with no
        // ad to show, starts MainActivity and finishes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        AppHost.settle();

        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void deniedStorageOffersToAskAgain() throws Exception {
        consented();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // answerPermission replies to the permission activity's Intent with a denial.
        AppHost.answerPermission(shadowOf(welcome).getNextStartedActivity(), false);

        AlertDialog retry = ShadowAlertDialog.getLatestAlertDialog();
        // A denial shows a dialog with the permission_denied text; its positive button starts the
        // request again while WelcomeActivity stays open.
        assertEquals(welcome.getString(R.string.permission_denied), shadowOf(retry).getMessage().toString());
        retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's effect is posted to the main looper, so the looper is idled before the next
        // started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PermissionActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertFalse(welcome.isFinishing());
    }

    @Test
    public void eachTabShowsItsSource() throws Exception {
        MainActivity main = startMain();

        assertEquals(Arrays.asList("Genesis", "Psalms"), texts(main, R.id.base_volumn_grid_text2));
        tap(main, R.id.listen_read);
        // containsAll is used rather than equals, because the list may hold more titles than
        // these.
        assertTrue(texts(main, R.id.tv_title).containsAll(Arrays.asList("KJV", "NKJV")));
        tap(main, R.id.watch_video);
        assertTrue(texts(main, R.id.tv_title).containsAll(Arrays.asList("诗篇朗读", "儿童圣经故事")));
        tap(main, R.id.my_plan);
        // The plan tab shows its hint view here.
        assertTrue(main.findViewById(R.id.my_plan_tishi).isShown());
        tap(main, R.id.mine_setting);
        // The Mine tab shows the stored book version and the language label.
        assertEquals(Arrays.asList(AppPreferences.getBookVersion()), texts(main, R.id.tv_bible_version));
        assertEquals(Arrays.asList("ENGLISH"), texts(main, R.id.tv_language));
    }

    @Test
    public void theChosenLanguageAppliesToTheScreensAndBringsTheHymns() throws Exception {
        // The locale wrapper and the stored preference are both set before MainActivity is built,
        // so the screen's resources and the book names come up in Chinese.
        LocaleWrapper.setLocale(RuntimeEnvironment.getApplication(), "zh-CN");
        AppPreferences.setCustomBibleLanguageType("zh-CN");
        MainActivity main = startMain();

        assertEquals("zh-CN", main.getResources().getConfiguration().getLocales().get(0).toLanguageTag());
        assertEquals(Arrays.asList("创世记", "诗篇"), texts(main, R.id.base_volumn_grid_text2));
        tap(main, R.id.listen_read);
        // The listening tab then includes hymn entries. The first title is taken from resources,
        // so it follows the locale.
        assertTrue(texts(main, R.id.tv_title).containsAll(Arrays.asList(main.getString(R.string.zanmei_audio), "经典圣诗", "儿童诗歌")));
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        MainActivity main = startMain();
        // Back does not finish at once. It shows an exit dialog whose title is the exit text
        // formatted with the app name.
        main.onBackPressed();

        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.exit_dialog_content, main.getString(R.string.app_name)),
                ((TextView) exit.findViewById(R.id.tv_title)).getText().toString());
        assertFalse(main.isFinishing());
        ((androidx.appcompat.app.AlertDialog) exit).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }

    private static void consented() {
        // apply updates the in-memory preferences at once, so a WelcomeActivity built right after
        // sees the flag.
        RuntimeEnvironment.getApplication().getSharedPreferences("bible", Context.MODE_PRIVATE).edit().putBoolean("agreeProvacy", true).apply();
    }

    private static void tap(MainActivity main, int item) throws Exception {
        main.findViewById(item).performClick();
        AppHost.settle();
    }
}
