/*
 * Holds two boolean switches, enableShare and enableExtract, plus a score; both booleans are false
 * until set.
 */
package com.cylevex.perusalbible.kt.bean;

/**
 * 我的答题卡 的info
 */
public class ChallengeReportCardInfo {
    private boolean enableShare;
    private boolean enableExtract;
    /**
     * Kept as a string here, while ChallengeTopInfo keeps score as an int.
     */
    private String score;

    public String getScore() {
        return score;
    }

    public boolean isEnableExtract() {
        return enableExtract;
    }

    public boolean isEnableShare() {
        return enableShare;
    }

    public void setEnableExtract(boolean enableExtract) {
        this.enableExtract = enableExtract;
    }

    public void setEnableShare(boolean enableShare) {
        this.enableShare = enableShare;
    }

    public void setScore(String score) {
        this.score = score;
    }
}
