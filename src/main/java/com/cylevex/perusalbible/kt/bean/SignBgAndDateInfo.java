/*
 * Pairs a background image address with a system date, both kept as plain strings that nothing
 * here parses or checks.
 */
package com.cylevex.perusalbible.kt.bean;

public class SignBgAndDateInfo {

    private String bgImageUrl;
    private String sysDate;

    public String getBgImageUrl() {
        return bgImageUrl;
    }

    public void setBgImageUrl(String bgImageUrl) {
        this.bgImageUrl = bgImageUrl;
    }

    public String getSysDate() {
        return sysDate;
    }

    public void setSysDate(String sysDate) {
        this.sysDate = sysDate;
    }

}
