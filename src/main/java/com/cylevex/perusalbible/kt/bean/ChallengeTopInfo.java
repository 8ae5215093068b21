/*
 * Holds one leaderboard entry: grade name, avatar URL, nickname, rank and score, each with a plain
 * getter and setter and no checks.
 */
package com.cylevex.perusalbible.kt.bean;

/**
 * 排行榜的 实体类
 */
public class ChallengeTopInfo {
    private String gradeName;
    private String headImageUrl;
    private String nickname;
    /**
     * These are plain ints, so an entry built without calling their setters shows rank 0 and score
     * 0.
     */
    private int ranking;
    private int score;

    public String getGradeName() {
        return gradeName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public int getRanking() {
        return ranking;
    }

    public int getScore() {
        return score;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
