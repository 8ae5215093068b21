/*
 * Holds the attached view and a CompositeDisposable of this presenter's subscriptions, so
 * detachView drops the view and disposes whatever requests are still running.
 */
package com.cylevex.perusalbible.kt.presenter;

import com.cylevex.perusalbible.kt.mvp.view.BaseView;

public class BasePresenter<V extends BaseView> {
    /**
     * Null until attachView runs; every load method dereferences it, so attach first.
     */
    public V view = null;

    private io.reactivex.disposables.CompositeDisposable disposables;

    public BasePresenter() {
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
    }

    void addDisposable(io.reactivex.disposables.Disposable disposable) {
        this.disposables.add(disposable);
    }

    public void attachView(V view) {
        this.view = view;
    }

    public void disposeSubscriptions() {
        if (!disposables.isDisposed()) {
            // clear, unlike dispose, leaves the container open, so the presenter can be attached
            // and loaded again afterwards.
            disposables.clear();
        }
    }

    public void detachView() {
        this.view = null;
        disposeSubscriptions();
    }
}
