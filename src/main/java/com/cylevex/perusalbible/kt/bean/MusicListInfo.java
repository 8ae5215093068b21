/*
 * Describes one audio entry in a category listing: id, category id, name, type code, lyric address
 * and a listener count. The name lives in musicName but is read and written through getAudioName
 * and setAudioName.
 */
package com.cylevex.perusalbible.kt.bean;

public class MusicListInfo {


    /**
     * id：音频ID
     * audioName: 音频名称
     * categoryId：分类ID
     * type：音频类型 视频V  音频A
     * lyric ： 歌词地址   lrc歌词
     * displayListenerNum ： 样式展示用
     */

    private int categoryId;
    /**
     * long here but int in MusicDetailInfo, so moving this value there needs a narrowing cast,
     * which drops the bits above int range.
     */
    private long displayListenerNum;
    private int id;
    private String lyric;
    private String musicName;
    private String type;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public long getDisplayListenerNum() {
        return displayListenerNum;
    }

    public void setDisplayListenerNum(long displayListenerNum) {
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

    public String getAudioName() {
        return musicName;
    }

    public void setAudioName(String audioName) {
        this.musicName = audioName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
