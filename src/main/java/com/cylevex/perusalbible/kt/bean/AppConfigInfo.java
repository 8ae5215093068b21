/*
 * Holds app configuration in four parts: app information, ad configuration from the adcore
 * library, an ad channel and a notice. The nested static classes AppInfo, AdInfo and Notice are
 * plain field holders with getters and setters. In this file, only Notice's packageName differs
 * from its JSON key; Gson maps it to "package" through an annotation. The outer fields are
 * package-private, so code in the same package can read them without the getters.
 */
package com.cylevex.perusalbible.kt.bean;

import com.google.gson.annotations.SerializedName;
import com.mibenia.adcore.bean.AdConfigData;

/**
 * app 的参数对应的对象
 */
public class AppConfigInfo {
    /**
     * Each of the four parts is null until it is set, so callers must check for null before
     * reading nested values.
     */
    AppInfo  appInfo;// app信息
    AdConfigData  adConfig;// 广告信息
    AdInfo  adInfo;// 广告信息
    Notice  notice;// 提示信息

    public AdConfigData getAdConfig() {
        return adConfig;
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public Notice getNotice() {
        return notice;
    }

    public void setAdConfig(AdConfigData adConfig) {
        this.adConfig = adConfig;
    }

    public void setAdInfo(AdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setNotice(Notice  notice) {
        this.notice = notice;
    }

    /**
     * Keeps the download URL, version, channel and intro as strings, with no parsing or
     * validation.
     */
    public static class AppInfo{
        String downloadUrl;
        String version;
        String channel;
        String intro;

        public String getChannel() {
            return channel;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getIntro() {
            return intro;
        }

        public String getVersion() {
            return version;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * Wraps a single channel string, separate from the channel field inside AppInfo.
     */
    public static class AdInfo{
        String channel;

        public String  getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }
    }

    /**
     * isFocre is an int and lastVersion is a string; nothing here compares them, so any version
     * check is left to the caller.
     */
    public static class Notice{
        int isFocre;
        String desc;
        String lastVersion;
        /**
         * "package" is a Java keyword, so no field can have that name; this annotation binds the
         * JSON key "package" to packageName instead.
         */
        @SerializedName("package")
        String packageName;
        String title;

        public String getDesc() {
            return desc;
        }

        public int getIsFocre() {
            return isFocre;
        }

        public String getLastVersion() {
            return lastVersion;
        }

        public String getPackageName() {
            return packageName;
        }

        public String getTitle() {
            return title;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setIsFocre(int isFocre) {
            this.isFocre = isFocre;
        }

        public void setLastVersion(String lastVersion) {
            this.lastVersion = lastVersion;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }


}
