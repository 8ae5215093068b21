package com.cylevex.perusalbible.kt.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static com.cylevex.perusalbible.kt.Screens.idle;
import static com.cylevex.perusalbible.kt.Screens.startMain;
import static com.cylevex.perusalbible.kt.Screens.tap;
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

import com.cylevex.perusalbible.kt.AppHost;
import com.cylevex.perusalbible.kt.BibleApplication;
import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.bean.AudioDownloadTask;
import com.cylevex.perusalbible.kt.bean.VoiceChapterEntity;
import com.cylevex.perusalbible.kt.dao.BibleDao;
import com.cylevex.perusalbible.kt.service.DownVoiceService;
import com.cylevex.perusalbible.kt.service.media.MediaService;
import com.cylevex.perusalbible.kt.service.media.PlayItem;
import com.cylevex.perusalbible.kt.util.AudioPlayerController;
import com.cylevex.perusalbible.kt.util.UrlUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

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

    private static final String CHAPTER = "bible/chapter/audio/download?version=2.2.4&bookId=3&volumeId=1&chapterId=";

    @BeforeClass
    public static void host() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void aChapterFromTheAudioTabStreamsFromTheServerAndNextMovesOn() throws Exception {
        List<String> sources = AppHost.registerAudio();
        AudioMenuActivity menu = openKjvFromTheAudioTab();
        menu.findViewById(R.id.cl_root).performClick();
        idle(200);
        assertEquals(AppHost.startServer().url() + CHAPTER + 1, last(sources));

        menu.findViewById(R.id.iv_display_pic).performClick();
        PlayerDetailActivity player = Robolectric.buildActivity(PlayerDetailActivity.class, shadowOf(menu).getNextStartedActivity()).setup().visible().get();
        idle(100);
        int position = ((SeekBar) player.findViewById(R.id.pb_play_progress)).getProgress();
        idle(300);
        assertTrue(((SeekBar) player.findViewById(R.id.pb_play_progress)).getProgress() > position);
        assertEquals("Genesis 1", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());

        player.findViewById(R.id.ib_next_chapter).performClick();
        idle(100);
        assertEquals(AppHost.startServer().url() + CHAPTER + 2, last(sources));
        assertEquals("Genesis 2", ((TextView) player.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aDownloadWritesTheFileAndRowReportsProgressPlaysFromTheFileAndIsRemoved() throws Exception {
        List<String> sources = AppHost.registerAudio();
        AudioMenuActivity menu = openKjvFromTheAudioTab();
        Intent started;
        ServiceController<DownVoiceService> download = null;
        while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (started.getComponent().getClassName().equals(DownVoiceService.class.getName())) {
                download = Robolectric.buildService(DownVoiceService.class, started).create().startCommand(0, 1);
            }
        }
        menu.findViewById(R.id.ib_download).performClick();
        File file = new File(menu.getExternalFilesDir("DownMusic"), "3_1_1.mp3");
        VoiceChapterEntity shown = AudioPlayerController.Companion.getInstance().getChaptersFor(3, 1).get(0);
        for (int i = 0; i < 100 && shown.getDownStatus() != 2; i++) {
            Thread.sleep(100);
            idle(100);
        }
        download.destroy();
        assertEquals(2, (int) shown.getDownStatus());

        assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/audio/chapter/3_1_1.wav").toPath()), Files.readAllBytes(file.toPath()));
        VoiceChapterEntity row = new BibleDao().getVoiceChapters(3, 1).get(0);
        assertEquals(2, (int) row.getDownStatus());
        AudioDownloadTask reported = (AudioDownloadTask) shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getSerializableExtra("downloadInfo");
        assertEquals(100, (int) reported.getProgress());

        menu.findViewById(R.id.cl_root).performClick();
        idle(100);
        assertEquals(file.getPath(), last(sources));

        MainActivity main = startMain();
        tap(main.findViewById(R.id.mine_setting));
        main.findViewById(R.id.main_voice_btn).performClick();
        DownVoiceActivity downloads = Robolectric.buildActivity(DownVoiceActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        ListView list = downloads.findViewById(R.id.down_voice_listView);
        assertEquals(1, list.getAdapter().getCount());
        downloads.findViewById(R.id.down_voice_all).performClick();
        downloads.findViewById(R.id.down_voice_remove).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertFalse(file.exists());
        assertEquals(-1, (int) new BibleDao().getVoiceChapters(3, 1).get(0).getDownStatus());
    }

    @Test
    public void aNotificationButtonReachesThePlayer() throws Exception {
        List<String> sources = AppHost.registerAudio();
        AppHost.registerMediaService();
        Robolectric.buildActivity(MainActivity.class).setup().visible();
        idle(100);
        MediaService service = BibleApplication.Companion.getMediaService();
        PlayItem first = new PlayItem();
        first.setPath(UrlUtils.resolveUrl("http://api.app-server.example/bible/music/download?version=2.2.4&musicId=") + 101);
        PlayItem second = new PlayItem();
        second.setPath(UrlUtils.resolveUrl("http://api.app-server.example/bible/music/download?version=2.2.4&musicId=") + 102);
        service.getTertiaryPlayer().setMusicList(Arrays.asList(first, second));
        service.getTertiaryPlayer().playIndex(0, true);
        idle(100);

        Notification notification = shadowOf(service).getLastForegroundNotification();
        View buttons = notification.contentView.apply(service, new FrameLayout(service));
        buttons.findViewById(R.id.iv_next).performClick();
        idle(100);
        assertEquals(second.getPath(), last(sources));
    }

    private static AudioMenuActivity openKjvFromTheAudioTab() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.listen_read).performClick();
        AppHost.settle();
        ((View) withText(main.getWindow().getDecorView(), "KJV").getParent()).performClick();
        AudioMenuActivity menu = Robolectric.buildActivity(AudioMenuActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        idle(100);
        return menu;
    }

    private static String last(List<String> sources) {
        return sources.get(sources.size() - 1);
    }
}
