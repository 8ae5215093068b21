/*
 * Drives the Plans tab of MainActivity with Robolectric: plans are added in BibleAddPlanActivity,
 * read in BiblePlanDetailActivity and shifted in MyPlanAdjustmentActivity. Each of those screens
 * is started from the intent the tab fired, and its result goes back to the tab through back, the
 * way the system would deliver it. Assertions compare the tab's day headers and chapter titles
 * with dates built from DateUtils.now() and AppInfo.addDays, and check the stored plans through
 * BibleDao. The local server is started once for the class before any test.
 */
package com.cylevex.perusalbible.kt.ui.activity;

import static com.cylevex.perusalbible.kt.Screens.drag;
import static com.cylevex.perusalbible.kt.Screens.latestPopup;
import static com.cylevex.perusalbible.kt.Screens.start;
import static com.cylevex.perusalbible.kt.Screens.tapItem;
import static com.cylevex.perusalbible.kt.Screens.startMain;
import static com.cylevex.perusalbible.kt.Screens.tap;
import static com.cylevex.perusalbible.kt.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylevex.perusalbible.kt.AppHost;
import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.bean.MyPlanEntity;
import com.cylevex.perusalbible.kt.dao.BibleDao;
import com.cylevex.perusalbible.kt.util.AppInfo;
import com.cylevex.perusalbible.kt.util.AppPreferences;
import com.cylevex.perusalbible.kt.util.DateUtils;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Reading plans: the Plans tab adds, reads, adjusts and deletes plans of the shipped data, dated from today. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ReadingPlansTest {

    private static final String GENESIS_1_1 = "In the beginning God created the heaven and the earth.";

    /**
     * Runs once before every test in the class, so all tests share the one started server.
     */
    @BeforeClass
    public static void host() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void anAddedPlanShowsItsDaysFromTodayAndEachDaysChapters() throws Exception {
        MainActivity main = plansTab();
        // With no plan added yet, the tab shows its empty hint.
        assertTrue(main.findViewById(R.id.my_plan_tishi).isShown());
        addPlan(main, 1);

        String today = DateUtils.now();
        assertEquals(Arrays.asList("Light and Life"), texts(main, R.id.my_plan_title));
        // Light and Life, at position 1 of the add list, has three days dated today, today+1 and
        // today+2; its stored end time is today+3, one day past the last shown day.
        assertEquals(Arrays.asList(today, AppInfo.addDays(today, 1), AppInfo.addDays(today, 2)), texts(main, R.id.myplan_title_item_time));
        assertEquals(Arrays.asList("Psalms 1"), texts(main, R.id.my_plan_detail_title));
        MyPlanEntity plan = new BibleDao().getMyPlans().get(0);
        assertEquals(today, plan.getStartTime());
        assertEquals(AppInfo.addDays(today, 3), plan.getEndTime());

        // Tapping the second day header switches the chapter list from day one's Psalms 1 to day
        // two's 1 John 1:1-4.
        tap(days(main).getChildAt(1));
        assertEquals(Arrays.asList("1 John 1:1-4"), texts(main, R.id.my_plan_detail_title));
    }

    @Test
    public void readingTheChosenPlansDayMarksItReadAndTheProgressFollows() throws Exception {
        MainActivity main = plansTab();
        addPlan(main, 0);
        // The second pick at position 0 gives Light and Life, which the first test found at
        // position 1, so a plan already added leaves the add list.
        addPlan(main, 0);
        assertEquals(Arrays.asList("Light and Life"), texts(main, R.id.my_plan_title));
        tap(main.findViewById(R.id.plan_down_setring));
        // The tab shows the plan added last until the selector popup's item 0, The Creation, is
        // picked.
        tapItem((AdapterView<?>) latestPopup().getContentView().findViewById(R.id.myplan_dialog_list), 0);
        assertEquals(Arrays.asList("The Creation"), texts(main, R.id.my_plan_title));

        BiblePlanDetailActivity reader = openDetail(main);
        assertEquals(GENESIS_1_1, verse(reader).getText().toString());
        // Finishing day one of The Creation's two days marks it HAVE READ, which gives 50%.
        tap(reader.findViewById(R.id.bible_plan_detail_finish));
        // The finish result reaches the tab only through back, and the checks below read the tab
        // after it has redrawn.
        back(main, reader);

        assertEquals(Arrays.asList("HAVE READ"), texts(main, R.id.my_plan_detail_isread));
        assertTrue(texts(main, R.id.my_plan_date_baifenbi).get(0).endsWith("50%"));
        assertEquals(2, texts(main, R.id.myplan_title_item_time).size());
        assertTrue(days(main).getChildAt(0).findViewById(R.id.myplan_title_item_dui).isShown());
        assertEquals("0%", new BibleDao().getPlanProgress(2));
    }

    @Test
    public void theDaysReaderTakesTextSettingsAndPlaysTheChapter() throws Exception {
        // The last entry of the returned list must name volumeId=1&chapterId=1, the chapter of the
        // plan's first day.
        List<String> audio = AppHost.registerAudio();
        MainActivity main = plansTab();
        addPlan(main, 0);
        BiblePlanDetailActivity reader = openDetail(main);

        tap(reader.findViewById(R.id.bible_plan_detail_text_size));
        View settings = latestPopup().getContentView();
        // The same 0.75 drag as in the main reader stores size 24, so the plan reader's verse is
        // 24 sp converted to pixels.
        drag((SeekBar) settings.findViewById(R.id.detail_textsize_bar), 0.75f);
        latestPopup().dismiss();
        AppHost.settle();
        assertEquals(24, AppPreferences.getCustomBibleDetailTextSize());
        assertEquals(24 * reader.getResources().getDisplayMetrics().scaledDensity, verse(reader).getTextSize(), 0.01f);

        assertTrue(reader.findViewById(R.id.plan_detail_music_btn).isShown());
        tap(reader.findViewById(R.id.plan_detail_music_btn));
        ShadowDialog.getLatestDialog().findViewById(R.id.music_select_play).performClick();
        AppHost.settle();
        assertTrue(reader.findViewById(R.id.plan_detail_music_seekbar_linear).isShown());
        assertTrue(audio.get(audio.size() - 1).contains("volumeId=1&chapterId=1"));
    }

    @Test
    public void aChaptersAudioTheServerLacksIsNeitherKeptNorPlayed() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = plansTab();
        addPlan(main, 0);
        BiblePlanDetailActivity reader = openDetail(main);

        tap(reader.findViewById(R.id.plan_detail_music_btn));
        ShadowDialog.getLatestDialog().findViewById(R.id.music_select_down).performClick();
        AppHost.settle();
        // As in the main reader, a refused download gives a toast, closes the popup, shows no seek
        // bar and leaves DownMusic empty.
        assertEquals(reader.getString(R.string.bible_music_download_failed_no), ShadowToast.getTextOfLatestToast());
        assertFalse(latestPopup().isShowing());
        assertFalse(reader.findViewById(R.id.plan_detail_music_seekbar_linear).isShown());
        assertEquals(0, reader.getExternalFilesDir("DownMusic").list().length);
    }

    @Test
    public void adjustingTheDayMovesTheRemainingDays() throws Exception {
        MainActivity main = plansTab();
        addPlan(main, 0);
        tap(main.findViewById(R.id.my_plan_setting_tiao));
        MyPlanAdjustmentActivity adjust = start(MyPlanAdjustmentActivity.class, shadowOf(main).getNextStartedActivity());
        // The Creation has two days; one press of jia moves today to day 2.
        tap(adjust.findViewById(R.id.myplan_adjustment_jia));
        assertEquals(" 2 ", ((TextView) adjust.findViewById(R.id.myplan_adjustment_start_text)).getText().toString());
        tap(adjust.findViewById(R.id.myplan_adjustment_save));
        back(main, adjust);

        String today = DateUtils.now();
        // Day 2 as today puts the start at yesterday and today's chapter at Genesis 2, and the
        // adjust screen reopens at 2 with completion date today+1.
        assertEquals(Arrays.asList(AppInfo.addDays(today, -1), today), texts(main, R.id.myplan_title_item_time));
        assertEquals(Arrays.asList("Genesis 2"), texts(main, R.id.my_plan_detail_title));
        tap(main.findViewById(R.id.my_plan_setting_tiao));
        adjust = start(MyPlanAdjustmentActivity.class, shadowOf(main).getNextStartedActivity());
        assertEquals(" 2 ", ((TextView) adjust.findViewById(R.id.myplan_adjustment_start_text)).getText().toString());
        assertEquals("Completion Date : " + AppInfo.addDays(today, 1), ((TextView) adjust.findViewById(R.id.add_plan_stop_times)).getText().toString());

        // Three presses of jian from 2 stop at 1 rather than going below it, and saving moves the
        // start back to today.
        for (int i = 0; i < 3; i++) tap(adjust.findViewById(R.id.myplan_adjustment_jian));
        assertEquals(" 1 ", ((TextView) adjust.findViewById(R.id.myplan_adjustment_start_text)).getText().toString());
        tap(adjust.findViewById(R.id.myplan_adjustment_save));
        assertEquals(today, new BibleDao().getMyPlans().get(0).getStartTime());
    }

    @Test
    public void deletingAPlanAfterTheConfirmRemovesIt() throws Exception {
        MainActivity main = plansTab();
        addPlan(main, 0);
        tap(main.findViewById(R.id.my_plan_setting_del));
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.dialog_confirm).performClick();
        // Deleting after the confirm removes the plan and its day details, shows the empty hint
        // again, and leaves two plans in the add list.
        AppHost.settle();

        assertFalse(confirm.isShowing());
        assertTrue(main.findViewById(R.id.my_plan_tishi).isShown());
        assertTrue(new BibleDao().getMyPlans().isEmpty());
        assertTrue(new BibleDao().getPlanDetails(1, 1).isEmpty());
        assertEquals(2, new BibleDao().getUnjoinedReadPlans().size());
    }

    // helpers

    private static MainActivity plansTab() throws Exception {
        MainActivity main = startMain();
        tap(main.findViewById(R.id.my_plan));
        return main;
    }

    /** The add screen, as the Plans tab opens it; this plan of its list tapped, and its result back on the tab. */
    private static void addPlan(MainActivity main, int position) throws Exception {
        tap(main.findViewById(R.id.plan_add_btn));
        BibleAddPlanActivity add = start(BibleAddPlanActivity.class, shadowOf(main).getNextStartedActivity());
        tapItem(add, R.id.add_plan_list, position);
        assertTrue(add.isFinishing());
        back(main, add);
    }

    private static BiblePlanDetailActivity openDetail(MainActivity main) throws Exception {
        // Taps the first chapter row of the chosen day and starts the plan reader from the intent
        // the tab fired.
        tapItem(main, R.id.my_plan_list_detail, 0);
        return start(BiblePlanDetailActivity.class, shadowOf(main).getNextStartedActivity());
    }

    /** What the system does when a screen started for a result finishes: the result goes to the one below. */
    private static void back(MainActivity main, Activity finished) throws Exception {
        // Passes the finished screen's own starting intent as the request, together with its
        // result code and data, then settles so the tab redraws before the next check.
        shadowOf(main).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        AppHost.settle();
    }

    private static RecyclerView days(MainActivity main) {
        // Day headers in date order, so child n is day n+1.
        return main.findViewById(R.id.myplan_title_recycler);
    }

    private static TextView verse(BiblePlanDetailActivity reader) {
        // The plan reader's first verse row, read from its list.
        return ((AdapterView<?>) reader.findViewById(R.id.plan_detail_list)).getChildAt(0).findViewById(R.id.detail_context_text);
    }
}
