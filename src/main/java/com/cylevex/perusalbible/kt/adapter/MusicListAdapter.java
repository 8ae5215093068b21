/*
 * Binds music list entries to numbered rows that show a listener count, and starts playback from a
 * tapped row. Each bind reads the current item's music id from the hosting activity's playback
 * controller to pick colours and whether the playing indicator shows. A tap passes the playlist
 * given to setPlaylist to that controller, opens the detail screen and rebinds every row.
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
import com.cylevex.perusalbible.kt.bean.MusicListInfo;
import com.cylevex.perusalbible.kt.service.media.PlayItem;
import com.cylevex.perusalbible.kt.service.media.PlaybackController;
import com.cylevex.perusalbible.kt.ui.activity.MusicDetailActivity;
import com.cylevex.perusalbible.kt.ui.activity.MusicListActivity;

import java.util.List;

public class MusicListAdapter extends BaseQuickAdapter<MusicListInfo, BaseViewHolder> {

    /**
     * Must be a MusicListActivity, since convert casts it to get the playback controller.
     */
    private Activity activity;
    /**
     * Stays null until setPlaylist is called; a tap then skips playback and only opens the detail
     * screen.
     */
    private List<PlayItem> playlist;

    public MusicListAdapter(List<MusicListInfo> data, Activity activity) {
        super(R.layout.item_audio_detail_list, data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicListInfo item) {
        Context context = helper.itemView.getContext();
        int position = helper.getAdapterPosition();
        PlaybackController controller = ((MusicListActivity) activity).getPlayerController();
        int playingMusicId = controller.getCurrentMusic().getMusicId();
        // Numbering starts at 1 with a leading zero below 10: position 4 gives "05." and position
        // 9 gives "10.".
        int num = position +1;
        helper.setText(R.id.tv_audio_title, (num < 10 ? "0"+num +"." : num + ".")+item.getAudioName())
                .setOnClickListener(R.id.item_list, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (playlist !=null) {
                            controller.setMusicList(playlist);
                            controller.playIndex(position,true);
                        }
                        context.startActivity(new Intent(context, MusicDetailActivity.class));
                        // Rebinding moves the highlight to whichever row now matches the current
                        // music id.
                        notifyDataSetChanged();
                    }
                });
        helper.setText(R.id.tv_length,item.getDisplayListenerNum()+"次");
        // Here the item's id, not an audioId, is compared with the current item's music id.
        if (item.getId() == playingMusicId) {
            helper.setTextColor(R.id.tv_num, Color.parseColor("#D7AD71"));
            helper.setTextColor(R.id.tv_audio_title,Color.parseColor("#D7AD71"));
            helper.setTextColor(R.id.tv_length, Color.parseColor("#D7AD71"));
            // The playing track shows its indicator in place of the listener count.
            helper.setVisible(R.id.tv_length, false);
            helper.setGone(R.id.iv_music, true);
        } else {
            helper.setTextColor(R.id.tv_num, Color.parseColor("#FFFFFF"));
            helper.setTextColor(R.id.tv_audio_title, Color.parseColor("#FFFFFF"));
            helper.setTextColor(R.id.tv_length, Color.parseColor("#999999"));
            helper.setVisible(R.id.tv_length, true);
            helper.setGone(R.id.iv_music, false);
        }
    }

    public void setPlaylist(List<PlayItem> playlist) {
        this.playlist = playlist;
    }
}
