/*
 * Drives the app's presenters against a running BibleServer and checks what they report to a view:
 * a hymn list, a favourite added and then listed, a quiz scored and then refused when resubmitted,
 * and the app config. One RecordingView implements every view interface these presenters need. It
 * writes each call into the told map under the method's name, and await runs the main looper until
 * that key appears, then removes it. Tests that need a user call signUp first and pass the saved
 * result on as the user id.
 */
package com.cylevex.perusalbible.kt.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cylevex.perusalbible.kt.AppHost;
import com.cylevex.perusalbible.kt.bean.AppConfigInfo;
import com.cylevex.perusalbible.kt.bean.ChallengeAnswerBean;
import com.cylevex.perusalbible.kt.bean.ChallengeQuestionInfo;
import com.cylevex.perusalbible.kt.bean.ChallengeReportCardInfo;
import com.cylevex.perusalbible.kt.bean.MusicFavoriteInfo;
import com.cylevex.perusalbible.kt.bean.MusicListInfo;
import com.cylevex.perusalbible.kt.mvp.view.AppConfigView;
import com.cylevex.perusalbible.kt.mvp.view.ChallengeQuestionView;
import com.cylevex.perusalbible.kt.mvp.view.ChallengeReportView;
import com.cylevex.perusalbible.kt.mvp.view.ChallengeSaveView;
import com.cylevex.perusalbible.kt.mvp.view.MusicFavoriteView;
import com.cylevex.perusalbible.kt.mvp.view.MusicListView;
import com.cylevex.perusalbible.kt.mvp.view.ResponseView;
import com.cylevex.perusalbible.kt.net.DataResponse;
import com.cylevex.perusalbible.kt.net.NetworkMessages;
import com.cylevex.perusalbible.server.BibleServer;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The server's jobs through the app's presenters, against the server stand-in (stubs/server). */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    /**
     * Started once for the whole class; its url() is the prefix that lyric links are expected to
     * carry.
     */
    private static BibleServer server;

    /** What the presenters told the view, by the name of the view's method. */
    private final Map<String, Object> told = new HashMap<>();
    /**
     * Shared by every presenter in a test; await removes each key it returns, so a later wait for
     * the same method needs a new call.
     */
    private final RecordingView view = new RecordingView();

    @BeforeClass
    public static void pointTheAppAtTheServer() throws Exception {
        server = AppHost.startServer();
    }

    @Test
    public void aCategoryListsItsHymns() throws Exception {
        MusicListPresenter presenter = new MusicListPresenter();
        presenter.attachView(view);
        presenter.requestMusicList(1);

        List<MusicListInfo> hymns = await("showMusicList");
        assertEquals(2, hymns.size());
        assertEquals("奇异恩典 Amazing Grace", hymns.get(0).getAudioName());
        // The lyric path comes back joined to the server's base url, e.g. url() followed by
        // "lyrics/101.krc".
        assertEquals(server.url() + "lyrics/101.krc", hymns.get(0).getLyric());
    }

    @Test
    public void aFavouriteAddedIsListed() throws Exception {
        // The test signs up under a union id of its own and uses the returned id for both the add
        // and the listing.
        String userId = signUp("union-favourite");
        MusicDetailPresenter2 add = new MusicDetailPresenter2();
        add.attachView(view);
        add.addFavorite(201, userId);
        // Only waits for the add to be reported; the DataResponse itself is not checked.
        await("handleResponse");

        FavoritePresenter list = new FavoritePresenter();
        list.attachView(view);
        list.requestFavorites(userId);
        MusicFavoriteInfo favourites = await("showMusicFavorite");
        assertEquals(1, favourites.getFavoriteList().size());
        assertEquals(201, favourites.getFavoriteList().get(0).getAudioId());
        assertEquals("耶稣爱我 Jesus Loves Me", favourites.getFavoriteList().get(0).getAudioName());
    }

    @Test
    public void theScoreCountsOnlyTheRightAnswersAndASetCountsOnce() throws Exception {
        String userId = signUp("union-quiz");
        ChallengeQuestionPresenter questions = new ChallengeQuestionPresenter();
        questions.attachView(view);
        questions.loadQuestion(userId);
        ChallengeQuestionInfo drawn = await("showChallengeQuestion");

        // the first answer right, the others wrong, sent as the question dialog sends them
        List<ChallengeAnswerBean> answers = new ArrayList<>();
        for (ChallengeQuestionInfo.QuestionListBean question : drawn.getQuestionList()) {
            ChallengeAnswerBean answer = new ChallengeAnswerBean();
            answer.setQuestionId(question.getId());
            String right = question.getCorrectAnswer();
            // The first answer gets the correct letter, and every later one gets "B" when the
            // correct letter is "A", else "A", which always differs from the correct one; with
            // correct letters C, A, D the answers sent are C, B, A.
            answer.setUserAnswer(answers.isEmpty() ? right : right.equals("A") ? "B" : "A");
            answers.add(answer);
        }
        ChallengeReportPresenter report = new ChallengeReportPresenter();
        report.attachView(view);
        report.submitAnswer(userId, drawn.getEventCode(), new Gson().toJson(answers));
        ChallengeReportCardInfo card = await("showReportCard");
        // Only the first answer is right, so the card's score must equal that first question's
        // score written as a string.
        assertEquals(String.valueOf(drawn.getQuestionList().get(0).getScore()), card.getScore());

        // the server refuses the same set a second time: the view shows the network message
        report.submitAnswer(userId, drawn.getEventCode(), new Gson().toJson(answers));
        // await("showReportCard") already removed the first card, so this wait can only be met by
        // the refusal.
        assertEquals(NetworkMessages.networkErrorMessage, await("showMessage"));
    }

    @Test
    public void anOlderAppIsToldOfTheUpdateAndGetsTheAdConfig() throws Exception {
        AppConfigPresenter presenter = new AppConfigPresenter();
        presenter.attachView(view);
        presenter.loadAppConfig();

        AppConfigInfo config = await("showAppConfig");
        assertEquals("2.3.0", config.getNotice().getLastVersion());
        assertEquals(0, config.getNotice().getIsFocre());
        assertEquals("com.cylevex.perusalbible.kt", config.getNotice().getPackageName());
        assertEquals(30000, config.getAdConfig().getKaipinAdShowInterval());
        assertEquals("P10", config.getAdConfig().getAdmob().get(0).getPosCode());
        // showAppConfigError stores true, so null means the presenter never reported an error
        // during this test.
        assertNull(told.get("showAppConfigError"));
    }

    /**
     * Saves a user with only a union id and a name, the other five fields null, and returns the
     * string given to showSaveResult, which the tests use as the user id.
     */
    private String signUp(String unionId) throws Exception {
        ChallengeSavePresenter save = new ChallengeSavePresenter();
        save.attachView(view);
        save.saveUserInfo(unionId, "Tester", null, null, null, null, null);
        return await("showSaveResult");
    }

    /** Runs the main looper, where the presenters deliver, until the view is told; at most 10 s. */
    @SuppressWarnings("unchecked")
    private <T> T await(String method) throws InterruptedException {
        // With 10 ms sleeps and at most 1000 rounds the wait tops out near 10 s; the sleep gives
        // background work time, and idle then runs whatever was posted to the main looper.
        for (int i = 0; !told.containsKey(method); i++) {
            assertTrue("the view was not told " + method + " within 10 s, only " + told.keySet(), i < 1000);
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The unchecked cast relies on the caller asking for the type that view method stores; a
        // wrong type fails at the caller's assignment.
        return (T) told.remove(method);
    }

    /**
     * Every callback but showLoading and hideLoading stores its argument, so those two can never
     * be awaited.
     */
    private class RecordingView implements MusicListView, MusicFavoriteView, ResponseView, ChallengeSaveView,
            ChallengeQuestionView, ChallengeReportView, AppConfigView {
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public void showMessage(String message) { told.put("showMessage", message); }
        @Override public void showMusicList(List<MusicListInfo> infos) { told.put("showMusicList", infos); }
        @Override public void showMusicFavorite(MusicFavoriteInfo info) { told.put("showMusicFavorite", info); }
        @Override public void handleResponse(DataResponse data) { told.put("handleResponse", data); }
        @Override public void showSaveResult(String result) { told.put("showSaveResult", result); }
        @Override public void showChallengeQuestion(ChallengeQuestionInfo info) { told.put("showChallengeQuestion", info); }
        @Override public void showReportCard(ChallengeReportCardInfo info) { told.put("showReportCard", info); }
        @Override public void showAppConfig(AppConfigInfo info) { told.put("showAppConfig", info); }
        @Override public void showAppConfigError() { told.put("showAppConfigError", true); }
    }
}
