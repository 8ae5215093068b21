/*
 * Checks the hymn screens against the stub server. openFirstCategory sets the Chinese locale,
 * opens the first category from the audio tab and returns its list, and playFirstSong opens the
 * first song's player from that list. AppHost.registerAudio returns the list of audio sources the
 * player has opened, which tests read after playback. The spinning cover animates without end, so
 * the Choreographer is paused and time is moved by hand. answers() mixes real sleeps with small
 * looper steps so that server replies from other threads can land.
 */
package com.cylevex.perusalbible.kt.ui.activity;

import static com.cylevex.perusalbible.kt.Screens.idle;
import static com.cylevex.perusalbible.kt.Screens.startMain;
import static com.cylevex.perusalbible.kt.Screens.texts;
import static com.cylevex.perusalbible.kt.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cylevex.perusalbible.kt.AppHost;
import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.util.AppPreferences;
import com.cylevex.perusalbible.kt.util.locale.LocaleWrapper;
import com.cylevex.perusalbible.kt.utils.lyrics.widget.ManyLyricsView;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

/** Hymns: a category's songs from the server, a song playing with its lyrics, favourites added and cancelled. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class HymnsTest {

    /**
     * The title is shared by the list, the player and the favourites screen, each of which shows
     * it with or without a "01." prefix.
     */
    private static final String AMAZING_GRACE = "奇异恩典 Amazing Grace";

    @BeforeClass
    public static void host() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void aCategoryFromTheAudioTabListsItsSongs() throws Exception {
        MusicListActivity list = openFirstCategory();
        assertEquals(Arrays.asList("01." + AMAZING_GRACE, "02.圣哉三一 Holy, Holy, Holy"), texts(list, R.id.tv_audio_title));
    }

    /**
     * Captured when the class loads and restored after each test, because the lyrics test changes
     * the default time zone.
     */
    private static final TimeZone ZONE = TimeZone.getDefault();

    @After
    public void zone() {
        TimeZone.setDefault(ZONE);
    }

    @Test
    public void aSongPlaysAndItsLyricsFollowThePosition() throws Exception {
        // A zone half an hour off the hour: the song's length still shows as its 2 s.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        List<String> sources = AppHost.registerAudio();
        MusicDetailActivity detail = playFirstSong(openFirstCategory());
        // The newest source must be the download URL of song 101, the first of the category.
        assertEquals(AppHost.startServer().url() + "bible/music/download?version=2.2.4&musicId=101", sources.get(sources.size() - 1));
        assertEquals(Arrays.asList(AMAZING_GRACE), texts(detail, R.id.tv_music_title));
        assertEquals(Arrays.asList("00:02"), texts(detail, R.id.text_audio_play_total));

        // Waits for the player to be ready, shown by tv_cut, before switching to the lyrics.
        answers(() -> detail.findViewById(R.id.tv_cut).isShown());
        detail.findViewById(R.id.tv_cut).performClick();
        ManyLyricsView lyrics = detail.findViewById(R.id.manyLyricsView);
        // Gives the switch 300 ms to lay out the lyrics view before it is drawn.
        idle(300);
        assertTrue(lyrics.isShown());
        answers(() -> shownLine(lyrics) != null);
        assertEquals("Amazing grace! How sweet the sound", shownLine(lyrics));
        // One more second of song time moves the middle line on to the next lyric.
        idle(1000);
        assertEquals("That saved a wretch like me!", shownLine(lyrics));
    }

    @Test
    public void aSongThatFailsStopsThereAndPlayLoadsItAgain() throws Exception {
        // This test passes a URL part to registerAudio and expects that song to fail.
        List<String> sources = AppHost.registerAudio("musicId=101");
        MusicDetailActivity detail = playFirstSong(openFirstCategory());
        idle(1000);
        String first = AppHost.startServer().url() + "bible/music/download?version=2.2.4&musicId=101";
        // Records how many sources were opened so far. The check below counts only the loads that
        // the play button causes.
        int played = sources.size();
        assertEquals(first, sources.get(played - 1));
        detail.findViewById(R.id.image_audio_play).performClick();
        idle(100);
        // Play must load the same song again exactly once.
        assertEquals(Arrays.asList(first), sources.subList(played, sources.size()));
    }

    @Test
    public void aFavouriteIsListedUntilCancelled() throws Exception {
        // Favourites are kept per user, so a user is signed in first.
        AppHost.signIn("Hannah");
        AppHost.registerAudio();
        MusicListActivity list = openFirstCategory();
        MusicDetailActivity detail = playFirstSong(list);
        answers(() -> detail.findViewById(R.id.tv_cut).isShown());
        detail.findViewById(R.id.iv_favorite).performClick();
        answers(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(detail.getString(R.string.add_favorite_success), ShadowToast.getTextOfLatestToast());

        list.findViewById(R.id.iv_collections).performClick();
        // Built from the intent the collections button started, so it is the same screen the app
        // would open.
        MusicFavoriteActivity favorites = Robolectric.buildActivity(MusicFavoriteActivity.class, shadowOf(list).getNextStartedActivity()).setup().visible().get();
        RecyclerView rows = favorites.findViewById(R.id.mRecyclerView);
        // Waits until the server's list reaches the adapter. The short idle then lets the rows be
        // laid out before their text is read.
        answers(() -> rows.getAdapter().getItemCount() == 1);
        idle(50);
        assertEquals(Arrays.asList("01." + AMAZING_GRACE), texts(favorites, R.id.tv_audio_title));

        // A second tap on the same star cancels the favourite, and the open favourites screen must
        // empty without being opened again.
        detail.findViewById(R.id.iv_favorite).performClick();
        answers(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals(detail.getString(R.string.cancel_favorite), ShadowToast.getTextOfLatestToast());
        idle(50);
        assertEquals(Arrays.asList(), texts(favorites, R.id.tv_audio_title));
    }

    private static MusicListActivity openFirstCategory() throws Exception {
        // Locale and Bible language are set before MainActivity starts, so the category title
        // matched below is the Chinese one.
        LocaleWrapper.setLocale(RuntimeEnvironment.getApplication(), "zh-CN");
        AppPreferences.setCustomBibleLanguageType("zh-CN");
        MainActivity main = startMain();
        main.findViewById(R.id.listen_read).performClick();
        AppHost.settle();
        ((View) withText(main.getWindow().getDecorView(), "经典圣诗").getParent()).performClick();
        MusicListActivity list = Robolectric.buildActivity(MusicListActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        AppHost.settle();
        return list;
    }

    private static MusicDetailActivity playFirstSong(MusicListActivity list) throws Exception {
        // The player's cover turns without end; a paused Choreographer draws its frames only as the clock is moved,
        // so idling ends (the song lasts 2 s).
        ShadowChoreographer.setPaused(true);
        // Tapping the first row starts the player, and its intent is passed on to the built
        // activity.
        list.findViewById(R.id.item_list).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        MusicDetailActivity detail = Robolectric.buildActivity(MusicDetailActivity.class, opened).setup().visible().get();
        // Lets the player start before callers check it.
        idle(100);
        return detail;
    }

    /**
     * Lets the server's answers come back until the app shows what is awaited; the app's clock moves 1 ms a turn, so
     * a frame (and the layout it ends, which holds back the answers) comes within a few turns.
     */
    private static void answers(BooleanSupplier shown) throws InterruptedException {
        // At most 500 turns, each 20 ms of real sleep and 1 ms of app time: about 10 s of wall
        // clock at worst. If the state never shows, the loop ends quietly and the caller's
        // assertion reports it.
        for (int i = 0; i < 500 && !shown.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        }
    }

    /** The line the view draws in its middle, where the line playing goes. */
    private static String shownLine(ManyLyricsView lyrics) {
        // Draws the view into an off-screen bitmap of its own size. ShadowCanvas records each text
        // drawn along with its position.
        Canvas canvas = new Canvas(Bitmap.createBitmap(lyrics.getWidth(), lyrics.getHeight(), Bitmap.Config.ARGB_8888));
        lyrics.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        String shown = null;
        float distance = Float.MAX_VALUE;
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            // Keeps the text whose baseline is nearest half the height. With a height of 600 the
            // middle is 300, so a line at 280 beats one at 340 (20 against 40). Returns null when
            // nothing was drawn.
            if (Math.abs(drawn.getDrawnTextEvent(i).y - lyrics.getHeight() / 2f) < distance) {
                distance = Math.abs(drawn.getDrawnTextEvent(i).y - lyrics.getHeight() / 2f);
                shown = drawn.getDrawnTextEvent(i).text;
            }
        }
        return shown;
    }
}
