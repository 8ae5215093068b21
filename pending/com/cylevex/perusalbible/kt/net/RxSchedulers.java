package com.cylevex.perusalbible.kt.net;

import e.a.l;
import e.a.q;
import e.a.r;

public class RxSchedulers<T> {

    /**
     * 线程调度(观察者线程 -> 订阅者线程)
     *
     */
    public r ioToMain() {

        // Returns a new transformer on each call, and the element type T passes through unchanged.
        return new r<T, T>() {
            @Override
            public q<T> a(l<T> upstream) {
                return upstream.subscribeOn(e.a.g0.a.b())
                        .observeOn(e.a.x.b.a.a());
            }
        };
    }

}
