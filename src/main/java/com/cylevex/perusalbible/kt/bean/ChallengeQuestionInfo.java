/*
 * Groups a list of challenge questions under one event code. Each QuestionListBean carries the
 * question text, correct answer, creation time, id, time limit, options and score, with plain
 * getters and setters. The list stays null until setQuestionList runs.
 */
package com.cylevex.perusalbible.kt.bean;

import java.util.List;

/**
 * 问题列表 的 实体类
 */
public class ChallengeQuestionInfo {

    private String eventCode;
    private List<QuestionListBean> questionList;

    public String getEventCode() {
        return eventCode;
    }

    public List<QuestionListBean> getQuestionList() {
        return questionList;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    public void setQuestionList(List<QuestionListBean> questionList) {
        this.questionList = questionList;
    }

    public static class QuestionListBean {

        private String title;
        private String correctAnswer;
        private String gmtCreate;
        private int id;
        /**
         * An int that is not checked here, so a value of 0 or a negative value passes through
         * unchanged.
         */
        private int limitSecond;
        /**
         * The options arrive as one string, not a list, so splitting them into single choices is
         * left to the caller.
         */
        private String optionList;
        private int score;

        public String getCorrectAnswer() {
            return correctAnswer;
        }

        /**
         * Declared to return Object although the field is a String, so callers must cast the
         * result to use it as text; setGmtCreate still takes a String.
         */
        public Object getGmtCreate() {
            return gmtCreate;
        }

        public int getId() {
            return id;
        }

        public int getLimitSecond() {
            return limitSecond;
        }

        public String getOptionList() {
            return optionList;
        }

        public int getScore() {
            return score;
        }

        public String getTitle() {
            return title;
        }

        public void setCorrectAnswer(String correctAnswer) {
            this.correctAnswer = correctAnswer;
        }

        public void setGmtCreate(String gmtCreate) {
            this.gmtCreate = gmtCreate;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLimitSecond(int limitSecond) {
            this.limitSecond = limitSecond;
        }

        public void setOptionList(String optionList) {
            this.optionList = optionList;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
