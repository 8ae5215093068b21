package com.cylevex.perusalbible.kt.ui.view;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.cylevex.perusalbible.kt.R;

/**
 * The footer that BaseQuickAdapter shows under a paged list: loading (status 2), failed (3) or no
 * more (4); nothing at status 1.
 */
public class LoadMoreFooterView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_load_more;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }
}
