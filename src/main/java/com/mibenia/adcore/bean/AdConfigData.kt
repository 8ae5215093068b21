/*
 * Holds ad configuration as four nullable per-network slot lists, plus two integer settings that
 * have defaults when omitted.
 */
package com.mibenia.adcore.bean

data class AdConfigData(
    val facebook: List<AdConfigDetail>?,
    val admob: List<AdConfigDetail>?,
    val pangle: List<AdConfigDetail>?,
    val ironsource: List<AdConfigDetail>?,
    //开屏广告展示间隔，单位为毫秒
    val kaipinAdShowInterval: Int = 60 * 1000,
    //广告允许点击个数
    val adClickLimit: Int = -1
    ){

     data class AdConfigDetail(
        val adType: Int?,
        val adId: String?,
        val appId: String?,
        val posCode: String?,
        val showLimit: ShowLimit?
    )

     /**
      * Both fields are nullable, so either limit may be absent on its own.
      */
     data class ShowLimit(
        val probability: Int?,
        val interval: Int?
    )
}
