package com.cylevex.perusalbible.kt.mvp.model;

import com.cylevex.perusalbible.kt.net.ApiClient;
import com.cylevex.perusalbible.kt.net.RxSchedulers;

import io.reactivex.Observable;

/**
 * Every method takes musicId as an int and openId as a String.
 */
public class MusicModel {

    /**
     * 添加听经收藏
     *
     * @param musicId 听经ID
     * @param openId 用户OpenId
     * @return Observable
     */
    public Observable addMusicFavorite(int musicId, String openId) {
        // Add and cancel take the same argument order, musicId then openId.
        return ApiClient.api
                .musicAddFavorite(musicId, openId)
                .compose(new RxSchedulers<>().ioToMain());
    }

    /**
     * 取消听经收藏
     *
     * @param musicId 听经ID
     * @param openId 用户OpenId
     * @return Observable
     */
    public Observable cancelMusicFavorite(int musicId, String openId) {
        return ApiClient.api
                .musicCancelFavorite(musicId, openId)
                .compose(new RxSchedulers<>().ioToMain());
    }

    /**
     * 听经收藏列表
     *
     * @param openId 用户OpenId
     * @return Observable
     */
    public Observable getMusicFavoriteList(String openId) {
        return ApiClient.api
                .musicFavoriteList(openId)
                .compose(new RxSchedulers<>().ioToMain());
    }

    /**
     * 听经详情
     *
     * @param musicId 听经Id
     * @return Observable
     */
    public Observable getMusicDetail(int musicId) {
        return ApiClient.api
                .musicDetail(musicId)
                .compose(new RxSchedulers<>().ioToMain());
    }

    /**
     * 听经列表
     *
     * @param categoryId 分类ID
     * @return Observable
     */
    public Observable getMusicList(int categoryId) {
        return ApiClient.api
                .musicList(categoryId)
                .compose(new RxSchedulers<>().ioToMain());
    }
}
