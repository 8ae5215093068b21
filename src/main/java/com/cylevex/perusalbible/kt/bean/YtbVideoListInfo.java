/*
 * Maps one page of a video list response onto Java objects with Gson. The JSON keys total, pages
 * and list fill the outer fields, and each element of list becomes a ListDTO. ListDTO also serves
 * as an item in the adapter library's multi-type lists, where it always reports item type 0, so
 * all items share one view type.
 */
package com.cylevex.perusalbible.kt.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class YtbVideoListInfo {
    @SerializedName("total")
    private Integer total;

    @SerializedName("pages")
    private Integer pages;

    @SerializedName("list")
    private List<ListDTO> list;


    public List<ListDTO> getList() {
        return list;
    }

    public Integer getPages() {
        return pages;
    }

    public Integer getTotal() {
        return total;
    }

    public void setList(List<ListDTO> list) {
        this.list = list;
    }

    public void setPages(Integer pages) {
        this.pages = pages;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    /**
     * Only this nested item class is Serializable; the outer page object is not, so a whole page
     * cannot be passed on by Java serialization.
     */
    public static class ListDTO implements Serializable, MultiItemEntity {
        @SerializedName("videoId")
        private String videoId;
        @SerializedName("videoName")
        private String videoName;
        /**
         * Declared as Object, so Gson fills it with whatever JSON shape arrives, such as a map, a
         * list, a string or a Double for a number; callers must check the runtime type before
         * using it.
         */
        @SerializedName("allowed")
        private Object allowed;
        /**
         * Same untyped handling as allowed.
         */
        @SerializedName("blocked")
        private Object blocked;

        @SerializedName("viewCount")
        private Integer viewCount;

        @SerializedName("thumbnail")
        private String thumbnail;
        @SerializedName("duration")
        private Integer duration;

        public Object getAllowed() {
            return this.allowed;
        }

        public Object getBlocked() {
            return this.blocked;
        }

        public Integer getDuration() {
            return this.duration;
        }

        public String getThumbnail() {
            return this.thumbnail;
        }

        public String getVideoId() {
            return this.videoId;
        }

        public String getVideoName() {
            return this.videoName;
        }

        public Integer getViewCount() {
            return this.viewCount;
        }

        public void setAllowed(Object allowed) {
            this.allowed = allowed;
        }

        public void setBlocked(Object blocked) {
            this.blocked = blocked;
        }

        public void setDuration(Integer duration) {
            this.duration = duration;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }

        public void setViewCount(Integer viewCount) {
            this.viewCount = viewCount;
        }

        /**
         * The constant 0 puts every item in the same view type of a multi-type adapter; items
         * cannot be told apart by type.
         */
        @Override
        public int getItemType() {
            return 0;
        }
    }

}
