/*
 * Describes one grade level: a code, an icon URL and a name, with a score range given by scoreMin
 * and scoreMax. gradeCode is a string here but an int in ChallengeGetUserInfo, so matching the two
 * needs a conversion.
 */
package com.cylevex.perusalbible.kt.bean;

/**
 * 等级设置列表
 */
public class ChallengeLevelInfo {

    private String gradeCode;
    private String iconUrl;
    private String gradeName;
    /**
     * Nothing here checks that scoreMin does not exceed scoreMax; any range test belongs to the
     * caller.
     */
    private int scoreMax;
    private int scoreMin;

    public String getGradeCode() {
        return gradeCode;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getScoreMax() {
        return scoreMax;
    }

    public int getScoreMin() {
        return scoreMin;
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setScoreMax(int scoreMax) {
        this.scoreMax = scoreMax;
    }

    public void setScoreMin(int scoreMin) {
        this.scoreMin = scoreMin;
    }
}
