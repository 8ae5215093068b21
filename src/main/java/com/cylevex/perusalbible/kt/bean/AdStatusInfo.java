/*
 * Mutable holder of an int, a string and a second int; getStatus and setStatus read and write the
 * field named channel, since no field is named status.
 */
package com.cylevex.perusalbible.kt.bean;

/**
 * 广告开关状态
 */
public class AdStatusInfo {
    private int channel;//广告状态
    private String validDate;//过期时间
    private int isBuy;

    public int getIsBuy() {
        return isBuy;
    }

    public int getStatus() {
        return channel;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    /**
     * Writes channel, the same field that getStatus returns.
     */
    public void setStatus(int channel) {
        this.channel = channel;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }
}
