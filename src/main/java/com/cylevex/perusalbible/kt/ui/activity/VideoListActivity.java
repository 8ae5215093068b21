/*
 * Shows one playlist's videos in a paged list with pull-to-refresh. initViews takes the playlist
 * id and title from the launching Intent. initData wires the list, the adapter and the swipe
 * layout to a RecyclerPaginator, and initListeners triggers the first load. Every load goes
 * through loadVideos, whether it is the first load, a swipe refresh or a load-more. loadVideos
 * asks the paginator for the page and page size and hands the result back to it.
 */
package com.cylevex.perusalbible.kt.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.adapter.VideoListAdapter;
import com.cylevex.perusalbible.kt.bean.YtbVideoListInfo;
import com.cylevex.perusalbible.kt.net.MusicViewModel;
import com.cylevex.perusalbible.kt.net.Resource;
import com.cylevex.perusalbible.kt.util.RecyclerPaginator;
import com.mibenia.adcore.ads2.SuperAdManager;

import java.util.ArrayList;
import java.util.UUID;

public class VideoListActivity extends BaseActivity {


    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    private MusicViewModel repository = new MusicViewModel();
    private RecyclerPaginator paginator = new RecyclerPaginator();
    private VideoListAdapter adapter = new VideoListAdapter(new ArrayList<>());
    /**
     * A random id for each screen instance, passed to closeAd when resources are released.
     */
    private final String requestId = UUID.randomUUID().toString();
    private String playlistId;
    private String playlistTitle;
    private void loadVideos() {
        paginator.startRefresh();
        // The page number and size are read from the paginator when the call is made rather than
        // tracked here, and startRefresh is called before they are read.
        repository.getYtbVideos(playlistId, paginator.getPage(), paginator.getPageSize())
                .observe(this
                        , new Observer<Resource<YtbVideoListInfo>>() {
                            @Override
                            public void onChanged(Resource<YtbVideoListInfo> resource) {
                                // Code 1 counts as success and passes the list and its size to the
                                // paginator. Any other code only calls onRefreshComplete.
                                // Observing with this activity as the owner stops updates once it
                                // is destroyed.
                                if (resource.getCode() == 1) {
                                    paginator.onDataLoaded(resource.getData().getList(), resource.getData().getList().size());
                                } else {
                                    paginator.onRefreshComplete();
                                }
                            }
                        });
    }

    @Override
    protected void releaseResources() {
        SuperAdManager.Companion.getInstance().closeAd(requestId, false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_list;
    }

    @Override
    void initViews() {
        playlistId = getIntent().getStringExtra("playlist_id");
        playlistTitle = getIntent().getStringExtra("playlist_title");
    }

    @Override
    protected void initData() {
        recyclerView = findViewById(R.id.mRecyclerView);
        refreshLayout = findViewById(R.id.mSwipeRefreshLayout);
        TextView titleView = findViewById(R.id.tv_title);
        // A marquee scrolls only when the text is single-line, ellipsized as MARQUEE and selected.
        // setSelected(true) starts it without needing focus, and the repeat limit makes it loop
        // without practical end.
        titleView.setMarqueeRepeatLimit(Integer.MAX_VALUE);
        titleView.setFocusable(true);
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleView.setSingleLine(true);
        titleView.setFocusableInTouchMode(true);
        titleView.setHorizontallyScrolling(true);
        titleView.setSelected(true);

        titleView.setText(playlistTitle);
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe goes through paginator.refresh, which receives loadVideos as its
                // callback instead of loading directly.
                paginator.refresh(new RecyclerPaginator.RefreshCallback() {
                    @Override
                    public void onRefresh() {
                        loadVideos();
                    }
                });
            }
        });
        paginator.setup(adapter, recyclerView, refreshLayout, new RecyclerPaginator.LoadMoreCallback() {
            @Override
            public void onLoadMore() {
                loadVideos();
            }
        });
    }

    @Override
    void initListeners() {
        // Starts the first load without waiting for a swipe or a scroll.
        loadVideos();
    }

}
