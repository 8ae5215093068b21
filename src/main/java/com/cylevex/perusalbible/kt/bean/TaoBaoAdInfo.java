/*
 * Holds one promotional item for display: a type code, a taoKouLin string, short and new-user
 * links, an image address, a platform code, the package name of an app to open, and a total. All
 * fields are plain mutable values with no checks, so unknown codes pass through unchanged.
 */
package com.cylevex.perusalbible.kt.bean;

public class TaoBaoAdInfo {

    private int type;//type:1(优惠券)，2（分享赚）
    private String taoKouLin;//淘口令
    private String shortUrl;//短信分享
    private String activityNewerUrl;//  新人专享ulr
    private String imageUrl; //   图片路径
    private int platform;//1:淘宝，天猫 2：京东
    /**
     * Only a package-name string; this class does not check that such an app is installed.
     */
    private String openAppPackage;   //  淘宝：com.taobao.taobao  京东：com.jingdong.app.mall
    /**
     * An int, so it holds only whole units; fractions must be rounded before setTotal.
     */
    private int total;// 总金额

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTaoKouLin() {
        return taoKouLin;
    }

    public void setTaoKouLin(String taoKouLin) {
        this.taoKouLin = taoKouLin;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public String getActivityNewerUrl() {
        return activityNewerUrl;
    }

    public void setActivityNewerUrl(String activityNewerUrl) {
        this.activityNewerUrl = activityNewerUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getOpenAppPackage() {
        return openAppPackage;
    }

    public void setOpenAppPackage(String openAppPackage) {
        this.openAppPackage = openAppPackage;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
