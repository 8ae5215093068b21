/*
 * Mutable record for one playable entry: a display title, a path string handed to the player, a
 * url, a numeric music id and a favorite flag, each written and read through plain accessors.
 */
package com.cylevex.perusalbible.kt.service.media;

/**
 * Holder for one queue entry. PlayQueue only reads the path. The lyric and listener count can be
 * set but have no getters.
 */
public class PlayItem {
    private String title;
    /**
     * Returned as-is by PlayQueue outside mode 1. In mode 1 it is the fallback used when no
     * downloaded mp3 exists for the matching chapter.
     */
    private String path;
    private String url;
    private String lyric;
    private long listenerNum;
    private int musicId;
    private boolean favorite;

    public String getUrl() {
        return url;
    }

    public int getMusicId() {
        return musicId;
    }

    public boolean isFavorite() {
        return favorite;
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

    public void setListenerNum(long listenerNum) {
        this.listenerNum = listenerNum;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
