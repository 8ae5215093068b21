/*
 * Drives the Bible quiz screens under Robolectric against the stub server that AppHost starts once
 * for the class. Every test except the first signs a user in through AppHost, then opens
 * ChallengeStartActivity and finds the round and report-card dialogs by their fragment tags.
 * Questions, scores and rule text are looked up in the seed file stubs/server/data/quiz.json, so
 * the expected values follow that file. Each tap idles the main looper, and AppHost.settle is
 * called wherever a server answer has to arrive before the next assertion.
 */
package com.cylevex.perusalbible.kt.ui.activity;

import static org.junit.Assert.assertEquals;
import static com.cylevex.perusalbible.kt.Screens.startMain;
import static com.cylevex.perusalbible.kt.Screens.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.cylevex.perusalbible.kt.AppHost;
import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.net.ApiClient;
import com.cylevex.perusalbible.kt.net.NetworkMessages;
import com.cylevex.perusalbible.kt.util.AppPreferences;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Bible quiz from the Mine tab: sign-in, a round of the server's questions, its report card, rankings, grades, rule. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ChallengeTest {

    @BeforeClass
    public static void host() throws Exception {
        // Runs once before any test, so every test in the class talks to the same running stub
        // server.
        AppHost.startServer();
    }

    @Test
    public void theMineTabOpensTheQuizWhereNoOpenIdSignsNoOneIn() throws Exception {
        MainActivity main = startMain();
        // The first tap only switches to the Mine tab. Settling lets that tab's content load
        // before the challenge button is looked up.
        tap(main.findViewById(R.id.mine_setting));
        AppHost.settle();
        tap(main.findViewById(R.id.main_challenge_btn));
        // getNextStartedActivity only records the intent. The quiz screen is then built
        // separately, without that intent.
        assertEquals(ChallengeStartActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        ChallengeStartActivity start = Robolectric.buildActivity(ChallengeStartActivity.class).setup().visible().get();
        // With no signed-in user the start button stays hidden and the login button is offered
        // instead.
        assertFalse(start.findViewById(R.id.iv_start).isShown());
        tap(start.findViewById(R.id.btn_wx_login));
        // The login tap opens a nickname dialog. It is taken as the latest dialog Robolectric saw.
        Dialog nickname = ShadowDialog.getLatestDialog();
        ((EditText) nickname.findViewById(R.id.et_username)).setText("Tester");
        tap(nickname.findViewById(R.id.tv_commit));
        // Waits for the server's answer to the sign-in request before the toast is read.
        AppHost.settle();

        // the server refuses a user without a union id
        assertEquals(NetworkMessages.networkErrorMessage, ShadowToast.getTextOfLatestToast());
        assertTrue(start.findViewById(R.id.btn_wx_login).isShown());
        // The refused sign-in leaves the stored user id as an empty string.
        assertEquals("", AppPreferences.getLoginUserId());
    }

    @Test
    public void aRoundEndsInTheReportCardOfTheRightAnswersAndTheRankingsListIt() throws Exception {
        // Storing a signed-in user before the screen is built makes it show the start button and
        // hide the login button.
        AppHost.signIn("Ruth");
        ActivityController<ChallengeStartActivity> screen = Robolectric.buildActivity(ChallengeStartActivity.class).setup().visible();
        ChallengeStartActivity start = screen.get();
        assertFalse(start.findViewById(R.id.btn_wx_login).isShown());
        tap(start.findViewById(R.id.iv_start));
        AppHost.settle();
        // Fails unless the round dialog is showing, and yields its content view for the lookups
        // below.
        View round = dialog(start, "SchoolCourseSysTestDialogFragment");

        // first question right (after leaving the app and coming back to it), second wrong, the third left to the countdown
        JsonObject first = question(round);
        // Going through pause, stop, start and resume imitates leaving the app. The asserts that
        // follow check that the counter and score survive it.
        screen.pause().stop().start().resume();
        assertEquals("1/3", text(round, R.id.tv_current_question));
        // The expected score comes from the seed entry whose title matches the question on screen.
        assertEquals(first.get("score").getAsInt() + "分", text(round, R.id.tv_current_question_score));
        tap(option(round, first.get("correctAnswer").getAsString()));
        assertEquals("你答对了", text(round, R.id.tv_result));
        tap(round.findViewById(R.id.btn_next));
        JsonObject second = question(round);
        // Picks a label that is surely wrong: "B" when the right one is "A", else "A". For
        // example, a right answer of "C" taps "A".
        tap(option(round, second.get("correctAnswer").getAsString().equals("A") ? "B" : "A"));
        assertEquals("你答错了", text(round, R.id.tv_result));
        tap(round.findViewById(R.id.btn_next));
        // The third question is left alone. With a limit of 10, idling 9 s keeps the result
        // hidden, and the 10th second shows the timeout text.
        int limit = question(round).get("limitSecond").getAsInt();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(limit - 1));
        assertFalse(round.findViewById(R.id.tv_result).isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("您答得太慢，超过时间了😄", text(round, R.id.tv_result));
        assertFalse(round.findViewById(R.id.mCountdownView).isShown());
        // After the last question the next button changes to the report-card label rather than
        // moving on.
        assertEquals("查看成绩单", text(round, R.id.btn_next));

        tap(round.findViewById(R.id.btn_next));
        AppHost.settle();
        // Only the first question counts, because the second was wrong and the third timed out.
        int score = first.get("score").getAsInt();
        View card = dialog(start, "SchoolReportCardDialogFragment");
        assertEquals(score + "分", text(card, R.id.tv_score));
        // The reward line repeats the same score as points.
        assertEquals("挑战失败，还需努力！\n奖励 " + score + " 积分", text(card, R.id.tv_encourage));

        tap(start.findViewById(R.id.btn_top));
        // The ranking screen is built directly and settled, so its two pages have their rows from
        // the server.
        ChallengeTopActivity top = Robolectric.buildActivity(ChallengeTopActivity.class).setup().visible().get();
        AppHost.settle();
        ViewGroup pages = top.findViewById(R.id.viewPager);
        assertTrue(rows(pages.getChildAt(0)).contains("Ruth " + score));
        // The second title switches to the second page. Both pages must list the user with the
        // round's score.
        tap(top.findViewById(R.id.tv_title2));
        AppHost.settle();
        assertTrue(rows(pages.getChildAt(1)).contains("Ruth " + score));
    }

    @Test
    public void aSecondRoundTodayTakesAShareAThirdNoneAndTheShareCardSaves() throws Exception {
        // signIn returns the new user's id, which the direct API call below needs.
        String userId = AppHost.signIn("Naomi");
        ChallengeStartActivity start = Robolectric.buildActivity(ChallengeStartActivity.class).setup().visible().get();
        // Drawing a question straight from the API uses up the day's free round. The start tap
        // below therefore meets the share card instead of a round.
        ApiClient.api.getChallengeQuestion(userId).blockingFirst(); // today's free round, drawn earlier

        tap(start.findViewById(R.id.iv_start));
        AppHost.settle();
        View share = dialog(start, "SchoolReportCardDialogFragment");
        // In place of a number, the card's score line shows the fixed text for a score under 100.
        assertEquals("您的成绩低于100分", text(share, R.id.tv_score));
        tap(share.findViewById(R.id.ll_save_pic));
        // Saving the card must leave exactly one non-empty .jpg in SDBible/Imags under external
        // storage.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "SDBible/Imags").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
        // tv_next takes the share that grants another round, and iv_close then closes the card.
        tap(share.findViewById(R.id.tv_next));
        tap(share.findViewById(R.id.iv_close));

        tap(start.findViewById(R.id.iv_start));
        AppHost.settle();
        // The round the share granted opens on the next start and is closed unanswered. That still
        // uses it up, so the next start finds no rounds left.
        tap(dialog(start, "SchoolCourseSysTestDialogFragment").findViewById(R.id.tv_close));
        // no third round today
        tap(start.findViewById(R.id.iv_start));
        AppHost.settle();
        share = dialog(start, "SchoolReportCardDialogFragment");
        assertEquals("您今天的挑战次数已用完，请明天继续来挑战！", text(share, R.id.tv_score));
        // Once the day is used up the card offers no next step.
        assertFalse(share.findViewById(R.id.tv_next).isShown());
    }

    @Test
    public void aQuizDialogRebuiltAfterARestartClosesAndTheScreenGoesOn() throws Exception {
        AppHost.signIn("Lydia");
        ActivityController<ChallengeStartActivity> screen = Robolectric.buildActivity(ChallengeStartActivity.class).setup().visible();
        tap(screen.get().findViewById(R.id.iv_start));
        AppHost.settle();
        View round = dialog(screen.get(), "SchoolCourseSysTestDialogFragment");
        // Answers "A" three times, pressing next after each. The third next leads to the report
        // card.
        for (int i = 0; i < 3; i++) {
            tap(option(round, "A"));
            tap(round.findViewById(R.id.btn_next));
        }
        AppHost.settle();
        dialog(screen.get(), "SchoolReportCardDialogFragment");
        // After the activity is recreated, no fragment with the card's tag is left. The dialog is
        // not brought back.
        screen.recreate();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("SchoolReportCardDialogFragment"));

        // the share card, then the round that the share brings
        tap(screen.get().findViewById(R.id.iv_start));
        AppHost.settle();
        // The second start of the day shows the share card. Its next button is taken before the
        // next recreate.
        tap(dialog(screen.get(), "SchoolReportCardDialogFragment").findViewById(R.id.tv_next));
        screen.recreate();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("SchoolReportCardDialogFragment"));
        tap(screen.get().findViewById(R.id.iv_start));
        AppHost.settle();
        dialog(screen.get(), "SchoolCourseSysTestDialogFragment");
        screen.recreate();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("SchoolCourseSysTestDialogFragment"));
        // After the rebuilt round dialog is gone, the screen itself still offers the start button.
        assertTrue(screen.get().findViewById(R.id.iv_start).isShown());
    }

    @Test
    public void theLevelScreenShowsTheGradesAndTheRuleScreenTheRule() throws Exception {
        AppHost.signIn("Esther");
        ChallengeStartActivity start = Robolectric.buildActivity(ChallengeStartActivity.class).setup().visible().get();
        tap(start.findViewById(R.id.btn_level));
        assertEquals(ChallengeLevelActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        ChallengeLevelActivity level = Robolectric.buildActivity(ChallengeLevelActivity.class).setup().visible().get();
        AppHost.settle();
        // The grade names come from the server through the level screen, read from every
        // tv_grade_name view in its window.
        assertEquals(Arrays.asList("慕道友", "慕道友", "门徒", "使徒"), texts(level.getWindow().getDecorView(), R.id.tv_grade_name));

        tap(start.findViewById(R.id.tv_rule));
        assertEquals(ChallengeRuleActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        ChallengeRuleActivity rule = Robolectric.buildActivity(ChallengeRuleActivity.class).setup().visible().get();
        AppHost.settle();
        // The rule screen must show the seed's English rule text exactly.
        assertEquals(seed().getAsJsonObject("rule").get("en").getAsString(), text(rule.getWindow().getDecorView(), R.id.tv_rule));
    }

    /**
     * Reads and parses the seed file from the working directory on each call, so callers always
     * get a fresh tree.
     */
    private static JsonObject seed() throws Exception {
        try (FileReader reader = new FileReader("stubs/server/data/quiz.json")) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    /** The seed question shown in the question dialog. */
    private static JsonObject question(View round) throws Exception {
        // Matches the title shown in tv_question against each seed question. The assertion error
        // names any title the seed does not hold.
        for (JsonElement question : seed().getAsJsonArray("questions")) {
            if (question.getAsJsonObject().get("title").getAsString().equals(text(round, R.id.tv_question))) {
                return question.getAsJsonObject();
            }
        }
        throw new AssertionError("not a question of the server: " + text(round, R.id.tv_question));
    }

    /** The answer row with this label, as the dialog lists the options. */
    private static View option(View round, String label) {
        // Rows are searched in layout order. The "label: " prefix keeps a label from matching text
        // that merely starts with the same letter.
        ViewGroup options = round.findViewById(R.id.layout_question);
        for (int i = 0; i < options.getChildCount(); i++) {
            if (text(options.getChildAt(i), R.id.tv_answer).startsWith(label + ": ")) return options.getChildAt(i);
        }
        throw new AssertionError("no option " + label);
    }

    private static View dialog(FragmentActivity activity, String tag) {
        // A null fragment or missing dialog fails the assertion with the tag in its message,
        // before requireView can throw.
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertTrue(tag + " shows", fragment != null && fragment.getDialog() != null && fragment.getDialog().isShowing());
        return fragment.requireView();
    }

    /** The ranking rows of a page below the user's own: "nickname score". */
    private static List<String> rows(View page) {
        // Row 0 is skipped as the user's own entry. Names and scores are paired by index, so the
        // score list must be at least as long as the name list.
        List<String> names = texts(page, R.id.tv_name);
        List<String> scores = texts(page, R.id.tv_grade_score);
        List<String> rows = new ArrayList<>();
        for (int i = 1; i < names.size(); i++) rows.add(names.get(i) + " " + scores.get(i));
        return rows;
    }

    private static void tap(View view) {
        // Idling the main looper after the click runs the work the click posted before the caller
        // asserts.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        // The id must name a TextView or a subclass, or the cast throws.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
