/*
 * Binds favourite audio entries to numbered rows and starts playback when a row is tapped. Each
 * bind asks the hosting activity's playback controller for the current item's music id to choose
 * row colours. A tap hands the playlist given to setPlaylist to that controller, opens the detail
 * screen and rebinds every row so the highlight follows the new track.
 */
package com.cylevex.perusalbible.kt.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.bean.MusicFavoriteInfo;
import com.cylevex.perusalbible.kt.service.media.PlayItem;
import com.cylevex.perusalbible.kt.service.media.PlaybackController;
import com.cylevex.perusalbible.kt.ui.activity.MusicDetailActivity;
import com.cylevex.perusalbible.kt.ui.activity.MusicFavoriteActivity;

import java.util.List;

public class MusicFavoriteAdapter
        extends BaseQuickAdapter<MusicFavoriteInfo.FavoriteListBean, BaseViewHolder> {

    /**
     * Must be a MusicFavoriteActivity, because convert casts it to reach the playback controller.
     */
    private final Activity activity;
    /**
     * Null until setPlaylist is called; while it is null, a tap only opens the detail screen.
     */
    private List<PlayItem> playlist;
    public MusicFavoriteAdapter(List<MusicFavoriteInfo.FavoriteListBean> data, Activity activity) {
        super(R.layout.item_audio_detail_list, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicFavoriteInfo.FavoriteListBean item) {
        Context context = helper.itemView.getContext();
        int position = helper.getAdapterPosition();
        PlaybackController controller = ((MusicFavoriteActivity) activity).getPlayerController();
        int playingMusicId = controller.getCurrentMusic().getMusicId();
        // Rows are numbered from 1 and padded below 10: position 0 gives "01." and position 11
        // gives "12.".
        int num = position + 1;
        // The listener captures this bind's position, which playMusic uses as the playlist index,
        // so the playlist must follow the row order.
        helper.setText(R.id.tv_audio_title, (num < 10 ? "0"+num +"." : num + ".")+item.getAudioName())
                .setOnClickListener(R.id.item_list, view -> playMusic(controller, position,context,view));
        // A row takes the first colour set when its audioId equals the current item's music id.
        if (item.getAudioId() == playingMusicId) {
            // Both branches make tv_length invisible and iv_music gone, so rows differ only in
            // text colour.
            helper.setTextColor(R.id.tv_num, Color.parseColor("#D7AD71"));
            helper.setTextColor(R.id.tv_audio_title,Color.parseColor("#D7AD71"));
            helper.setTextColor(R.id.tv_length, Color.parseColor("#D7AD71"));
            helper.setVisible(R.id.tv_length, false);
            helper.setGone(R.id.iv_music, false);
        } else {
            helper.setTextColor(R.id.tv_num, Color.parseColor("#FFFFFF"));
            helper.setTextColor(R.id.tv_audio_title, Color.parseColor("#FFFFFF"));
            helper.setTextColor(R.id.tv_length, Color.parseColor("#999999"));
            helper.setVisible(R.id.tv_length, false);
            helper.setGone(R.id.iv_music, false);
        }
    }

    private void playMusic(PlaybackController controller,int position,Context context,View view) {
        if (playlist!=null) {
            controller.setMusicList(playlist);
            controller.playIndex(position,false);
        }
        context.startActivity(new Intent(context, MusicDetailActivity.class));
        // Rebinding all rows lets each one compare its id again with the newly current item.
        notifyDataSetChanged();
    }

    public void setPlaylist(List<PlayItem> playlist) {
        this.playlist = playlist;
    }
}
