/*
 * Wraps a list of favourite records as a single field of FavoriteListBean entries. Each entry ties
 * a user id to an audio id, name, lyric address, listener count and the time it was favourited.
 */
package com.cylevex.perusalbible.kt.bean;

import java.util.List;

public class MusicFavoriteInfo {

    /**
     * favoriteList : [{
     * userId :用户编号
     * audioId :音频ID
     * audioName : 音频名称
     * displayListenerNum
     * lyric ：歌词地址
     * favoriteTime
     * }]
     */

    private List<FavoriteListBean> favoriteList;

    /**
     * Returns the stored list itself, not a copy, so changes made through it affect this object;
     * it is null until setFavoriteList runs.
     */
    public List<FavoriteListBean> getFavoriteList() {
        return favoriteList;
    }

    public void setFavoriteList(List<FavoriteListBean> favoriteList) {
        this.favoriteList = favoriteList;
    }

    /**
     * Static nested, so entries exist independently of the wrapper.
     */
    public static class FavoriteListBean {

        private int audioId;
        private String audioName;
        /**
         * long here, while MusicDetailInfo declares displayListenerNum as int.
         */
        private long displayListenerNum;
        /**
         * Kept as the raw string; nothing here parses or validates the time.
         */
        private String favoriteTime;
        private String lyric;
        private int userId;

        public int getAudioId() {
            return audioId;
        }

        public void setAudioId(int audioId) {
            this.audioId = audioId;
        }

        public String getAudioName() {
            return audioName;
        }

        public void setAudioName(String audioName) {
            this.audioName = audioName;
        }

        public long getDisplayListenerNum() {
            return displayListenerNum;
        }

        public void setDisplayListenerNum(long displayListenerNum) {
            this.displayListenerNum = displayListenerNum;
        }

        public String getFavoriteTime() {
            return favoriteTime;
        }

        public void setFavoriteTime(String favoriteTime) {
            this.favoriteTime = favoriteTime;
        }

        public String getLyric() {
            return lyric;
        }

        public void setLyric(String lyric) {
            this.lyric = lyric;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

    }
}
