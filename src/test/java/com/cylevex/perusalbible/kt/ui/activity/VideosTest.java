/*
 * Tests the Videos tab and the two screens behind it. The tab lists playlist rows,
 * VideoListActivity loads a playlist from the class's server a page at a time, and
 * VideoDetailActivity plays the chosen video and switches to full screen. A playlist is passed as
 * id and title extras, and a video as a serialized YtbVideoListInfo.ListDTO under videoListBean.
 * Each screen can therefore be built straight from an Intent without tapping through. PL-psalms
 * yields 10 rows on its first page and 12 after the second.
 */
package com.cylevex.perusalbible.kt.ui.activity;

import static org.junit.Assert.assertEquals;
import static com.cylevex.perusalbible.kt.Screens.startMain;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylevex.perusalbible.kt.AppHost;
import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.bean.YtbVideoListInfo;
import com.jaedongchicken.ytplayer.YoutubePlayerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The Videos tab: the server's playlists, a playlist's videos a page at a time, a video in the player. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class VideosTest {

    @BeforeClass
    public static void host() throws Exception {
        AppHost.startServer();
    }

    @Test
    public void tappingAPlaylistOpensItsVideos() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.watch_video).performClick();
        AppHost.settle();
        // findViewById returns the first row's ll_item, so the tap opens the first playlist.
        main.findViewById(R.id.ll_item).performClick();

        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("PL-psalms", opened.getStringExtra("playlist_id"));
        assertEquals("诗篇朗读", opened.getStringExtra("playlist_title"));
    }

    @Test
    public void loadMoreBringsTheSecondPageThenTheEnd() throws Exception {
        VideoListActivity list = openPlaylist();
        RecyclerView rows = list.findViewById(R.id.mRecyclerView);
        // The first page fills 10 rows, and while more may follow, no end footer exists yet.
        assertEquals(10, videoRows(rows));
        assertEquals("诗篇朗读", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        assertNull(rows.findViewById(R.id.load_more_load_end_view));

        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        AppHost.settle();
        // The first scroll reaches the footer and loads the second page. The second scroll brings
        // the footer back among the attached children that findViewById searches, after the new
        // rows push it down.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        AppHost.settle();
        // 12 is 10 from the first page plus 2 from the second. That short page shows the end
        // footer and hides the loading view.
        assertEquals(12, videoRows(rows));
        assertTrue(rows.findViewById(R.id.load_more_load_end_view).isShown());
        assertFalse(rows.findViewById(R.id.load_more_loading_view).isShown());
    }

    @Test
    public void openingAVideoHandsItsIdToThePlayer() throws Exception {
        VideoListActivity list = openPlaylist();
        // The first row's layout_content opens the detail screen with that row's ListDTO as an
        // extra.
        list.findViewById(R.id.layout_content).performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals("psalm-001", ((YtbVideoListInfo.ListDTO) opened.getSerializableExtra("videoListBean")).getVideoId());

        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class, opened).setup().visible().get();
        YoutubePlayerView player = detail.findViewById(R.id.mYoutubeWebView);
        // The player is loaded through loadDataWithBaseURL, and the video id must appear in that
        // data.
        assertTrue(shadowOf(player).getLastLoadDataWithBaseURL().data.contains("psalm-001"));
        assertEquals("诗篇 第1篇", ((TextView) detail.findViewById(R.id.tv_video_title)).getText().toString());
        assertEquals("963", ((TextView) detail.findViewById(R.id.tv_num)).getText().toString());
    }

    @Test
    public void fullScreenInLandscapeAndBackOutOfIt() {
        // A ListDTO with only the id set is enough to open the detail screen.
        YtbVideoListInfo.ListDTO video = new YtbVideoListInfo.ListDTO();
        video.setVideoId("psalm-002");
        ActivityController<VideoDetailActivity> controller = Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent().putExtra("videoListBean", video)).setup().visible();
        VideoDetailActivity detail = controller.get();
        detail.findViewById(R.id.iv_full_screen).performClick();
        // The button only requests landscape. Robolectric does not rotate by itself, so the
        // qualifiers are switched and configurationChange delivers the new configuration.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        // In landscape the title is hidden and the window carries FLAG_FULLSCREEN.
        assertFalse(detail.findViewById(R.id.tv_video_title).isShown());
        assertTrue(fullScreen(detail));

        // Back while in full screen requests portrait instead of finishing the activity.
        detail.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, detail.getRequestedOrientation());
        assertFalse(detail.isFinishing());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertTrue(detail.findViewById(R.id.tv_video_title).isShown());
        assertFalse(fullScreen(detail));
    }

    private static boolean fullScreen(VideoDetailActivity detail) {
        // Only this bit is tested, since other window flags may be set as well.
        return (detail.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    private static VideoListActivity openPlaylist() throws Exception {
        Intent intent = new Intent().putExtra("playlist_id", "PL-psalms").putExtra("playlist_title", "诗篇朗读");
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, intent).setup().visible().get();
        AppHost.settle();
        return list;
    }

    /** The video rows the list holds (the footer is not one). */
    private static int videoRows(RecyclerView rows) {
        int count = 0;
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Type 0 is the video row type; the load-more footer has another type and is not
            // counted.
            if (rows.getAdapter().getItemViewType(i) == 0) count++;
        }
        return count;
    }
}
