package com.chad.library.adapter.base.loadmore;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Holds a status that starts at 1; convert(...) uses it to pick which of three views to show.
 */
public abstract class LoadMoreView {
    private int loadMoreStatus = 1;
    private boolean loadMoreEndGone = false;

    public int getLoadMoreStatus() {
        return this.loadMoreStatus;
    }

    public final void setLoadMoreEndGone(boolean gone) {
        this.loadMoreEndGone = gone;
    }

    protected abstract int getLoadEndViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadingViewId();

    /**
     * True when getLoadEndViewId() returns 0 or the flag set through setLoadMoreEndGone is true. A 0
     * from getLoadEndViewId() also makes visibleLoadEnd skip its call.
     */
    public final boolean isLoadEndGone() {
        return this.getLoadEndViewId() == 0 || this.loadMoreEndGone;
    }

    public abstract int getLayoutId();

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    private void visibleLoadEnd(BaseViewHolder holder, boolean visible) {
        int loadEndViewId = this.getLoadEndViewId();
        // An id of 0 skips the call, so this view may get no update while the other two
        // always do.
        if (loadEndViewId != 0) {
            holder.setGone(loadEndViewId, visible);
        }

    }

    private void visibleLoadFail(BaseViewHolder holder, boolean visible) {
        holder.setGone(this.getLoadFailViewId(), visible);
    }

    private void visibleLoading(BaseViewHolder holder, boolean visible) {
        holder.setGone(this.getLoadingViewId(), visible);
    }

    // 状态 1 时全部隐藏，2/3/4 时各只显示其中一个视图，其他状态不做处理
    public void convert(BaseViewHolder holder) {
        switch (loadMoreStatus) {
            case 1:
                visibleLoading(holder, false);
                visibleLoadFail(holder, false);
                visibleLoadEnd(holder, false);
                break;
            case 2:
                visibleLoading(holder, true);
                visibleLoadFail(holder, false);
                visibleLoadEnd(holder, false);
                break;
            case 3:
                visibleLoading(holder, false);
                visibleLoadFail(holder, true);
                visibleLoadEnd(holder, false);
                break;
            case 4:
                visibleLoading(holder, false);
                visibleLoadFail(holder, false);
                visibleLoadEnd(holder, true);
                break;
        }
    }
}
