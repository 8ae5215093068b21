/*
 * Describes one audio category for a multi-type list: its name, icon and background addresses, a
 * listener count and the audio entries it contains, each an AudioListBean. All fields are plain
 * mutable values. getItemType reads a constant from AudioFragmentAdapter, so this class depends on
 * that adapter, and renaming the constant breaks it.
 */
package com.cylevex.perusalbible.kt.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cylevex.perusalbible.kt.adapter.AudioFragmentAdapter;

import java.util.List;

public class MusicCategoryInfo implements MultiItemEntity {


    /**
     * id:分类ID
     * categoryName:分类名称
     * categoryImage:音乐分类图标地址
     * bgImage: 音乐分类列表背景地址
     * listenerNum：样式显示用   聆听人数
     * audioList:[
     * {
     * id :音频ID
     * audioName: 音频名称
     * categoryId:分类ID
     * type：音频类型  V：视频  A：音频
     * }
     * ]
     */

    private String bgImage;
    private String categoryName;
    /**
     * Reached only through getAudioList and setAudioList, so the property name differs from the
     * field name. Null until set, so callers iterating it must check.
     */
    private List<AudioListBean> musicList;
    private String categoryImage;
    /**
     * Primitive int, so an id that was never set reads as 0, not null.
     */
    private int id;
    /**
     * Stored as set; nothing here counts or updates it.
     */
    private int listenerNum;

    public List<AudioListBean> getAudioList() {
        return musicList;
    }

    public void setAudioList(List<AudioListBean> audioList) {
        this.musicList = audioList;
    }

    public String getBgImage() {
        return bgImage;
    }

    public void setBgImage(String bgImage) {
        this.bgImage = bgImage;
    }

    public String getCategoryImage() {
        return categoryImage;
    }

    public void setCategoryImage(String categoryImage) {
        this.categoryImage = categoryImage;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getListenerNum() {
        return listenerNum;
    }

    public void setListenerNum(int listenerNum) {
        this.listenerNum = listenerNum;
    }

    @Override
    public int getItemType() {
        // The same item type for every category. SectionEntity and VideoListInfo.ListBean return 0
        // instead.
        return AudioFragmentAdapter.ItemTitle.CONTENT_COLLECTION;
    }

    /**
     * Static nested, so entries can be created without a MusicCategoryInfo instance. As in the
     * outer naming pattern, getAudioName and setAudioName read and write the musicName field.
     */
    public static class AudioListBean {

        private String musicName;
        private int categoryId;
        private int id;
        /**
         * Free-form string; nothing here limits it to the codes listed in the category comment.
         */
        private String type;

        public String getAudioName() {
            return musicName;
        }

        public void setAudioName(String musicName) {
            this.musicName = musicName;
        }

        public int getCategoryId() {
            return categoryId;
        }

        public void setCategoryId(int categoryId) {
            this.categoryId = categoryId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

    }
}
