package com.cylevex.perusalbible.kt.mvp.view;

/**
 * Presenters pair showLoading with hideLoading, and hideLoading runs in both callbacks. A view
 * that shows no progress or messages leaves them empty.
 */
public interface BaseView {
    default void showLoading() {}

    default void hideLoading() {}

    default void showMessage(String message) {}
}
