/*
 * Holds one answer option as three strings: a label, a value and a percent. Because percent is
 * text, it must be parsed before any sum or comparison.
 */
package com.cylevex.perusalbible.kt.bean;

/**
 * 获取选择 答案的 percent实体类
 */
public class ChallengeQuestionBean {

    private String label;
    private String value;
    private String percent;

    public String getLabel() {
        return label;
    }

    public String getPercent() {
        return percent;
    }

    public String getValue() {
        return value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
