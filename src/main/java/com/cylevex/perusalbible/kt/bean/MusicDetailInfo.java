/*
 * Holds the detail of one audio item: its name, background address, lyric address, type code and a
 * listener count. getAudioName and setAudioName are the only way to reach the musicName field.
 */
package com.cylevex.perusalbible.kt.bean;

public class MusicDetailInfo {

    private String bgImage;
    private String musicName;
    private int categoryId;
    /**
     * Declared int here, while MusicListInfo keeps the same-named count as long, so copying from
     * that class needs a narrowing cast.
     */
    private int displayListenerNum;
    private int id;
    private String lyric;
    private String type;

    public String getAudioName() {
        return musicName;
    }

    public void setAudioName(String audioName) {
        this.musicName = audioName;
    }

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getDisplayListenerNum() {
        return displayListenerNum;
    }

    public void setDisplayListenerNum(int displayListenerNum) {
        this.displayListenerNum = displayListenerNum;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLyric() {
        return lyric;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
