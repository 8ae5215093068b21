package com.cylevex.perusalbible.kt.mvp.model;

import com.cylevex.perusalbible.kt.net.ApiClient;
import com.cylevex.perusalbible.kt.net.RxSchedulers;

import io.reactivex.Observable;

/**
 * Each method builds a fresh request from ApiClient.api and applies a new RxSchedulers ioToMain
 * transformer. Nothing is cached between calls.
 */
public class ChallengeModel {

    public Observable getChallengeLevels() {
        return ApiClient.api
                .getChallengeLevelInfo()
                .compose(new RxSchedulers<>().ioToMain());
    }

    public Observable getChallengeRule() {
        return ApiClient.api
                .getChallengeRule()
                .compose(new RxSchedulers<>().ioToMain());
    }

    public Observable getChallengeStatus(String openId) {
        return ApiClient.api
                .getChallengeStatus(openId)
                .compose(new RxSchedulers<>().ioToMain());
    }

    public Observable getChallengeQuestion(String openId) {
        return ApiClient.api
                .getChallengeQuestion(openId)
                .compose(new RxSchedulers<>().ioToMain());
    }

    /**
     * enroll is sent as is. loadTopTotal and loadTopWeek forward the same kind of int.
     */
    public Observable getChallengeTopTotal(int enroll) {
        return ApiClient.api
                .getChallengeTopTotal(enroll)
                .compose(new RxSchedulers<>().ioToMain());
    }

    public Observable getChallengeTopWeek(int enroll) {
        return ApiClient.api
                .getChallengeTopWeek(enroll)
                .compose(new RxSchedulers<>().ioToMain());
    }

    public Observable getChallengeUserInfo(String openId) {
        return ApiClient.api
                .getChallengeUserInfo(openId)
                .compose(new RxSchedulers<>().ioToMain());
    }

    /**
     * The arguments are forwarded in this exact order. Swapping two of the String fields would
     * still compile but would send the wrong values.
     */
    public Observable saveChallengeUserInfo(String openId, String userName,
                                   String phone, String address, String email,
                                   String school, String grade) {
        return ApiClient.api
                .saveChallengeUserInfo(openId, userName, phone, address, email, school, grade)
                .compose(new RxSchedulers<>().ioToMain());
    }

    /**
     * questionId comes before openId here, while the other calls take openId alone.
     */
    public Observable submitChallengeAnswer(String questionId, String openId, String answer) {
        return ApiClient.api
                .submitChallengeAnswer(questionId, openId, answer)
                .compose(new RxSchedulers<>().ioToMain());
    }
}
