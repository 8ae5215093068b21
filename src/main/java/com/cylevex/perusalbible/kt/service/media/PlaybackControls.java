/*
 * Connects a set of playback widgets to a PlaybackController. Player events set the play button's
 * selected state, the elapsed and total time labels and the seek bar, while clicks and seek-bar
 * drags become controller calls. Views may be bound after construction through bindViews, and each
 * view update checks for null first. A seeking flag, set while the user drags, stops progress
 * callbacks from moving the thumb until the drag ends and the seek is sent.
 */
package com.cylevex.perusalbible.kt.service.media;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class PlaybackControls implements PlayerListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener {


    private TextView elapsedView;
    private TextView durationView;
    private SeekBar seekBar;
    private ImageView playButton;
    private PlaybackController player;
    /**
     * Set by user-driven progress changes and cleared on release; while it is set, onProgress
     * leaves the thumb where the user put it.
     */
    private boolean seeking = false;
    /**
     * The last duration seen in onProgress, used to scale buffering percent; it is 0 until the
     * first progress callback, so buffering shows nothing before then.
     */
    private long duration = 0;
    private SimpleDateFormat timeFormat;
    private ImageView prevButton;
    private ImageView nextButton;

    /**
     * Registers with the controller at construction, before bindViews, so callbacks can arrive
     * while no views are bound. mm:ss only shows minutes within the hour, so 65 minutes shows as
     * 05:00. The times are lengths, so they are formatted in UTC, free of the zone's offset.
     */
    PlaybackControls(PlaybackController player) {
        timeFormat = new SimpleDateFormat("mm:ss");
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        this.player = player;
        player.addListener(this);
    }
    @Override
    public void onPlay(boolean isResume) {
        if (playButton != null)
            playButton.setSelected(true);
    }

    @Override
    public void onBufferingUpdate(int percent) {
        // Secondary progress uses the same units as the max, which is the duration. With a
        // duration of 200000 and 50 percent, this gives 100000; the multiply happens in long
        // before the int cast.
        if (seekBar != null)
            seekBar.setSecondaryProgress((int) (duration * percent / 100));
    }


    /**
     * Stores the views and registers this object as the click or seek-bar listener on each
     * non-null one; a view passed as null gets no listener and no updates.
     */
    public void bindViews(TextView time,
                          TextView duration,
                          SeekBar progress,
                          ImageView play,
                          ImageView prev,
                          ImageView next) {
        this.elapsedView = time;
        this.durationView = duration;
        this.seekBar = progress;
        this.playButton = play;
        this.prevButton = prev;
        this.nextButton = next;

        if (playButton != null)
            playButton.setOnClickListener(this);
        if (this.prevButton != null) {
            this.prevButton.setOnClickListener(this);
        }
        if (this.nextButton != null) {
            this.nextButton.setOnClickListener(this);
        }
        if (this.seekBar != null) {
            this.seekBar.setOnSeekBarChangeListener(this);
        }

    }

    @Override
    public void onStopped() {

    }

    @Override
    public void onPause(boolean isResume) {
        if (playButton != null)
            playButton.setSelected(false);
    }

    @Override
    public void onClick(View v) {
        // Picks the action by comparing the clicked view with the bound buttons by identity.
        if (v == playButton) {
            player.togglePlayPause();
        } else if (v == prevButton) {
            player.playPreviousInOrder();
        } else if (v == nextButton) {
            player.playNextInOrder();
        }
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        if (fromUser) {
            // this is when actually seekbar has been seeked to a new position
            seeking = true;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Cleared before the seek so the next onProgress may move the thumb again; the progress is
        // in duration units because onProgress sets the max to the duration.
        seeking = false;
        player.seek(seekBar.getProgress());
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError() {

    }


    @Override
    public void onProgress(long progress, long duration) {
        // Nothing is drawn until the time labels and the seek bar are all bound.
        if (this.elapsedView != null && this.durationView != null && this.seekBar != null) {
            this.duration = duration;
            if (this.elapsedView != null)
                elapsedView.setText(timeFormat.format(progress));
            if (this.durationView != null)
                durationView.setText(timeFormat.format(duration));
            if (this.seekBar != null) {
                // The max is reset on each tick so it follows the duration the player reports.
                this.seekBar.setMax((int) duration);

                // While the user drags, the thumb keeps the user's position instead of jumping
                // back to playback progress.
                if (!seeking)
                    this.seekBar.setProgress((int) progress);
            }
        }

    }


    @Override
    public void onRelease() {

    }

    @Override
    public void onReset() {

    }

    @Override
    public void onPrepared() {
    }
}
