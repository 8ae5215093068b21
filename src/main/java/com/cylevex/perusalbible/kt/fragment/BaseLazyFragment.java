/*
 * Base for fragments that build their screen in fixed steps. onCreateView inflates getLayoutId,
 * then onViewCreated runs initView, initListeners and a first attempt at loadData. loadData runs
 * once per dataLoaded cycle, and only after the view exists and either the pager marks the page
 * visible or lazy mode is on. setDataLoaded(false) re-arms it. onRelease runs from onDestroy, and
 * each resume logs an event named after the concrete class.
 */
package com.cylevex.perusalbible.kt.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class BaseLazyFragment extends Fragment {

    private boolean viewCreated = false;
    private boolean dataLoaded = false;
    private boolean lazyEnabled = false; // 是否启用懒加载

    abstract int getLayoutId();

    abstract void initView();

    abstract void loadData();

    abstract void initListeners();

    abstract void onRelease();

    private void tryLoadData() {
        // If a page becomes visible before its view exists, viewCreated is still false here, so
        // the load waits for the call made from onViewCreated.
        if ((getUserVisibleHint() || isLazyEnabled()) && viewCreated && !dataLoaded) {
            loadData();
            dataLoaded = true;
        }
    }

    public boolean isLazyEnabled() {
        return lazyEnabled;
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No parent is passed, so the container's layout params are not applied to the root view.
        return inflater.inflate(getLayoutId(), null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onRelease();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 上报事件
        FirebaseAnalytics.getInstance(requireContext())
                .logEvent("fragment_resume_" + this.getClass().getSimpleName(), null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        initView();
        initListeners();
        tryLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            tryLoadData();
        }
    }

    // 设置数据是否已加载
    public void setDataLoaded(boolean loaded) {
        this.dataLoaded = loaded;
    }
}
