/*
 * Shows the music of one category as RecyclerView rows, each backed by an entry in a playlist of
 * PlayItem objects, plus a bar for the track currently loaded in MediaService's player. initViews
 * reads categoryId and coverImgUrl from the intent. initData attaches the presenter, wires the
 * buttons, loads the cover image and binds the service. When the binding connects, the controller
 * is stored, this activity is registered as its listener and the bar is refreshed. onError redraws
 * the rows and the bar, onReset hides the bar, and releaseResources detaches the presenter,
 * unbinds and removes the listener.
 */
package com.cylevex.perusalbible.kt.ui.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.adapter.MusicListAdapter;
import com.cylevex.perusalbible.kt.bean.MusicListInfo;
import com.cylevex.perusalbible.kt.mvp.view.MusicListView;
import com.cylevex.perusalbible.kt.presenter.MusicListPresenter;
import com.cylevex.perusalbible.kt.service.media.MediaService;
import com.cylevex.perusalbible.kt.service.media.PlayItem;
import com.cylevex.perusalbible.kt.service.media.PlaybackController;
import com.cylevex.perusalbible.kt.service.media.PlayerListener;
import com.cylevex.perusalbible.kt.util.GlideUtils;
import com.cylevex.perusalbible.kt.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the music in one category, taken from the categoryId extra. A bar shows the track
 * currently loaded in the service's music player.
 */
public class MusicListActivity extends BaseActivity implements MusicListView, PlayerListener {
    /**
     * Receives this activity as its view in initData and lets go of it in releaseResources.
     */
    private final MusicListPresenter presenter = new MusicListPresenter();
    private MusicListAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Taken from the categoryId extra, 0 when that extra is absent; every list request uses it.
     */
    private int categoryId;
    /**
     * Cover image for the header and for every PlayItem in the playlist; null when the extra is
     * missing.
     */
    private String coverImgUrl;

    /**
     * The now-playing bar: hidden by onReset, and shown by updateMusicBar when the current track
     * has a title.
     */
    private ViewGroup musicItemLayout;
    private PlaybackController playerController;
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            try {
                // On any exception the stack trace is printed and playerController may stay null.
                // updateMusicBar then returns early.
                playerController = ((MediaService.LocalBinder) iBinder).getService().getMusicPlayer();
                playerController.addListener(MusicListActivity.this);
                updateMusicBar();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Rebinds after a disconnect so that a new onServiceConnected can set the controller
            // and refresh the bar again.
            bindMediaService();
        }
    };

    private void bindMediaService() {
        Intent intent = new Intent(this, MediaService.class);
        // BIND_AUTO_CREATE creates MediaService if needed and keeps it running while this binding
        // exists.
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    boolean isLightStatusBar() {
        return false;
    }

    @Override
    int getLayoutId() {
        return R.layout.music_list_activity;
    }

    /**
     * Shows the bar only when a controller exists and its current item has a non-empty title;
     * otherwise the bar keeps whatever visibility it already had. The click listeners are set
     * again on each call, replacing the earlier ones.
     */
    private void updateMusicBar() {
        if (playerController == null) {
            return;
        }

        String title = playerController.getCurrentMusic().getTitle();
        if (TextUtils.isEmpty(title)) {
            return;
        }

        musicItemLayout.setVisibility(View.VISIBLE);
        ((TextView) musicItemLayout.findViewById(R.id.tv_music_title)).setText(title);
        musicItemLayout.findViewById(R.id.iv_close_music).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops playback through the controller that the service shares with this screen.
                playerController.stop();
            }
        });
        musicItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens MusicDetailActivity with no extras.
                startActivity(new Intent(MusicListActivity.this, MusicDetailActivity.class));
            }
        });
    }

    @Override
    public void showMusicList(List<MusicListInfo> musicListInfos) {
        // Builds one PlayItem per entry in list order, so playlist index i matches row i.
        List<PlayItem> itemList = new ArrayList<>();
        for (MusicListInfo listInfo : musicListInfos) {
            PlayItem playItem = new PlayItem();
            playItem.setMusicId(listInfo.getId());
            // The path is keyed by the entry id, the same value stored as its music id.
            playItem.setPath(UrlUtils.resolveUrl("http://api.app-server.example/bible/music/download?version=2.2.4&musicId=") + listInfo.getId());
            playItem.setLyric(listInfo.getLyric());
            playItem.setListenerNum(listInfo.getDisplayListenerNum());
            playItem.setTitle(listInfo.getAudioName());
            // Every item shares the category's cover URL.
            playItem.setUrl(coverImgUrl);
            itemList.add(playItem);
        }
        // Rows and playlist come from the same list, so they stay the same length and order.
        adapter.replaceData(musicListInfos);
        adapter.setPlaylist(itemList);
    }

    @Override
    public void onError() {
        adapter.notifyDataSetChanged();
        // The player calls this as a new track starts, so the bar shows that track.
        updateMusicBar();
    }

    @Override
    protected void releaseResources() {
        presenter.detachView();
        // Pairs with bindService in initData; the listener is removed only if a controller was
        // obtained.
        unbindService(serviceConnection);
        if (playerController != null) {
            playerController.removeListener(this);
        }
    }

    @Override
    void initViews() {
        // A missing categoryId falls back to 0, and a missing cover URL to null.
        categoryId = getIntent().getIntExtra("categoryId", 0);
        coverImgUrl = getIntent().getStringExtra("coverImgUrl");
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    void initData() {
        presenter.attachView(this);
        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);
        swipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        musicItemLayout = findViewById(R.id.layout_music_item);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initListeners();
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The collections button opens the favorites screen.
        findViewById(R.id.iv_collections).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MusicListActivity.this, MusicFavoriteActivity.class));
            }
        });

        // Loads the header cover from the same URL that each PlayItem receives.
        GlideUtils.loadImage(this, coverImgUrl, findViewById(R.id.iv_cover));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty and is filled by showMusicList.
        recyclerView.setAdapter(adapter = new MusicListAdapter(new ArrayList<MusicListInfo>(), this));

        bindMediaService();
    }

    @Override
    void initListeners() {
        // Requests the list for the category read from the intent; swipe-to-refresh calls this
        // method as well.
        presenter.requestMusicList(categoryId);
    }

    @Override
    public void hideLoading() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showLoading() {
        swipeRefreshLayout.setRefreshing(true);
    }

    /**
     * Returns null until the service has connected.
     */
    public PlaybackController getPlayerController() {
        return playerController;
    }

    /**
     * Hides the now-playing bar and redraws every row.
     */
    @Override
    public void onReset() {
        musicItemLayout.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * This and the player events below are accepted and ignored.
     */
    @Override
    public void onPrepared() {

    }

    @Override
    public void onPlay(boolean isResume) {

    }

    @Override
    public void onPause(boolean isResume) {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onProgress(long progress, long duration) {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onStopped() {

    }

    @Override
    public void onRelease() {

    }
}
