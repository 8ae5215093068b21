/*
 * Binds a mixed list of video entries and ad rows, turning raw duration seconds and view counts
 * into display text. Type 0 rows are cast to video entries and filled with a title, play-count
 * label, rounded thumbnail and duration, plus a tap that opens the video detail screen. Type 550
 * rows get their own layout, and convert leaves them as inflated.
 */
package com.cylevex.perusalbible.kt.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cylevex.perusalbible.kt.R;
import com.cylevex.perusalbible.kt.bean.YtbVideoListInfo;
import com.cylevex.perusalbible.kt.ui.activity.VideoDetailActivity;
import com.cylevex.perusalbible.kt.util.GlideUtils;

import java.math.BigDecimal;
import java.util.List;

public class VideoListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public VideoListAdapter(List<MultiItemEntity> data) {
        super(data);
        // These type keys must match what each MultiItemEntity reports, and an entry of type 0
        // must be a YtbVideoListInfo.ListDTO for the cast in convert.
        addItemType(0, R.layout.item_video_list);
        addItemType(550, R.layout.bible_detail_item_ad);
    }

    /**
     * Formats seconds as mm:ss under an hour and hh:mm:ss from an hour up, zero-padding each field
     * below 10 and leaving hours above 9 unpadded; null gives "00:00". For example, 5 gives
     * "00:05", 75 gives "01:15", 3725 gives "01:02:05" and 36000 gives "10:00:00".
     */
    private String formatDuration(Integer seconds) {
        String timeStr;
        if (seconds == null) {
            timeStr = "00:00";
        } else {
            int hour = seconds/3600;
            if (hour == 0) {
                int second = seconds % 60;
                // Below an hour, seconds/60 is at most 59, so no hour field is needed.
                int minute = seconds/60;
                if (minute == 0) {
                    if (second <= 9) {
                        timeStr = String.format("00:0%s", second);
                    } else {
                        timeStr = String.format("00:%s", second);
                    }
                } else {
                    if (minute > 0 && minute <= 9) {
                        if (second <= 9) {
                            timeStr = String.format("0%s:0%s", minute, second);
                        } else {
                            timeStr = String.format("0%s:%s", minute, second);
                        }
                    } else {
                        if (second <= 9) {
                            timeStr = String.format("%s:0%s", minute, second);
                        } else {
                            timeStr = String.format("%s:%s", minute, second);
                        }
                    }

                }
            } else {
                // Hours are removed first so that minute and second come from the remainder: 3725
                // leaves 125, giving 2 minutes and 5 seconds.
                int tempMinute = seconds - hour * 60 * 60;
                int minute = tempMinute/60;
                int second = tempMinute%60;
                if (hour <= 9) {
                    if (minute <= 9) {
                        if (second <= 9) {
                            timeStr = String.format("0%s:0%s:0%s", hour, minute, second);
                        } else {
                            timeStr = String.format("0%s:0%s:%s", hour, minute, second);
                        }
                    } else {
                        if (second <= 9) {
                            timeStr = String.format("0%s:%s:0%s", hour, minute, second);
                        } else {
                            timeStr = String.format("0%s:%s:%s", hour, minute, second);
                        }
                    }
                } else {
                    if (minute <= 9) {
                        if (second <= 9) {
                            timeStr = String.format("%s:0%s:0%s", hour, minute, second);
                        } else {
                            timeStr = String.format("%s:0%s:%s", hour, minute, second);
                        }
                    } else {
                        if (second <= 9) {
                            timeStr = String.format("%s:%s:0%s", hour, minute, second);
                        } else {
                            timeStr = String.format("%s:%s:%s", hour, minute, second);
                        }
                    }
                }
            }

        }

        return timeStr;
    }

    /**
     * Counts below 10000 are shown as plain digits. Larger ones are divided by 10000, rounded half
     * up to one decimal and suffixed with 万, so 12345 gives "1.2万" and 10000 gives "1.0万". Null
     * gives an empty string, leaving the label as just 次播放.
     */
    private String formatViewCount(Integer count) {

        if (count == null) {
            return "";
        }
        if (count < 10000) {

            return  count + "";

        } else {
            double tempNum = count/10000.0;
            // The BigDecimal is built from the double, so rounding works on its exact binary
            // value.
            return  new BigDecimal(tempNum).setScale(1,BigDecimal.ROUND_HALF_UP) + "万";
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        Context context = helper.itemView.getContext();

        // Only type 0 is bound here; ad rows keep their inflated content.
        switch (helper.getItemViewType()) {

            case 0:

                YtbVideoListInfo.ListDTO obj = (YtbVideoListInfo.ListDTO) item;

                // The play-count label, e.g. "1.2万次播放".
                String viewCountText = formatViewCount(obj.getViewCount()) +"次播放";
                helper.setText(R.id.tv_title, obj.getVideoName())
                        .setText(R.id.tv_num, viewCountText);
                GlideUtils.loadRoundedUrl(context, helper.getView(R.id.iv_cover),
                        obj.getThumbnail(),8);

                helper.setText(R.id.tv_time, formatDuration(obj.getDuration()));
                helper.setOnClickListener(R.id.layout_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoDetailActivity.start(obj, context);
                    }
                });
                break;
        }

    }
}
