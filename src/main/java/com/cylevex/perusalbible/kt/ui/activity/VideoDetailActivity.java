/*
 * Plays one YouTube video passed in as a serialized list item, shows its title and a formatted
 * view count, and switches to a full-screen layout when the device turns landscape. start packs
 * the item into the Intent, initViews unpacks it into fields, and initData binds those fields to
 * views, starts the player and requests an ad. Playback starts in onReady only while no ad is
 * showing and the activity is not paused. The expand button and Back request an orientation, and
 * onConfigurationChanged reshapes the layout to match.
 */
package com.cylevex.perusalbible.kt.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cylevex.perusalbible.kt.BibleApplication;
import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.bean.YtbVideoListInfo;
import com.cylevex.perusalbible.kt.constants.AdManager;
import com.cylevex.perusalbible.kt.util.ScreenUtils;
import com.mibenia.adcore.ads2.SuperAdManager;
import com.jaedongchicken.ytplayer.YoutubePlayerView;

import java.math.BigDecimal;

public class VideoDetailActivity extends BaseActivity {

    private LinearLayout contentLayout;
    private YoutubePlayerView playerView;
    private String videoTitle;
    private String videoId;
    private String viewCountText = "";
    private boolean isPaused = false;

    /**
     * The item travels as a Serializable extra under the key videoListBean, which initViews reads
     * back.
     */
    public static void start(YtbVideoListInfo.ListDTO videoListBean, Context context) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("videoListBean", videoListBean);
        context.startActivity(intent);
    }

    @Override
    int getLayoutId() {
        return R.layout.video_detail_activity;
    }

    @Override
    void initViews() {

        YtbVideoListInfo.ListDTO videoListBean = (YtbVideoListInfo.ListDTO) getIntent().getSerializableExtra("videoListBean");
        // With no item, the title and id stay null and the count text stays empty.
        if (videoListBean != null) {
            videoTitle = videoListBean.getVideoName();
            videoId = videoListBean.getVideoId();
            // A missing view count leaves the text empty rather than showing 0.
            if (videoListBean.getViewCount() != null) {
                viewCountText = formatViewCount(videoListBean.getViewCount().intValue());
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    void initData() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        playerView = findViewById(R.id.mYoutubeWebView);


        contentLayout = findViewById(R.id.ll_content);
        TextView titleView = findViewById(R.id.tv_title);
        TextView videoTitleView = findViewById(R.id.tv_video_title);
        TextView viewCountView = findViewById(R.id.tv_num);
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // videoTitle and videoId come from fields filled in initViews, so that method must run
        // first.
        titleView.setText(videoTitle);
        videoTitleView.setText(videoTitle);
        viewCountView.setText(viewCountText);
        findViewById(R.id.iv_full_screen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });

        // The player reports back through PlayerCallback, and playback starts in its onReady, not
        // here.
        playerView.initialize(videoId, new PlayerCallback());

        loadSplashAd();
    }

    @Override
    void initListeners() {

    }

    class PlayerCallback implements YoutubePlayerView.YouTubeListener {

        private void playVideo() {
            playerView.play();
        }

        @Override
        public void onReady() {
            // Checking the global ad flag and isPaused keeps the video from starting under an ad
            // or while the screen is in the background. The play call is routed through the UI
            // thread.
            if (!BibleApplication.adShowing && !isPaused) {
                runOnUiThread(() -> playVideo());
            }
        }

        @Override
        public void logs(String s) {

        }

        @Override
        public void onDuration(double v) {

        }

        @Override
        public void onStateChange(YoutubePlayerView.STATE state) {

        }

        @Override
        public void onPlaybackRateChange(String s) {

        }

        @Override
        public void onPlaybackQualityChange(String s) {

        }

        @Override
        public void onCurrentSecond(double v) {

        }

        @Override
        public void onApiChange(String s) {

        }

        @Override
        public void onError(String s) {

        }

    }

    private void loadSplashAd() {
        // The same device session id is later given to closeAd in onDestroy, which ties the two
        // calls together.
        SuperAdManager.Companion.getInstance().loadAd(AdManager.instance.getDeviceSessionId(), this, "P40", true, 8000L,
                0, R.layout.adcore_splash_layout_2, 0, null,
                true, null);

    }

    @Override
    public void onBackPressed() {
        // In full screen, Back only asks for portrait, and the resulting configuration change runs
        // exitFullScreen. The orientation then stays locked to portrait.
        if (isFullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            exitFullScreen();

        } else {
            enterFullScreen();

        }
    }

    private boolean isFullScreen = false;

    /**
     * Hides every child of the content layout except the player, adds the window full-screen flag
     * and stretches the player to fill its parent. exitFullScreen undoes each step and gives the
     * player a fixed height of 210 dp.
     */
    private void enterFullScreen() {
        isFullScreen = true;
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            if (contentLayout.getChildAt(i).getId() != R.id.mYoutubeWebView) {
                contentLayout.getChildAt(i).setVisibility(View.GONE);
            }
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        playerView.setLayoutParams(layoutParams);
    }

    private void exitFullScreen() {
        isFullScreen = false;
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            if (contentLayout.getChildAt(i).getId() != R.id.mYoutubeWebView) {
                contentLayout.getChildAt(i).setVisibility(View.VISIBLE);
            }
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(this, 210));
        playerView.setLayoutParams(layoutParams);
    }

    @Override
    protected void onDestroy() {
        // The player is torn down before the ad session is closed and before the superclass runs
        // its own destruction.
        if (playerView != null) {
            playerView.destroy();
            playerView = null;
        }
        SuperAdManager.Companion.getInstance().closeAd(AdManager.instance.getDeviceSessionId(), true);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // isPaused is set before the player pauses, so an onReady that arrives afterwards will not
        // start playback.
        isPaused = true;
        playerView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        isPaused = false;
        playerView.onResume();
        super.onResume();
    }

    /**
     * Counts below 10000 print as they are. Larger ones are divided by 10000, rounded half-up to
     * one decimal and given the 万 suffix. For example, 123456 becomes 12.3万, and 99999 becomes
     * 10.0万 because 9.9999 rounds up.
     */
    private String formatViewCount(long viewCount) {
        if (viewCount < 10000) {
            return viewCount + "";
        } else {
            Double value = viewCount / 10000d;
            BigDecimal bigDecimal = new BigDecimal(value);
            return bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP) + "万";
        }
    }

    @Override
    protected void releaseResources() {

    }
}
