/*
 * Receives music detail data, shown only for responses with code 200.
 */
package com.cylevex.perusalbible.kt.mvp.view;

import com.cylevex.perusalbible.kt.bean.MusicDetailInfo;

public interface MusicDetailView extends BaseView {
    void showMusicDetail(MusicDetailInfo info);
}
