package com.mibenia.adcore;

import android.content.Context;

import com.google.gson.Gson;
import com.mibenia.adcore.bean.AdConfigData;
import com.mibenia.adcore.util.SpUtils;

import java.util.List;

/**
 * The ad-config registry. It keeps the config the server sends (AdConfigData), in memory and in the
 * adcore preferences, and answers per network and placement code ("P10", "P30", "P40", "") with the
 * ad unit id, the ad format and the show limit of that placement.
 */
public class AdManager {

    public static final AdManager instance = new AdManager();

    private static final String KEY_AD_CONFIG = "ad_config";

    private AdConfigData adConfig;

    private volatile String advertisingId;

    public enum AdCompany {
        FACEBOOK, GOOGLE, TT, IS
    }

    public AdConfigData getAdConfig() {
        return adConfig;
    }

    public void saveConfig(Context context, AdConfigData adConfig) {
        this.adConfig = adConfig;
        SpUtils.INSTANCE.put(context, KEY_AD_CONFIG, new Gson().toJson(adConfig));
    }

    /**
     * Reads back the config saved by an earlier saveConfig, also from an earlier start of the app.
     */
    public AdConfigData loadConfig(Context context) {
        String json = (String) SpUtils.INSTANCE.get(context, KEY_AD_CONFIG, "");
        if (!json.isEmpty()) {
            adConfig = new Gson().fromJson(json, AdConfigData.class);
        }
        return adConfig;
    }

    /**
     * The Google advertising id, or null while it is unknown (see AdCoreManager.initSdks).
     */
    public String getAdvertisingId() {
        return advertisingId;
    }

    public void setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public String getAdId(AdCompany company, String placementCode) {
        AdConfigData.AdConfigDetail detail = findDetail(company, placementCode);
        return detail == null ? null : detail.getAdId();
    }

    /**
     * The config's adType is the position of the format in AdLoadManager.AdPlatform (0 = NONE).
     */
    public AdLoadManager.AdPlatform getAdFormat(AdCompany company, String placementCode) {
        AdConfigData.AdConfigDetail detail = findDetail(company, placementCode);
        Integer adType = detail == null ? null : detail.getAdType();
        AdLoadManager.AdPlatform[] platforms = AdLoadManager.AdPlatform.values();
        return adType == null || adType < 0 || adType >= platforms.length ? null : platforms[adType];
    }

    public AdConfigData.ShowLimit getShowLimit(AdCompany company, String placementCode) {
        AdConfigData.AdConfigDetail detail = findDetail(company, placementCode);
        return detail == null ? null : detail.getShowLimit();
    }

    private AdConfigData.AdConfigDetail findDetail(AdCompany company, String placementCode) {
        if (adConfig == null) {
            return null;
        }
        List<AdConfigData.AdConfigDetail> details;
        switch (company) {
            case FACEBOOK:
                details = adConfig.getFacebook();
                break;
            case GOOGLE:
                details = adConfig.getAdmob();
                break;
            case TT:
                details = adConfig.getPangle();
                break;
            default:
                details = adConfig.getIronsource();
        }
        if (details != null) {
            for (AdConfigData.AdConfigDetail detail : details) {
                if (placementCode.equals(detail.getPosCode())) {
                    return detail;
                }
            }
        }
        return null;
    }
}
