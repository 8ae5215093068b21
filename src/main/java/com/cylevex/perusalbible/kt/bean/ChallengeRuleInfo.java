/*
 * Wraps a single rule text string, read and written through one getter and one setter.
 */
package com.cylevex.perusalbible.kt.bean;

/**
 * 活动规则的 信息 实体类
 */
public class ChallengeRuleInfo {
    private String ruleInfo;

    public String getRuleInfo() {
        return ruleInfo;
    }

    public void setRuleInfo(String ruleInfo) {
        this.ruleInfo = ruleInfo;
    }
}
