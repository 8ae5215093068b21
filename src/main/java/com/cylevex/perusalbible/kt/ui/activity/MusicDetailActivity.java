/*
 * Full-screen player for the current track of a bound MediaService. Once the service connects, its
 * PlaybackController drives the progress text, seek bar and play buttons. This screen listens to
 * the controller to update the play icon, the lyrics progress and the track info. Five presenters
 * attached in initData fetch the favorite list, add or cancel a favorite, load track details and
 * download lyrics, and their results come back through this class's view callbacks. Track details
 * decide whether the lyrics toggle appears and supply the rotating cover image. Lyrics are cached
 * on disk by a hash of their URL and parsed into the lyrics view.
 */
package com.cylevex.perusalbible.kt.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.bean.MusicDetailInfo;
import com.cylevex.perusalbible.kt.bean.MusicFavoriteInfo;
import com.cylevex.perusalbible.kt.constants.StoragePaths;
import com.cylevex.perusalbible.kt.presenter.ChapterPresenter;
import com.cylevex.perusalbible.kt.presenter.FavoritePresenter;
import com.cylevex.perusalbible.kt.presenter.LyricsDownloadPresenter;
import com.cylevex.perusalbible.kt.presenter.MusicDetailPresenter;
import com.cylevex.perusalbible.kt.presenter.MusicDetailPresenter2;
import com.cylevex.perusalbible.kt.mvp.view.FileDownloadView;
import com.cylevex.perusalbible.kt.mvp.view.MusicDetailView;
import com.cylevex.perusalbible.kt.mvp.view.MusicFavoriteView;
import com.cylevex.perusalbible.kt.mvp.view.ResponseView;
import com.cylevex.perusalbible.kt.mvp.view.ResultView;
import com.cylevex.perusalbible.kt.net.DataResponse;
import com.cylevex.perusalbible.kt.service.media.MediaService;
import com.cylevex.perusalbible.kt.service.media.PlayItem;
import com.cylevex.perusalbible.kt.service.media.PlaybackController;
import com.cylevex.perusalbible.kt.service.media.PlayerListener;
import com.cylevex.perusalbible.kt.util.AppPreferences;
import com.cylevex.perusalbible.kt.util.GlideUtils;
import com.cylevex.perusalbible.kt.util.LoginStatus;
import com.cylevex.perusalbible.kt.util.Md5Utils;
import com.cylevex.perusalbible.kt.util.ToastUtils;
import com.cylevex.perusalbible.kt.util.lyrics.LyricsParser;
import com.cylevex.perusalbible.kt.utils.lyrics.widget.ManyLyricsView;

import java.io.File;
import java.util.List;

public class MusicDetailActivity extends BaseActivity implements PlayerListener, FileDownloadView,
        MusicFavoriteView, ResponseView, ResultView, MusicDetailView {
    @Override
    int getLayoutId() {
        return R.layout.music_detail_activity;
    }

    /**
     * mediaService and playerController stay null until onServiceConnected. Most handlers here
     * dereference playerController without a check.
     */
    private MediaService mediaService;
    private PlaybackController playerController;
    private TextView nowPlayingText;//当前播放进度时间
    private TextView totalDurationText;//总播放时间
    private ImageView playButton, previousButton, nextButton, loopButton, backButton, favoriteButton, coverImage;
    private TextView titleText, cutText;
    private SeekBar progressBar;//进度条
    private ManyLyricsView lyricsView;
    private FrameLayout coverLayout;

    /**
     * Each presenter is attached to this view in initData and detached in releaseResources. Calls
     * on a presenter are expected between those two points.
     */
    private LyricsDownloadPresenter lyricsPresenter = new LyricsDownloadPresenter();

    private FavoritePresenter favoritesPresenter = new FavoritePresenter();

    private MusicDetailPresenter2 addFavoritePresenter = new MusicDetailPresenter2();

    private ChapterPresenter cancelFavoritePresenter = new ChapterPresenter();

    private MusicDetailPresenter detailPresenter = new MusicDetailPresenter();

    /**
     * Wires the controller on connect: adds this screen as a listener, hands it the timing views
     * and buttons, shows the title, restores the loop icon and starts the detail load. Any
     * exception in that sequence is caught and ignored.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            try {
                // The binder is cast to MediaService.LocalBinder, which works only when the
                // service runs in this process.
                mediaService = ((MediaService.LocalBinder) service).getService();
                playerController = mediaService.getMusicPlayer();
                playerController.addListener(MusicDetailActivity.this);
                playerController.bindViews(nowPlayingText, totalDurationText, progressBar, playButton, previousButton, nextButton);
                titleText.setText(playerController.getCurrentMusic().getTitle());
                // Called with false, it does not change the mode; it only redraws the loop icon
                // and saves the controller's current mode again.
                switchLoopMode(false);
                showCoverState();
            } catch (Exception e) {

            }

        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // When the connection drops, the screen binds again, and the next onServiceConnected
            // repeats the wiring.
            bindMediaService();
        }

    };

    @Override
    void initData() {
        // The presenters are attached before bindMediaService, so requests started from
        // onServiceConnected have a view to report to.
        lyricsPresenter.attachView(this);
        favoritesPresenter.attachView(this);
        addFavoritePresenter.attachView(this);
        cancelFavoritePresenter.attachView(this);
        detailPresenter.attachView(this);

        nowPlayingText = findViewById(R.id.text_audio_play_now);
        totalDurationText = findViewById(R.id.text_audio_play_total);
        playButton = findViewById(R.id.image_audio_play);
        previousButton = findViewById(R.id.image_audio_play_last);
        nextButton = findViewById(R.id.image_audio_play_next);
        progressBar = findViewById(R.id.seek_audio_play);
        backButton = findViewById(R.id.iv_return);
        favoriteButton = findViewById(R.id.iv_favorite);
        titleText = findViewById(R.id.tv_music_title);
        loopButton = findViewById(R.id.iv_loop);
        cutText = findViewById(R.id.tv_cut);
        coverLayout = findViewById(R.id.layout_cover);
        coverImage = findViewById(R.id.iv_cover);
        lyricsView = findViewById(R.id.manyLyricsView);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MusicDetailActivity.this.finish();
            }
        });

        loopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchLoopMode(true);
            }
        });

        favoriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFavorite();
            }
        });


        // The lyrics view gets a click listener with no overridden methods.
        lyricsView.setOnLrcClickListener(new ManyLyricsView.OnLrcClickListener() {
        });

        // Switches between the rotating cover and the lyrics view. The toggle is visible only
        // after showMusicDetail finds a lyric URL.
        cutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coverLayout.getVisibility() == View.GONE) {
                    coverLayout.setVisibility(View.VISIBLE);
                    lyricsView.setVisibility(View.GONE);
                } else {
                    coverLayout.setVisibility(View.GONE);
                    lyricsView.setVisibility(View.VISIBLE);
                }
            }
        });

        // Binding comes last, so onServiceConnected finds every view field already set.
        bindMediaService();
    }

    @Override
    void initViews() {
    }

    @Override
    protected void releaseResources() {
        lyricsPresenter.detachView();
        favoritesPresenter.detachView();
        addFavoritePresenter.detachView();
        cancelFavoritePresenter.detachView();
        detailPresenter.detachView();
    }

    @Override
    void initListeners() {
        // Favorite status is requested only for a logged-in user. The result arrives in
        // showMusicFavorite.
        requestFavoriteStatus();
    }

    @Override
    public void handleResponse(DataResponse response) {
        // After an add-favorite response, the current track is marked as a favorite. The
        // "REFRESH_ACTION" action is then sent through sendAction so other screens can reload.
        ToastUtils.showToast(getString(R.string.add_favorite_success));
        playerController.getCurrentMusic().setFavorite(true);
        updateFavoriteIcon();
        sendAction("REFRESH_ACTION");
    }

    public void onPlayStart() {

    }

    @Override
    public void handleResult(DataResponse response) {
        // The cancel path mirrors handleResponse: it clears the favorite flag, redraws the icon
        // and sends the same refresh action.
        ToastUtils.showToast(getString(R.string.cancel_favorite));
        playerController.getCurrentMusic().setFavorite(false);
        updateFavoriteIcon();
        sendAction("REFRESH_ACTION");
    }

    @Override
    public void onStopped() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onPause(boolean isResume) {
        // onPause and onPlay only swap the play button image between the suspend and play
        // drawables.
        playButton.setImageResource(R.drawable.music_suspend);
    }

    @Override
    public void onPlay(boolean isResume) {
        playButton.setImageResource(R.drawable.music_play);
    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onError() {
        // Pending favorite and detail requests are dropped. The title, favorite icon and cover
        // state are then reloaded for whatever getCurrentMusic now returns.
        addFavoritePresenter.disposeSubscriptions();
        cancelFavoritePresenter.disposeSubscriptions();
        detailPresenter.disposeSubscriptions();
        refreshTrackInfo();
        showCoverState();
    }

    @Override
    public void onProgress(long position, long duration) {
        // The position is narrowed to int for the lyrics view, which assumes it fits in an int.
        lyricsView.updateProgress((int) position);
    }

    public void onSeekComplete() {

    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void showMusicFavorite(MusicFavoriteInfo musicFavoriteInfo) {
        // An item counts as a favorite when its music id equals some audioId. Items with no match are
        // cleared, so an empty favorite list unmarks every item.
        List<PlayItem> playItems = playerController.getMusicList();
        List<MusicFavoriteInfo.FavoriteListBean> favoriteListBeans = musicFavoriteInfo.getFavoriteList();
        for (PlayItem item : playItems) {
            boolean found = false;
            for (MusicFavoriteInfo.FavoriteListBean bean : favoriteListBeans) {
                if (item.getMusicId() == bean.getAudioId()) {
                    item.setFavorite(true);
                    found = true;
                    break;
                }
            }
            if (!found) item.setFavorite(false);
        }
        updateFavoriteIcon();
    }

    @Override
    public void showFile(File file) {
        parseLyricsFile(file);
    }

    @Override
    public void showMusicDetail(MusicDetailInfo detailInfo) {
        // A null result changes nothing, so the cover view stays as showCoverState left it.
        if (detailInfo == null) return;
        //歌词下载
        if (!TextUtils.isEmpty(detailInfo.getLyric())) {
            cutText.setVisibility(View.VISIBLE);
            loadLyrics(detailInfo.getLyric());
        }
        //图片展示
        GlideUtils.loadCircle(this, detailInfo.getBgImage(), coverImage);
        // The linear interpolator keeps the cover spinning at a constant speed, with no easing at
        // the start or end of each turn.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.view_round_anim);
        animation.setInterpolator(new LinearInterpolator());
        coverImage.startAnimation(animation);
    }

    private void toggleFavorite() {
        if (LoginStatus.isLoggedIn()) {
            String userId = AppPreferences.getLoginUserId();
            // When the flag is set, the request goes to cancelFavoritePresenter, otherwise to
            // addFavoritePresenter; handleResult and handleResponse then flip the flag.
            boolean isFavorite = playerController.getCurrentMusic().isFavorite();
            int musicId = playerController.getCurrentMusic().getMusicId();
            if (isFavorite)
                cancelFavoritePresenter.cancelFavorite(musicId, userId);
            else addFavoritePresenter.addFavorite(musicId, userId);
        } else {
            // Without a login, a login prompt toast is shown and no request is sent.
            ToastUtils.showToast("请先登录");
        }
    }


    private void bindMediaService() {
        Intent intent = new Intent(this, MediaService.class);
        // BIND_AUTO_CREATE starts the service if it is not already running.
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void refreshTrackInfo() {
        lyricsView.resetView();
        titleText.setText(playerController.getCurrentMusic().getTitle());
        updateFavoriteIcon();
    }

    private void updateFavoriteIcon() {
        // like_y marks a favorite and like a non-favorite, judged from the current track's flag.
        if (playerController.getCurrentMusic().isFavorite()) {
            favoriteButton.setImageResource(R.drawable.like_y);
        } else {
            favoriteButton.setImageResource(R.drawable.like);
        }
    }

    private void switchLoopMode(boolean press) {
        // A button press moves to the next mode, and the value after RANDOM wraps to 0. For
        // example, pressing while in RANDOM gives RANDOM plus one, which becomes 0.
        int mode = playerController.getPlayMode();
        if (press) {
            mode++;
            if (mode > PlaybackController.RepeatMode.RANDOM.getValue()) {
                mode = 0;
            }
        }
        if (mode == PlaybackController.RepeatMode.INORDER.getValue()) {
            loopButton.setImageResource(R.drawable.music_controll_loop);

        } else if (mode == PlaybackController.RepeatMode.SINGLE.getValue()) {
            loopButton.setImageResource(R.drawable.music_loop_single);

        } else if (mode == PlaybackController.RepeatMode.RANDOM.getValue()) {
            loopButton.setImageResource(R.drawable.music_loop_random);
        }
        // The mode goes to the controller and to AppPreferences on every call, including the
        // no-press call made on connect.
        playerController.setPlayMode(mode);
        AppPreferences.setMusicLoopStatus(mode);
    }

    private void loadLyrics(String url) {
        // Any earlier lyrics download is disposed first, so a late result for a previous track
        // cannot reach showFile.
        lyricsPresenter.disposeSubscriptions();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The cache file name is the MD5 of the URL plus ".krc" in the lyrics directory. A hit is
        // parsed at once; a miss is downloaded and later handed to showFile.
        File file = new File(StoragePaths.lyricsDirectory + Md5Utils.md5(url) + ".krc");
        if (file.exists()) {
            parseLyricsFile(file);
        } else {
            lyricsPresenter.downloadLyrics(url);
        }
    }

    private void requestFavoriteStatus() {
        if (LoginStatus.isLoggedIn()) {
            favoritesPresenter.requestFavorites(AppPreferences.getLoginUserId());
        }
    }

    /**
     * Resets to the cover with the lyrics toggle hidden. showMusicDetail shows the toggle again if
     * the new track has lyrics.
     */
    private void showCoverState() {
        cutText.setVisibility(View.GONE);
        coverLayout.setVisibility(View.VISIBLE);
        lyricsView.setVisibility(View.GONE);
        //按当前曲目id加载详情
        detailPresenter.disposeSubscriptions();
        detailPresenter.loadMusicDetail(playerController.getCurrentMusic().getMusicId());
    }

    private void parseLyricsFile(File file) {
        LyricsParser parser = new LyricsParser();
        // On a parse failure, the stack trace is printed and the lyrics view keeps its previous
        // reader.
        try {
            parser.parse(file);
            lyricsView.setLyricsReader(parser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void unbindMediaService() {
        unbindService(serviceConnection);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The service is unbound and the lyrics view released before the listener is removed.
        unbindMediaService();
        lyricsView.release();
        // The listener is removed only if the service ever connected; otherwise the controller is
        // still null.
        if (playerController != null) {
            playerController.removeListener(this);
        }
        unregisterAction();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
