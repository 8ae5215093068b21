package com.cylevex.perusalbible.kt.bean;

/**
 * One YouTube playlist: its id, name, thumbnail and number of videos.
 */
public class YtbChannelInfo {
    private String id;
    private String name;
    private String thumbnail;
    private int subItemCount;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getSubItemCount() {
        return subItemCount;
    }
}
