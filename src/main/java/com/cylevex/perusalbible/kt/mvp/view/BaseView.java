package com.cylevex.perusalbible.kt.mvp.view;

/**
 * Presenters pair showLoading with hideLoading, and hideLoading runs in both callbacks.
 */
public interface BaseView {
    void showLoading();

    void hideLoading();

    void showMessage(String message);
}
