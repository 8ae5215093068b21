/*
 * Declares the backend endpoints as a Retrofit interface; ApiClient turns it into the runtime
 * proxy, so each method becomes one HTTP request on a path relative to the base URL, plus the
 * query parameters the interceptor adds. The music category list and both YouTube calls return
 * Call, which the caller runs itself, while the rest return RxJava2 Observables that send the
 * request when subscribed. @FormUrlEncoded POSTs send their @Field values as a form body, and the
 * lyrics download takes an absolute @Url and streams its body instead of buffering it.
 */
package com.cylevex.perusalbible.kt.net;

import com.cylevex.perusalbible.kt.bean.AboutUsInfo;
import com.cylevex.perusalbible.kt.bean.AppConfigInfo;
import com.cylevex.perusalbible.kt.bean.ChallengeGetUserInfo;
import com.cylevex.perusalbible.kt.bean.ChallengeLevelInfo;
import com.cylevex.perusalbible.kt.bean.ChallengeQuestionInfo;
import com.cylevex.perusalbible.kt.bean.ChallengeReportCardInfo;
import com.cylevex.perusalbible.kt.bean.ChallengeStatusInfo;
import com.cylevex.perusalbible.kt.bean.ChallengeTopInfo;
import com.cylevex.perusalbible.kt.bean.MusicCategoryInfo;
import com.cylevex.perusalbible.kt.bean.MusicDetailInfo;
import com.cylevex.perusalbible.kt.bean.MusicFavoriteInfo;
import com.cylevex.perusalbible.kt.bean.MusicListInfo;
import com.cylevex.perusalbible.kt.bean.YtbChannelInfo;
import com.cylevex.perusalbible.kt.bean.YtbVideoListInfo;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {
    /**
     * 歌曲分类列表
     */
    @GET("bible/music/category/list")
    Call<Resource<List<MusicCategoryInfo>>> getMusicCategoryList();
    /**
     * 歌曲列表
     */
    @GET("bible/music/category/audio/list")
    Observable<DataResponse<List<MusicListInfo>>> musicList(@Query("categoryId") int categoryId);
    /**
     * 歌曲详情
     */
    @GET("bible/music/get")
    Observable<DataResponse<MusicDetailInfo>> musicDetail(@Query("musicId") int musicId);
    /**
     * 歌词下载
     */
    @GET
    @Streaming
    Observable<ResponseBody> musicLyricsDownload(@Url String url);
    /**
     * 用户收藏歌曲列表
     */
    @GET("bible/music/favorite/list")
    Observable<DataResponse<MusicFavoriteInfo>> musicFavoriteList(@Query("userId") String userId);
    /**
     * 添加歌曲收藏
     */
    @GET("bible/music/favorite/add")
    Observable<DataResponse<Object>> musicAddFavorite(@Query("audioId") int audioId, @Query("userId") String userId);
    /**
     * 取消歌曲收藏
     */
    @GET("bible/music/favorite/cancel")
    Observable<DataResponse<Object>> musicCancelFavorite(@Query("audioId") int audioId, @Query("userId") String userId);

    /**
     * 鉴定规则
     */
    @GET("bible/QA/rule")
    Observable<DataResponse<String>> getChallengeRule();
    /**
     * 用户数据保存接口
     */
    @FormUrlEncoded
    @POST("bible/appuser/save")
    Observable<DataResponse<String>> saveChallengeUserInfo( @Field("unionId")String unionId,
                                                   @Field("nickname")String nickname,
                                                   @Field("sex")String sex,
                                                   @Field("headImageUrl")String headImageUrl,
                                                   @Field("country")String country,
                                                   @Field("province")String province,
                                                   @Field("city")String city);
    /**
     * 获取用户信息
     */
    @GET("bible/appuser/get")
    Observable<DataResponse<ChallengeGetUserInfo>> getChallengeUserInfo(@Query("unionId") String unionId);
    /**
     * 鉴定状态
     */
    @GET("bible/QA/challenge/status")
    Observable<DataResponse<ChallengeStatusInfo>> getChallengeStatus(@Query("userId") String userId);
    /**
     * 获取鉴定题目
     */
    @GET("bible/QA/question/extract")
    Observable<DataResponse<ChallengeQuestionInfo>> getChallengeQuestion(@Query("userId") String userId);
    /**
     * 获取鉴定成绩单
     */
    @FormUrlEncoded
    @POST("bible/QA/answer/submit")
    Observable<DataResponse<ChallengeReportCardInfo>> submitChallengeAnswer(@Field("userId") String userId,
                                                                 @Field("eventCode") String eventCode,
                                                                 @Field("answerInfo") String answerInfo);
    /**
     * 排行榜
     */
    @GET("bible/QA/global/list")
    Observable<DataResponse<List<ChallengeTopInfo>>> getChallengeTopTotal(@Query("topNum")int topNum);

    /**
     * Same response shape as getChallengeTopTotal, read from the week list path; topNum is sent as
     * a query parameter ahead of the interceptor's additions.
     */
    @GET("bible/QA/week/list")
    Observable<DataResponse<List<ChallengeTopInfo>>> getChallengeTopWeek(@Query("topNum")int topNum);

    /**
     * Takes no arguments of its own, so the request carries only the interceptor's query
     * parameters; Gson parses the list into ChallengeLevelInfo items.
     */
    @GET("bible/QA/grade/list")
    Observable<DataResponse<List<ChallengeLevelInfo>>> getChallengeLevelInfo();
    /**
     * App数据配置
     */
    @GET("bible/app/baseconfig")
    Observable<DataResponse<AppConfigInfo>> getAppConfig();
    /**
     * 关于我们
     */
    @GET("bible/config/params")
    Observable<DataResponse<AboutUsInfo>> getAboutUsInfo();
    /**
     * 反馈
     */
    @FormUrlEncoded
    @POST("bible/app/feedback")
    Observable<DataResponse<Object>> feedback(@Field("content") String content);

    /**
     * YTB节目
     */
    @POST("bible/youtube/video/playlist/list")
    Call<Resource<List<YtbChannelInfo>>> getYtbChannelList();
    /**
     * YTB 节目列表
     */
    @FormUrlEncoded
    @POST("bible/youtube/video/playlist/video/list")
    Call<Resource<YtbVideoListInfo>> getYtbVideoList(@Field("playlistId") String playlistId,
                                             @Field("pageNum") int pageNum,
                                             @Field("pageSize") int pageSize);
}
