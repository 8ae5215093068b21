/*
 * Callback contract through which a player reports play, pause, progress, buffering, completion,
 * error and lifecycle events to observers such as PlaybackControls.
 */
package com.cylevex.perusalbible.kt.service.media;

public interface PlayerListener {
    void onStopped();

    void onPlay(boolean isResume);

    void onComplete();

    void onProgress(long progress, long duration);

    void onBufferingUpdate(int percent);

    void onError();

    void onRelease();

    void onPause(boolean isResume);

    void onReset();

    void onPrepared();
}
