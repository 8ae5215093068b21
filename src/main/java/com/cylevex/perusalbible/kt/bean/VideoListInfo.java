/*
 * Carries one page of video results: a total, a page count and the list of ListBean entries. Each
 * entry is a video with its address, cover, lengths, click count and title text. ListBean
 * implements MultiItemEntity so the entries can feed a multi-type list adapter directly, and
 * Serializable so single entries can travel in serialized form. Nothing relates total, pages and
 * list size; each is stored as set.
 */
package com.cylevex.perusalbible.kt.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class VideoListInfo {

    private int total;
    private int pages;
    /**
     * Null until setList runs, so callers must check it before iterating.
     */
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * An inner, non-static class, so each ListBean holds a hidden reference to a VideoListInfo,
     * and code outside must create one as outer.new ListBean().
     */
    public class ListBean implements MultiItemEntity , Serializable {

        private int addressType;
        private String coverImgUrl;
        /**
         * An int flag rather than a boolean; nothing here restricts it to two values.
         */
        private int isDisplayAdvert;
        /**
         * advertLength and length use different widths, long and int, and no unit is fixed here;
         * compare them only after converting to the same type.
         */
        private long advertLength;
        /**
         * The raw count and formatClickNum are set separately, and nothing keeps the formatted
         * text in step with the count, so update both together.
         */
        private long clickNum;
        private int length;
        private String videoUrl;
        private int id;
        /**
         * A string id kept beside the int id; the two are independent fields.
         */
        private String sourceVideoId;
        private String title;
        private String content;
        private String formatClickNum;

        public int getAddressType() {
            return addressType;
        }

        public void setAddressType(int addressType) {
            this.addressType = addressType;
        }

        public String getCoverImgUrl() {
            return coverImgUrl;
        }

        public void setCoverImgUrl(String coverImgUrl) {
            this.coverImgUrl = coverImgUrl;
        }

        public int getIsDisplayAdvert() {
            return isDisplayAdvert;
        }

        public void setIsDisplayAdvert(int isDisplayAdvert) {
            this.isDisplayAdvert = isDisplayAdvert;
        }

        public long getAdvertLength() {
            return advertLength;
        }

        public void setAdvertLength(long advertLength) {
            this.advertLength = advertLength;
        }

        public long getClickNum() {
            return clickNum;
        }

        public void setClickNum(long clickNum) {
            this.clickNum = clickNum;
        }

        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSourceVideoId() {
            return sourceVideoId;
        }

        public void setSourceVideoId(String sourceVideoId) {
            this.sourceVideoId = sourceVideoId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getFormatClickNum() {
            return formatClickNum;
        }

        public void setFormatClickNum(String formatClickNum) {
            this.formatClickNum = formatClickNum;
        }

        @Override
        public int getItemType() {
            // Fixed item type 0, matching SectionEntity; MusicCategoryInfo uses CONTENT_COLLECTION.
            return 0;
        }
    }
}
