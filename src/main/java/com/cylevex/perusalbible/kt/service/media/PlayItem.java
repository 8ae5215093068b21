package com.cylevex.perusalbible.kt.service.media;

/**
 * Holder for one queue entry. PlayQueue only reads the path. Duration and subtitle can be set but
 * have no getters.
 */
public class PlayItem {
    private String title;
    private String path;
    private String url;
    private String subtitle;
    private long duration;
    private int index;
    private boolean finished;

    public String getUrl() {
        return url;
    }

    public int getIndex() {
        return index;
    }

    public boolean isFinished() {
        return finished;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
