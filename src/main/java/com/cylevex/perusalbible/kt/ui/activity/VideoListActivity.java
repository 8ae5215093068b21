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
    private RecyclerPaginator controller = new RecyclerPaginator();
    private VideoListAdapter adapter = new VideoListAdapter(new ArrayList<>());
    private final String requestId = UUID.randomUUID().toString();
    private String playlistId;
    private String playlistTitle;
    private void loadVideos() {
        controller.startRefresh();
        repository.getYtbVideos(playlistId, controller.getPage(), controller.getPageSize())
                .observe(this
                        , new Observer<Resource<YtbVideoListInfo>>() {
                            @Override
                            public void onChanged(Resource<YtbVideoListInfo> ytbVideoListInfoResource) {
                                if (ytbVideoListInfoResource.getCode() == 1) {
                                    controller.onDataLoaded(ytbVideoListInfoResource.getData().getList(), ytbVideoListInfoResource.getData().getList().size());
                                } else {
                                    controller.onRefreshComplete();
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
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        TextView viewById = ((TextView) findViewById(R.id.tv_title));
        viewById.setMarqueeRepeatLimit(Integer.MAX_VALUE);
        viewById.setFocusable(true);
        viewById.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        viewById.setSingleLine(true);
        viewById.setFocusableInTouchMode(true);
        viewById.setHorizontallyScrolling(true);
        viewById.setSelected(true);

        viewById.setText(playlistTitle);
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
                controller.refresh(new RecyclerPaginator.RefreshCallback() {
                    @Override
                    public void onRefresh() {
                        loadVideos();
                    }
                });
            }
        });
        controller.setup(adapter, recyclerView, refreshLayout, new RecyclerPaginator.LoadMoreCallback() {
            @Override
            public void onLoadMore() {
                loadVideos();
            }
        });
    }

    @Override
    void initListeners() {
        loadVideos();
    }

}
