/*
 * Supplies a transformer, applied with compose, that subscribes upstream on the RxJava IO pool and
 * delivers results on the Android main thread.
 */
package com.cylevex.perusalbible.kt.net;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public class RxSchedulers<T> {

    /**
     * 线程调度(观察者线程 -> 订阅者线程)
     *
     */
    public ObservableTransformer ioToMain() {

        // A new transformer on each call, returned as a raw type, so callers get unchecked
        // generics.
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            }
        };
    }

}
