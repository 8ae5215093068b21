/*
 * Contract for a view that takes a whole DataResponse to handle itself.
 */
package com.cylevex.perusalbible.kt.mvp.view;

import com.cylevex.perusalbible.kt.net.DataResponse;

public interface ResponseView extends BaseView {
    void handleResponse(DataResponse data);
}
