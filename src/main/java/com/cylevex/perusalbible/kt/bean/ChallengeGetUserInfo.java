/*
 * Holds a challenge user's profile and score data: identity, grade, total and weekly score, weekly
 * rank, a share image URL, sign-in counts and a list of recent sign-in days. Each recent day is an
 * instance of the inner class nearlySignInfoList, which pairs a date string with a Boolean flag.
 * toString prints every field, including the list, which makes it useful for logging.
 */
package com.cylevex.perusalbible.kt.bean;

import java.util.ArrayList;

/**
 * 挑战赛 用户的拥有的 分数信息
 */
public class ChallengeGetUserInfo {
    private int userId;
    private String nickname;
    private String headImageUrl;
    private String gradeIconUrl;
    private int gradeCode;
    private String gradeName;
    private int score;
    private int weekScore;
    private int weekRanking;
    private String shareBgImageUrl;// 获取 答题卡 图片 url
    /**
     * These three are kept as strings, not numbers, so any arithmetic or comparison needs parsing
     * first.
     */
    private String continuedSignDays;
    private String totalSignDays;
    private String today;
    /**
     * The field has the same name as its element type, nearlySignInfoList, and stays null until it
     * is set.
     */
    private ArrayList<nearlySignInfoList> nearlySignInfoList;

    public String getContinuedSignDays() {
        return continuedSignDays;
    }

    public int getGradeCode() {
        return gradeCode;
    }

    public String getGradeIconUrl() {
        return gradeIconUrl;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public ArrayList<nearlySignInfoList> getNearlySignInfoList() {
        return nearlySignInfoList;
    }

    public String getNickname() {
        return nickname;
    }

    public int getScore() {
        return score;
    }

    public String getShareBgImageUrl() {
        return shareBgImageUrl;
    }

    public String getToday() {
        return today;
    }

    public String getTotalSignDays() {
        return totalSignDays;
    }

    public int getUserId() {
        return userId;
    }

    public int getWeekRanking() {
        return weekRanking;
    }

    public int getWeekScore() {
        return weekScore;
    }

    public void setContinuedSignDays(String continuedSignDays) {
        this.continuedSignDays = continuedSignDays;
    }

    public void setGradeCode(int gradeCode) {
        this.gradeCode = gradeCode;
    }

    public void setGradeIconUrl(String gradeIconUrl) {
        this.gradeIconUrl = gradeIconUrl;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setNearlySignInfoList(ArrayList<nearlySignInfoList>  nearlySignInfoList) {
        this.nearlySignInfoList = nearlySignInfoList;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setShareBgImageUrl(String shareBgImageUrl) {
        this.shareBgImageUrl = shareBgImageUrl;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public void setTotalSignDays(String totalSignDays) {
        this.totalSignDays = totalSignDays;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setWeekRanking(int weekRanking) {
        this.weekRanking = weekRanking;
    }

    public void setWeekScore(int weekScore) {
        this.weekScore = weekScore;
    }

    /**
     * The list part relies on ArrayList.toString, which calls each element's toString; the inner
     * class does not override that method, so each element prints as its class name and hash code.
     */
    @Override
    public String toString() {
        return "ChallengeGetUserInfo{" +
                "userId=" + userId +
                ", nickname='" + nickname + '\'' +
                ", headImageUrl='" + headImageUrl + '\'' +
                ", gradeIconUrl='" + gradeIconUrl + '\'' +
                ", gradeCode=" + gradeCode +
                ", gradeName='" + gradeName + '\'' +
                ", score=" + score +
                ", weekScore=" + weekScore +
                ", weekRanking=" + weekRanking +
                ", shareBgImageUrl='" + shareBgImageUrl + '\'' +
                ", continuedSignDays='" + continuedSignDays + '\'' +
                ", totalSignDays='" + totalSignDays + '\'' +
                ", today='" + today + '\'' +
                ", nearlySignInfoList="+nearlySignInfoList+
                '}';
    }

    /**
     * Declared as a non-static inner class, so creating one needs an enclosing instance, as in
     * outer.new nearlySignInfoList().
     */
    public class nearlySignInfoList{
        private String signDate;
        /**
         * This is a boxed Boolean, so it can be null; testing getSign() directly in an if throws a
         * NullPointerException when the value is unset.
         */
        private Boolean isSign;

        /**
         * The getter is named getSign rather than getIsSign, so JavaBeans tools that map
         * properties by accessor name see a property called sign.
         */
        public Boolean getSign() {
            return isSign;
        }

        public String getSignDate() {
            return signDate;
        }

        public void setSign(Boolean sign) {
            isSign = sign;
        }

        public void setSignDate(String signDate) {
            this.signDate = signDate;
        }
    }
}
