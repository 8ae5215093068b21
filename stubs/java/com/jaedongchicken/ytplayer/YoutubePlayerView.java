// Stand-in for com.jaedongchicken.ytplayer.YoutubePlayerView (no registry here serves it). It renders
// videos, so this is a plain stand-in: it shows the video id instead of the video and fetches nothing,
// reports onReady once given the id, PLAYING on play() and PAUSED on onPause().
package com.jaedongchicken.ytplayer;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

public class YoutubePlayerView extends WebView {
    private YouTubeListener listener;

    public YoutubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(String videoId, YouTubeListener listener) {
        this.listener = listener;
        loadDataWithBaseURL(null, "<p>" + TextUtils.htmlEncode(String.valueOf(videoId)) + "</p>",
                "text/html", "utf-8", null);
        listener.onReady();
    }

    public void play() {
        listener.onStateChange(STATE.PLAYING);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (listener != null) {
            listener.onStateChange(STATE.PAUSED);
        }
    }

    public enum STATE {
        PLAYING, PAUSED
    }

    public interface YouTubeListener {
        void onReady();

        void onStateChange(STATE state);

        void onPlaybackQualityChange(String quality);

        void onPlaybackRateChange(String rate);

        void onError(String error);

        void onApiChange(String change);

        void onCurrentSecond(double second);

        void onDuration(double duration);

        void logs(String log);
    }
}
