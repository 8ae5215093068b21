package com.cylevex.perusalbible.kt.bean;

public class VideoStatusInfo {

    // exposed as "status" through the getter and setter below
    private String videoMenuIsShow;

    /**
     * Returns the String as stored; no status values are checked here.
     */
    public String getStatus() {
        return videoMenuIsShow;
    }

    public void setStatus(String status) {
        this.videoMenuIsShow = status;
    }


}
