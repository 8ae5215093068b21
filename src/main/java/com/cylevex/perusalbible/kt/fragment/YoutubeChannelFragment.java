/*
 * Shows video channels as a two-column grid that the user refreshes by swiping down. initView
 * wires the grid, the tap handler and the refresh listener, then starts the first load itself,
 * which is why the base class's loadData hook is empty. Each load observes channel data from
 * MusicViewModel. A result with code 1 replaces the grid data, and any result stops the refresh
 * spinner. Tapping a card opens VideoListActivity for that playlist and logs an analytics event.
 * Destroying the view closes the ad tied to this fragment's request id.
 */
package com.cylevex.perusalbible.kt.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.bean.YtbChannelInfo;
import com.cylevex.perusalbible.kt.net.MusicViewModel;
import com.cylevex.perusalbible.kt.net.Resource;
import com.cylevex.perusalbible.kt.ui.activity.VideoListActivity;
import com.cylevex.perusalbible.kt.util.GlideUtils;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mibenia.adcore.ads2.SuperAdManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class YoutubeChannelFragment extends BaseLazyFragment {

    private RecyclerView recyclerView;
    private YoutubeChannelAdapter channelAdapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Created directly with the fragment, so each fragment instance has its own.
     */
    private MusicViewModel repository = new MusicViewModel();
    /**
     * Random per fragment instance and fixed for its lifetime. It identifies this instance to
     * SuperAdManager when the ad is closed in onDestroyView.
     */
    private final String requestId = UUID.randomUUID().toString();

    @Override
    int getLayoutId() {
        return R.layout.fragment_ytb_video;
    }

    @Override
    void initView() {
        ((TextView) getView().findViewById(R.id.tv_title)).setText(R.string.bible_video);
        getView().findViewById(R.id.drawer_btn).setOnClickListener(view -> {
        });
        refreshLayout = getView().findViewById(R.id.mSwipeRefreshLayout);
        recyclerView = getView().findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        channelAdapter = new YoutubeChannelAdapter(new ArrayList<>());
        recyclerView.setAdapter(channelAdapter);
        channelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the card's ll_item view, which convert registers, reach this
                // branch.
                if(view.getId() == R.id.ll_item){
                    // 跳转到视频列表页面
                    Intent intent = new Intent(getContext(), VideoListActivity.class);
                    // 通过 Intent Extras 传递数据
                    intent.putExtra("playlist_id", channelAdapter.getData().get(position).getId());
                    // The id, the title and the logged title all come from the same data entry at
                    // the tapped position.
                    intent.putExtra("playlist_title", channelAdapter.getData().get(position).getName());
                    startActivity(intent);
                    // 上报事件
                    Bundle bundle = new Bundle();
                    bundle.putString("playlist_title", channelAdapter.getData().get(position).getName());
                    FirebaseAnalytics.getInstance(requireContext()).logEvent("click_video_item", bundle);
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadChannels();
            }
        });
        // The spinner shows immediately for the first load, and the observer turns it off when a
        // result arrives.
        refreshLayout.setRefreshing(true);
        getView().findViewById(R.id.drawer_btn).setVisibility(View.GONE);
        loadChannels();
    }

    @Override
    void onRelease() {

    }

    @Override
    void initListeners() {

    }

    @Override
    void loadData() {

    }

    private void loadChannels() {
        // Each call adds a new observer tied to the view's lifecycle, so it goes with the view.
        repository.getYtbChannels().observe(getViewLifecycleOwner(), new Observer<Resource<List<YtbChannelInfo>>>() {
            @Override
            public void onChanged(Resource<List<YtbChannelInfo>> listResource) {
                // Code 1 marks success. On any other code the grid keeps its current data.
                if(listResource.getCode() == 1){
                    channelAdapter.setNewData(listResource.getData());
                }
                // Runs for every result, success or not, so a failed pull-to-refresh still stops
                // spinning.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        SuperAdManager.Companion.getInstance().closeAd(requestId, false);
    }

    static class YoutubeChannelAdapter extends BaseQuickAdapter<YtbChannelInfo, BaseViewHolder> {
        public YoutubeChannelAdapter(List<YtbChannelInfo> data) {
            super(R.layout.item_ytb_channel_list, data);
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, YtbChannelInfo model) {
            // Loads the cover with corners rounded at radius 8 through GlideUtils.
            GlideUtils.loadRoundedUrl(mContext,
                    viewHolder.getView(R.id.iv_cover), model.getThumbnail(), 8);
            viewHolder.setText(R.id.tv_title, model.getName())
                    .setText(R.id.tv_count, "("+model.getSubItemCount()+")");
            // Registers the card for the child-click listener set in initView; without this, taps
            // on the card never reach it.
            viewHolder.addOnClickListener(R.id.ll_item);
        }
    }
}
