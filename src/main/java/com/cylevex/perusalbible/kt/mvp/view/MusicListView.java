/*
 * Contract for a view that is handed a list of music entries.
 */
package com.cylevex.perusalbible.kt.mvp.view;

import com.cylevex.perusalbible.kt.bean.MusicListInfo;

import java.util.List;

public interface MusicListView extends BaseView {
    void showMusicList(List<MusicListInfo> infos);
}
