/*
 * Same shape as ResponseView, with the method named handleResult instead.
 */
package com.cylevex.perusalbible.kt.mvp.view;

import com.cylevex.perusalbible.kt.net.DataResponse;

public interface ResultView extends BaseView {
    void handleResult(DataResponse data);
}
