/*
 * Plain holder for two strings, a QR code image URL and a second string; each has one getter and
 * one setter, with no checks on the values.
 */
package com.cylevex.perusalbible.kt.bean;

/**
 * 关于我们的二维码图片 和 微信号
 */
public class AboutUsInfo {
    private String qrCodeImageUrl;
    private String weixinNo;

    public String getQrCodeImageUrl() {
        return qrCodeImageUrl;
    }

    public String getWeixinNo() {
        return weixinNo;
    }

    public void setQrCodeImageUrl(String qrCodeImageUrl) {
        this.qrCodeImageUrl = qrCodeImageUrl;
    }

    public void setWeixinNo(String weixinNo) {
        this.weixinNo = weixinNo;
    }
}
