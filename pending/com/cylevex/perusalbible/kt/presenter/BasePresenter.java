package com.cylevex.perusalbible.kt.presenter;

import com.cylevex.perusalbible.kt.mvp.view.BaseView;

/**
 * attachView must run before any load method, because the subclasses call view directly in load
 * methods and callbacks.
 */
public class BasePresenter<V extends BaseView> {
    public V view = null;

    private e.a.y.a disposables;

    public BasePresenter() {
        this.disposables = new e.a.y.a();
    }

    /**
     * Every subscription has to be registered here so that detachView can dispose it.
     */
    void addDisposable(e.a.y.b_2 disposable) {
        this.disposables.b(disposable);
    }

    public void attachView(V view) {
        this.view = view;
    }

    public void disposeSubscriptions() {
        if (!disposables.f()) {
            disposables.d();
        }
    }

    /**
     * Clears the view first, then disposes every subscription added through addDisposable.
     */
    public void detachView() {
        this.view = null;
        disposeSubscriptions();
    }
}
