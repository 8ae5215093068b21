/*
 * Two boolean flags with getters only; nothing here assigns them, so they stay false unless set by
 * reflection.
 */
package com.cylevex.perusalbible.kt.bean;

/**
 * 参加圣经挑战赛后 是否能 查看排行榜 ，答题卡
 */
public class ChallengeStatusInfo {
    private boolean enableExtract;
    private boolean enableShare;

    public boolean isEnableExtract() {
        return enableExtract;
    }

    public boolean isEnableShare() {
        return enableShare;
    }
}
