/*
 * Drives the audio screens through Robolectric against a running server: a version opened from the
 * main screen's audio tab, chapters played and skipped, downloads through DownVoiceService,
 * downloads removed from their screen, and a notification button. AppHost.registerAudio returns a
 * list of the sources given to the player, and last reads the newest of them. Several tests change
 * the AudioPlayerController's picked volume or sort order and set it back at the end for the tests
 * that follow. Download tests build the service with startedDownloadService and wait for its
 * thread with downloadsUntil.
 */
package com.cylevex.perusalbible.kt.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static com.cylevex.perusalbible.kt.Screens.idle;
import static com.cylevex.perusalbible.kt.Screens.latestPopup;
import static com.cylevex.perusalbible.kt.Screens.startMain;
import static com.cylevex.perusalbible.kt.Screens.tap;
import static com.cylevex.perusalbible.kt.Screens.tapItem;
import static com.cylevex.perusalbible.kt.Screens.texts;
import static com.cylevex.perusalbible.kt.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylevex.perusalbible.kt.AppHost;
import com.cylevex.perusalbible.kt.BibleApplication;
import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.bean.AudioDownloadTask;
import com.cylevex.perusalbible.kt.bean.ChapterVideoEntity;
import com.cylevex.perusalbible.kt.bean.VoiceChapterEntity;
import com.cylevex.perusalbible.kt.dao.BibleDao;
import com.cylevex.perusalbible.kt.service.DownVoiceService;
import com.cylevex.perusalbible.kt.service.media.MediaService;
import com.cylevex.perusalbible.kt.service.media.PlayItem;
import com.cylevex.perusalbible.kt.util.AudioPlayerController;
import com.cylevex.perusalbible.kt.util.UrlUtils;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** The audio Bible: a chapter from the Audio tab streams from the server, downloads, plays from its file and is removed from the Mine tab's downloads; the notification. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AudioBibleTest {

    /**
     * Request path of a chapter of book 3, volume 1, which the KJV menu plays; the tests append
     * the chapter number, so chapter 1 ends in "chapterId=1".
     */
    private static final String CHAPTER = "bible/chapter/audio/download?version=2.2.4&bookId=3&volumeId=1&chapterId=";

    @BeforeClass
    public static void host() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void aChapterFromTheAudioTabStreamsFromTheServerAndNextMovesOn() throws Exception {
        List<String> sources = AppHost.registerAudio();
        AudioMenuActivity menu = openFromTheAudioTab("KJV");
        // Tapping the menu's root plays the first chapter; 200 ms of looper time lets the player
        // ask for its source.
        menu.findViewById(R.id.cl_root).performClick();
        idle(200);
        assertEquals(AppHost.startServer().url() + CHAPTER + 1, last(sources));

        menu.findViewById(R.id.iv_display_pic).performClick();
        // Robolectric only records the start, so the player screen is built from the intent the
        // menu started.
        PlayerDetailActivity player = Robolectric.buildActivity(PlayerDetailActivity.class, shadowOf(menu).getNextStartedActivity()).setup().visible().get();
        idle(100);
        int position = ((SeekBar) player.findViewById(R.id.pb_play_progress)).getProgress();
        idle(300);
        // Progress read twice, 300 ms apart; a larger second value shows the stream is playing and
        // not only loaded.
        assertTrue(((SeekBar) player.findViewById(R.id.pb_play_progress)).getProgress() > position);
        assertEquals("Genesis 1", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());

        player.findViewById(R.id.ib_next_chapter).performClick();
        idle(100);
        assertEquals(AppHost.startServer().url() + CHAPTER + 2, last(sources));
        assertEquals("Genesis 2", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void theMenuOpenedAgainGoesOnFromThePlayedVolumeAfterAnotherWasPicked() throws Exception {
        AppHost.registerAudio();
        AudioMenuActivity menu = openFromTheAudioTab("KJV");
        menu.findViewById(R.id.cl_root).performClick();
        idle(200);
        pickVolume(menu, 1);
        menu = openFromTheAudioTab("KJV");
        // Prev and next walk the player's chapters: Genesis, where it played, not Psalms.
        List<VoiceChapterEntity> playing = AudioPlayerController.Companion.getInstance().getCurrentChapterList();
        // Both ends of the list are volume 1 and it holds two chapters, so no Psalms chapter was
        // mixed in.
        assertEquals(Arrays.asList(1, 1), Arrays.asList(playing.get(0).getVolumeId(), playing.get(playing.size() - 1).getVolumeId()));
        assertEquals(2, playing.size());
        // The controller keeps the picked volume for the next tests: Genesis again.
        pickVolume(menu, 0);
    }

    @Test
    public void aDownloadWritesTheFileAndRowReportsProgressPlaysFromTheFileAndIsRemoved() throws Exception {
        List<String> sources = AppHost.registerAudio();
        AudioMenuActivity menu = openFromTheAudioTab("KJV");
        // Builds the DownVoiceService from the start request already queued by this point, before
        // the download button is tapped.
        ServiceController<DownVoiceService> download = startedDownloadService();
        menu.findViewById(R.id.ib_download).performClick();
        // Downloads are named book_volume_chapter, here book 3, volume 1, chapter 1.
        File file = new File(menu.getExternalFilesDir("DownMusic"), "3_1_1.mp3");
        VoiceChapterEntity shown = AudioPlayerController.Companion.getInstance().getChaptersFor(3, 1).get(0);
        // Waits for status 2, the value a finished download leaves on the shown chapter and its
        // row; 1 holds while it runs, and a failure or a removal leaves -1.
        downloadsUntil(() -> shown.getDownStatus() == 2);
        download.destroy();
        assertEquals(2, (int) shown.getDownStatus());

        // The saved file must match the server's wav byte for byte, even though it is stored under
        // an .mp3 name.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/audio/chapter/3_1_1.wav").toPath()), Files.readAllBytes(file.toPath()));
        VoiceChapterEntity row = new BibleDao().getVoiceChapters(3, 1).get(0);
        assertEquals(2, (int) row.getDownStatus());
        // The first recorded broadcast carries the AudioDownloadTask under "downloadInfo", with
        // progress at 100.
        AudioDownloadTask reported = (AudioDownloadTask) shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getSerializableExtra("downloadInfo");
        assertEquals(100, (int) reported.getProgress());

        menu.findViewById(R.id.cl_root).performClick();
        idle(100);
        // Once downloaded, the chapter plays from its local file path instead of the server url.
        assertEquals(file.getPath(), last(sources));

        MainActivity main = startMain();
        // tap settles after the Mine tab is shown, so main_voice_btn is on screen when it starts
        // the downloads screen.
        tap(main.findViewById(R.id.mine_setting));
        main.findViewById(R.id.main_voice_btn).performClick();
        DownVoiceActivity downloads = Robolectric.buildActivity(DownVoiceActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        ListView list = downloads.findViewById(R.id.down_voice_listView);
        assertEquals(1, list.getAdapter().getCount());
        // Selecting all and removing empties the list, deletes the file and sets the row back to
        // status -1.
        downloads.findViewById(R.id.down_voice_all).performClick();
        downloads.findViewById(R.id.down_voice_remove).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(file.exists());
        assertEquals(-1, (int) new BibleDao().getVoiceChapters(3, 1).get(0).getDownStatus());
    }

    @Test
    public void aDownloadThatCannotConnectOrThatTheServerLacksFailsAndTheQueueGoesOn() throws Exception {
        AudioMenuActivity menu = openFromTheAudioTab("NIV");
        ServiceController<DownVoiceService> download = startedDownloadService();
        String server = System.getProperty("bible.server");
        // Binding port 0 and closing the socket gives a local port with nothing listening, so the
        // download cannot connect; the property is put back before the assertion so later requests
        // reach the server.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("bible.server", "http://127.0.0.1:" + closed.getLocalPort() + "/");
        menu.findViewById(R.id.ib_download).performClick();
        VoiceChapterEntity shown = AudioPlayerController.Companion.getInstance().getChaptersFor(1, 1).get(0);
        // Waits for the status to leave 1, whatever the outcome.
        downloadsUntil(() -> shown.getDownStatus() != 1);
        System.setProperty("bible.server", server);
        assertEquals(-1, (int) shown.getDownStatus());

        // The server has no audio for this version.
        menu.findViewById(R.id.ib_download).performClick();
        // Same wait; the server has no audio here, so the status ends at -1 again and no 1_1_1.mp3
        // file is left behind.
        downloadsUntil(() -> shown.getDownStatus() != 1);
        download.destroy();
        assertEquals(-1, (int) shown.getDownStatus());
        assertFalse(new File(menu.getExternalFilesDir("DownMusic"), "1_1_1.mp3").exists());
    }

    @Test
    public void downloadingAllInReverseOrderKeepsTheChaptersReversed() throws Exception {
        AudioMenuActivity menu = openFromTheAudioTab("繁体中文");
        ServiceController<DownVoiceService> download = startedDownloadService();
        // iv_rank_order flips the chapters to descending before iv_download queues them all.
        menu.findViewById(R.id.iv_rank_order).performClick();
        menu.findViewById(R.id.iv_download).performClick();
        idle(100);
        List<String> titles = texts(menu, R.id.audio_menu_item_volume_title);
        // Only the last two shown titles are checked, with the two spaces the adapter prints.
        assertEquals(Arrays.asList("Chapter  2", "Chapter  1"), titles.subList(titles.size() - 2, titles.size()));
        // Psalms, then Genesis again, whose list the controller keeps.
        pickVolume(menu, 1);
        // Going to Psalms and back to Genesis must rebuild the list still in descending order.
        pickVolume(menu, 0);
        idle(100);
        titles = texts(menu, R.id.audio_menu_item_volume_title);
        assertEquals(Arrays.asList("Chapter  2", "Chapter  1"), titles.subList(titles.size() - 2, titles.size()));
        // Book 25, volume 1 is the list this menu downloaded, and both of its chapters must reach
        // status 2.
        List<VoiceChapterEntity> chapters = AudioPlayerController.Companion.getInstance().getChaptersFor(25, 1);
        downloadsUntil(() -> chapters.get(0).getDownStatus() == 2 && chapters.get(1).getDownStatus() == 2);
        download.destroy();
        // The controller keeps the order for the next tests: ascending again.
        menu.findViewById(R.id.iv_rank_order).performClick();
    }

    @Test
    public void removeDeletesTheRowsShownCheckedAfterARowIsReusedOrAnotherVolumeIsPicked() throws Exception {
        // Three finished downloads are saved straight through the dao, each with a one-byte file:
        // book 3, volume 1 chapters 1 and 2, and volume 19 chapter 3.
        MainActivity main = startMain();
        BibleDao dao = new BibleDao();
        for (int[] chapter : new int[][]{{1, 1}, {1, 2}, {19, 3}}) {
            AudioDownloadTask task = new AudioDownloadTask(3, chapter[0], chapter[1]);
            File file = new File(main.getExternalFilesDir("DownMusic"), task.getKey() + ".mp3");
            Files.write(file.toPath(), new byte[]{1});
            task.setAudioFile(file.getPath());
            task.setStatus(2);
            dao.saveChapterAudio(task);
        }
        tap(main.findViewById(R.id.mine_setting));
        main.findViewById(R.id.main_voice_btn).performClick();
        DownVoiceActivity downloads = Robolectric.buildActivity(DownVoiceActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        ListView list = downloads.findViewById(R.id.down_voice_listView);
        idle(100);
        // Genesis 1 checked, then its row scrolled out and shown again for the next position.
        list.getChildAt(0).findViewById(R.id.voice_down_video_check).performClick();
        // getView with row 0 as convertView rebinds that row to position 1; remove must still
        // delete only Genesis 1, the entry that was checked, leaving chapters 2 and 3.
        list.getAdapter().getView(1, list.getChildAt(0), list);
        idle(100);
        downloads.findViewById(R.id.down_voice_remove).performClick();
        assertEquals(Arrays.asList(2, 3), chapters(dao.getDownloadedChapters("a.BOOK_ID", "a.VOLUME_ID")));

        // All rows are checked, then the popups narrow the list to KJV volume 19; remove must drop
        // only the shown chapter 3 and keep chapter 2, which is checked but hidden by the filter.
        downloads.findViewById(R.id.down_voice_all).performClick();
        downloads.findViewById(R.id.down_voice_version).performClick();
        // The popup position is taken from dao.getBooks, so the popup has to list the books in
        // that same order.
        tapItem((ListView) latestPopup().getContentView().findViewById(R.id.voice_version_listview), index(dao.getBooks(), book -> "KJV".equals(book.getVersion())));
        downloads.findViewById(R.id.down_voice_volume).performClick();
        tapItem((ListView) latestPopup().getContentView().findViewById(R.id.voice_volume_listview), index(dao.getVolumes(3), volume -> volume.getVolumeId() == 19));
        assertEquals(1, list.getAdapter().getCount());
        downloads.findViewById(R.id.down_voice_remove).performClick();
        assertEquals(Arrays.asList(2), chapters(dao.getDownloadedChapters("a.BOOK_ID", "a.VOLUME_ID")));
    }

    @Test
    public void aNotificationButtonReachesThePlayer() throws Exception {
        List<String> sources = AppHost.registerAudio();
        AppHost.registerMediaService();
        Robolectric.buildActivity(MainActivity.class).setup().visible();
        // MainActivity is built after the media service is registered; 100 ms of looper time
        // passes before the service is read from BibleApplication.
        idle(100);
        MediaService service = BibleApplication.Companion.getMediaService();
        PlayItem first = new PlayItem();
        // Both items use the same resolved base with music ids 101 and 102, so a tap on next must
        // make 102's path the newest source.
        first.setPath(UrlUtils.resolveUrl("http://api.app-server.example/bible/music/download?version=2.2.4&musicId=") + 101);
        PlayItem second = new PlayItem();
        second.setPath(UrlUtils.resolveUrl("http://api.app-server.example/bible/music/download?version=2.2.4&musicId=") + 102);
        service.getMusicPlayer().setMusicList(Arrays.asList(first, second));
        service.getMusicPlayer().playIndex(0, true);
        idle(100);

        Notification notification = shadowOf(service).getLastForegroundNotification();
        // The foreground notification's RemoteViews are inflated into a FrameLayout, so its
        // buttons can be clicked like ordinary views.
        View buttons = notification.contentView.apply(service, new FrameLayout(service));
        buttons.findViewById(R.id.iv_next).performClick();
        idle(100);
        assertEquals(second.getPath(), last(sources));
    }

    /**
     * Starts MainActivity, switches to the audio tab, taps the parent of the view showing the
     * version name and builds the AudioMenuActivity that tap started; if no view shows that text,
     * withText gives null and this throws.
     */
    private static AudioMenuActivity openFromTheAudioTab(String version) throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.listen_read).performClick();
        AppHost.settle();
        ((View) withText(main.getWindow().getDecorView(), version).getParent()).performClick();
        AudioMenuActivity menu = Robolectric.buildActivity(AudioMenuActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        idle(100);
        return menu;
    }

    /**
     * Drains every service start Robolectric recorded and builds the last DownVoiceService request
     * with create and then startCommand; gives null if none was queued.
     */
    private static ServiceController<DownVoiceService> startedDownloadService() {
        Intent started;
        ServiceController<DownVoiceService> download = null;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(DownVoiceService.class.getName())) {
                download = Robolectric.buildService(DownVoiceService.class, started).create().startCommand(0, 1);
            }
        }
        return download;
    }

    /** Lets the download thread and the main looper go on until done, for at most 10 s. */
    private static void downloadsUntil(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds of a 100 ms sleep plus 100 ms of looper time; if done never holds, it
        // returns without failing.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle(100);
        }
    }

    /**
     * Clicks the laid-out child at this position of the left volume list, so that row has to be on
     * screen.
     */
    private static void pickVolume(AudioMenuActivity menu, int position) {
        ((RecyclerView) menu.findViewById(R.id.rl_left_volume)).getChildAt(position).performClick();
    }

    private static List<Integer> chapters(List<ChapterVideoEntity> rows) {
        List<Integer> chapters = new ArrayList<>();
        for (ChapterVideoEntity row : rows) chapters.add(Integer.valueOf(row.getChapterId()));
        return chapters;
    }

    /**
     * Gives -1 when no item matches.
     */
    private static <T> int index(List<T> items, Predicate<T> wanted) {
        for (int i = 0; i < items.size(); i++) if (wanted.test(items.get(i))) return i;
        return -1;
    }

    /**
     * The newest source given to the player; an empty list throws an index error.
     */
    private static String last(List<String> sources) {
        return sources.get(sources.size() - 1);
    }
}
