/*
 * Pairs a nullable ad load result with one of four outcome states.
 */
package com.mibenia.adcore.bean

import com.mibenia.adcore.AdLoadInfo

data class AdNextInfo(var adLoadInfo: AdLoadInfo?,var onNextState: NextState)
{
     enum class NextState{
        NOAD,//没有可以展示的广告
        ERROR,//广告加载异常
        CLOSE,//广告展示关闭
        LOADED,//广告加载完毕
    }
}
