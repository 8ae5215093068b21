/*
 * Drives page-by-page loading for a BaseQuickAdapter list with pull-to-refresh. setup must run
 * first to store the adapter and refresh layout, which every later call uses. refresh resets to
 * page 1 and hands off to the caller's load, and startRefresh shows the spinner for the first
 * page. The caller then reports the result with onDataLoaded, which fills or appends data and
 * advances the page, or with onRefreshComplete.
 */
package com.cylevex.perusalbible.kt.util;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class RecyclerPaginator {
    /**
     * Starts at 1, is reset by refresh and is advanced only by onDataLoaded.
     */
    private int page = 1;        // 当前页码
    /**
     * Fixed at 10; nothing here changes it, and onDataLoaded compares recordsCount against it.
     */
    private int pageSize = 10;   // 每页的数据量
    private SwipeRefreshLayout refreshLayout = null; // 下拉刷新布局
    private BaseQuickAdapter<MultiItemEntity, BaseViewHolder> adapter = null; // RecyclerView 的适配器

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }

    // 设置适配器、下拉刷新布局和加载更多回调
    public void setup(BaseQuickAdapter<MultiItemEntity, BaseViewHolder> adapter, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, final LoadMoreCallback loadMoreCallback) {
        this.adapter = adapter;
        this.refreshLayout = refreshLayout;
        if (loadMoreCallback != null) {
            // Registered only when a callback is given, so a null callback leaves setOnLoadMoreListener uncalled.
            this.adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMoreCallback.onLoadMore();  // 回调加载更多
                }
            }, recyclerView);
        }
    }

    // 刷新完成时调用的方法
    public void onRefreshComplete() {
        // Leaves page and the list data unchanged.
        this.refreshLayout.setRefreshing(false);  // 关闭刷新动画
        this.refreshLayout.setEnabled(true);  // 启用下拉刷新
        this.adapter.setEnableLoadMore(true);  // 启用加载更多功能
        this.adapter.loadMoreFail();  // 完成加载
    }

    // 手动刷新数据，重置页码
    public void refresh(RefreshCallback callback) {
        // setEnableLoadMore(false) here is switched back by setEnableLoadMore(true) in onDataLoaded or onRefreshComplete.
        this.page = 1;  // 重置页码
        this.adapter.setEnableLoadMore(false);  // 禁用加载更多功能
        // callback must not be null; it runs right after the reset, so any load it starts asks for
        // page 1.
        callback.onRefresh();  // 执行刷新回调
    }

    // 开始刷新
    public void startRefresh() {
        // Only a page-1 load shows the refresh spinner.
        if (this.page == 1) {
            this.refreshLayout.setRefreshing(true);  // 开始刷新动画
        }
    }

    // 加载更多的回调接口
    public interface LoadMoreCallback {
        public void onLoadMore();  // 用户触发加载更多时调用
    }

    // 刷新的回调接口
    public interface RefreshCallback {
        public void onRefresh();  // 用户触发刷新时调用
    }

    // 当数据加载完成时的处理方法
    public void onDataLoaded(List<? extends MultiItemEntity> data, int recordsCount) {
        refreshLayout.setRefreshing(false);  // 关闭刷新动画
        refreshLayout.setEnabled(true);      // 启用下拉刷新

        adapter.setEnableLoadMore(true);  // 启用加载更多功能

        if (page == 1) {
            adapter.replaceData(data);  // 设置数据
        } else {
            adapter.addData(data);  // 追加数据
        }

        // Example: page 1 with recordsCount 10 replaces the data, moves page to 2 and completes
        // load-more; a next call with recordsCount 4 appends, ends load-more, and page stays 2.
        // recordsCount, not data.size(), decides this.
        if (recordsCount < pageSize) {  // 如果返回数据少于每页大小，表示没有更多数据了
            if (page == 1) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreEnd();
            }
        } else {
            page++;  // 页码加1，准备加载下一页
            adapter.loadMoreComplete();
        }
    }


}
