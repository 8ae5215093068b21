/*
 * Loads the logged-in user's favorite audio through FavoritePresenter and shows it in a
 * RecyclerView. Alongside the rows, the adapter gets a playlist of PlayItem objects built from the
 * same list. initData attaches the presenter, wires the back button and swipe-to-refresh, and
 * binds MediaService. When the binding connects, the service's PlaybackController is stored and
 * this activity is registered as its listener. A swipe or a REFRESH_ACTION broadcast re-runs
 * initListeners, which requests the favorites again. releaseResources undoes this setup: it
 * detaches the presenter, unbinds, removes the listener and drops the registered action.
 */
package com.cylevex.perusalbible.kt.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.adapter.MusicFavoriteAdapter;
import com.cylevex.perusalbible.kt.bean.MusicFavoriteInfo;
import com.cylevex.perusalbible.kt.mvp.view.MusicFavoriteView;
import com.cylevex.perusalbible.kt.presenter.FavoritePresenter;
import com.cylevex.perusalbible.kt.service.media.MediaService;
import com.cylevex.perusalbible.kt.service.media.PlayItem;
import com.cylevex.perusalbible.kt.service.media.PlaybackController;
import com.cylevex.perusalbible.kt.service.media.PlayerListener;
import com.cylevex.perusalbible.kt.util.AppPreferences;
import com.cylevex.perusalbible.kt.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the logged-in user's favorite audio and holds the music player from MediaService. The
 * PlayerListener callbacks below have no body, so this screen does not react to playback events.
 */
public class MusicFavoriteActivity extends BaseActivity implements MusicFavoriteView, PlayerListener {
    /**
     * Receives this activity as its view in initData and lets go of it in releaseResources.
     */
    private FavoritePresenter presenter = new FavoritePresenter();
    private SwipeRefreshLayout swipeRefreshLayout;
    private MusicFavoriteAdapter adapter;

    /**
     * Null until onServiceConnected succeeds, so releaseResources checks for null before removing
     * the listener.
     */
    private PlaybackController playerController;
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            try {
                // The binder is cast to MediaService.LocalBinder. Any exception, including a
                // failed cast, is dropped silently. In that case playerController stays null and
                // getPlayerController() returns null.
                playerController = ((MediaService.LocalBinder) iBinder).getService().getMusicPlayer();
                // Registering only after the controller is obtained is what lets the player call
                // into this activity; releaseResources removes the registration again.
                playerController.addListener(MusicFavoriteActivity.this);
            } catch (Exception e) {

            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Binds again after the service disconnects, so a new connection can set playerController
            // once more.
            bindMediaService();
        }
    };

    /**
     * BIND_AUTO_CREATE creates MediaService if it is not already running, and keeps it alive while
     * this binding exists.
     */
    private void bindMediaService() {
        Intent intent = new Intent(this, MediaService.class);
        bindService(intent, serviceConnection, BIND_AUTO_CREATE);
    }

    @Override
    int getLayoutId() {
        return R.layout.music_favorite_activity;
    }

    @Override
    public void showMusicFavorite(MusicFavoriteInfo info) {
        // Builds one PlayItem per favorite in list order, so playlist entry i matches row i of the
        // adapter.
        List<MusicFavoriteInfo.FavoriteListBean> favoriteList = info.getFavoriteList();
        List<PlayItem> itemList = new ArrayList<>();
        for (MusicFavoriteInfo.FavoriteListBean favorite : favoriteList) {
            PlayItem playItem = new PlayItem();
            playItem.setMusicId(favorite.getAudioId());
            // The stream path is keyed by audioId, the same value used as the item's music id.
            playItem.setPath(UrlUtils.resolveUrl("http://api.app-server.example/bible/audio/download?audioId=") + favorite.getAudioId());
            // Lyric, listener count and title are copied from the favorite; no cover URL is set
            // here, unlike the category list screen.
            playItem.setLyric(favorite.getLyric());
            playItem.setListenerNum(favorite.getDisplayListenerNum());
            playItem.setTitle(favorite.getAudioName());
            itemList.add(playItem);
        }
        // Rows and playlist both come from the same list, so they stay the same length and order.
        adapter.replaceData(favoriteList);
        adapter.setPlaylist(itemList);
    }

    @Override
    public void onError() {
        // The player calls this as a new track starts; the rows are redrawn as they are.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void releaseResources() {
        presenter.detachView();
        // Pairs with the bindService call in initData; the listener is removed only if the
        // connection ever produced a controller.
        unbindService(serviceConnection);
        if (playerController != null) {
            playerController.removeListener(this);
        }
        // Drops the REFRESH_ACTION registration made in initViews.
        unregisterAction();
    }

    @Override
    void initViews() {
        // A REFRESH_ACTION broadcast registered against MusicDetailActivity re-runs initListeners,
        // so the favorites are fetched again.
        registerAction("REFRESH_ACTION", MusicDetailActivity.class, new ActionListener() {
            @Override
            public void onAction(Context context, Intent intent) {
                initListeners();
            }
        });
    }

    @Override
    void initData() {
        // The presenter gets its view before the refresh paths below can send a request through
        // it.
        presenter.attachView(this);
        swipeRefreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with an empty list and also receives this activity; rows appear once
        // showMusicFavorite replaces the data.
        recyclerView.setAdapter(adapter = new MusicFavoriteAdapter(new ArrayList<MusicFavoriteInfo.FavoriteListBean>(), this));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh sends the same request as the first load; the spinner is set and
                // cleared through showLoading and hideLoading.
                initListeners();
            }
        });

        // bindService is asynchronous, so playerController stays null until onServiceConnected
        // runs.
        bindMediaService();
    }

    @Override
    void initListeners() {
        // The user id is read from AppPreferences on every call, so each refresh uses the id
        // stored at that moment.
        String userId = AppPreferences.getLoginUserId();
        presenter.requestFavorites(userId);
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
     * Returns null before the service connects or if the connection attempt threw.
     */
    public PlaybackController getPlayerController() {
        return playerController;
    }

    /**
     * This and the player events below are accepted but do nothing on this screen.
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

    @Override
    public void onReset() {

    }
}
