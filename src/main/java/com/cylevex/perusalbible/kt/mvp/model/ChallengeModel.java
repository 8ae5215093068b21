/*
 * Wraps each challenge endpoint of ApiClient.api in an Observable for the challenge presenters,
 * passing the arguments through unchanged and composing every call with a freshly built
 * RxSchedulers ioToMain transformer. The model keeps no state, so one instance per presenter is
 * enough and its calls may come in any order.
 */
package com.cylevex.perusalbible.kt.mvp.model;

import com.cylevex.perusalbible.kt.net.ApiClient;
import com.cylevex.perusalbible.kt.net.RxSchedulers;

import io.reactivex.Observable;

public class ChallengeModel {

    /**
     * The return type is raw, so the compiler does not check the element type a subscriber
     * declares, such as DataResponse of a level list, against what the api method emits.
     */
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

    /**
     * userId is forwarded without any null or empty check.
     */
    public Observable getChallengeStatus(String userId) {
        return ApiClient.api
                .getChallengeStatus(userId)
                .compose(new RxSchedulers<>().ioToMain());
    }

    public Observable getChallengeQuestion(String userId) {
        return ApiClient.api
                .getChallengeQuestion(userId)
                .compose(new RxSchedulers<>().ioToMain());
    }

    /**
     * topNum is sent as is. loadTopTotal and loadTopWeek forward the same kind of int.
     */
    public Observable getChallengeTopTotal(int topNum) {
        return ApiClient.api
                .getChallengeTopTotal(topNum)
                .compose(new RxSchedulers<>().ioToMain());
    }

    public Observable getChallengeTopWeek(int topNum) {
        return ApiClient.api
                .getChallengeTopWeek(topNum)
                .compose(new RxSchedulers<>().ioToMain());
    }

    /**
     * Looks a user up by unionId, the same key that saveChallengeUserInfo takes first.
     */
    public Observable getChallengeUserInfo(String unionId) {
        return ApiClient.api
                .getChallengeUserInfo(unionId)
                .compose(new RxSchedulers<>().ioToMain());
    }

    /**
     * All seven strings go to the api in the order they arrive, so callers must keep this
     * parameter order.
     */
    public Observable saveChallengeUserInfo(String unionId, String nickname,
                                   String sex, String headImageUrl, String country,
                                   String province, String city) {
        return ApiClient.api
                .saveChallengeUserInfo(unionId, nickname, sex, headImageUrl, country, province, city)
                .compose(new RxSchedulers<>().ioToMain());
    }

    /**
     * userId comes before eventCode here, while the other calls take the id alone.
     */
    public Observable submitChallengeAnswer(String userId, String eventCode, String answerInfo) {
        return ApiClient.api
                .submitChallengeAnswer(userId, eventCode, answerInfo)
                .compose(new RxSchedulers<>().ioToMain());
    }
}
