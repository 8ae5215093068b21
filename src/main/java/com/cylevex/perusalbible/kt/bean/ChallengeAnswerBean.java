package com.cylevex.perusalbible.kt.bean;

/**
 * One answered quiz question, sent with Gson as an element of answerInfo.
 */
public class ChallengeAnswerBean {
    private int questionId;
    private String userAnswer;

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }
}
