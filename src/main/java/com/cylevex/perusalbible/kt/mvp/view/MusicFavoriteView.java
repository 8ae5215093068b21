/*
 * Contract for a view that is handed music favorite info to show.
 */
package com.cylevex.perusalbible.kt.mvp.view;

import com.cylevex.perusalbible.kt.bean.MusicFavoriteInfo;

public interface MusicFavoriteView extends BaseView {
    void showMusicFavorite(MusicFavoriteInfo info);
}
