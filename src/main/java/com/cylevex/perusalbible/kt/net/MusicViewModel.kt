/*
 * Starts network requests through ApiClient and hands each result to the UI as LiveData holding a
 * Resource. Every public getter goes through fetch, which creates a fresh LiveData, records the
 * call and enqueues it. ResultCallback later sets that LiveData to a success or an error Resource.
 * When the ViewModel is cleared, onCleared cancels any recorded call that is not already
 * cancelled.
 */
package com.cylevex.perusalbible.kt.net

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.cylevex.perusalbible.kt.bean.MusicCategoryInfo
import com.cylevex.perusalbible.kt.bean.YtbChannelInfo
import com.cylevex.perusalbible.kt.bean.YtbVideoListInfo
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class MusicViewModel : ViewModel() {
    private val activeCalls = mutableListOf<Call<*>?>()

    /**
     * Each call yields its own LiveData, so callers observe the returned object rather than shared
     * state.
     */
    private fun <T> fetch(call: Call<Resource<T>>): LiveData<Resource<T>> {
        val liveData = MutableLiveData<Resource<T>>()
        activeCalls.add(call)
        call.enqueue(ResultCallback(liveData))
        return liveData
    }

    override fun onCleared() {
        super.onCleared()
        // Cancelling stops callbacks of pending requests from writing results after the ViewModel
        // is gone.
        activeCalls.forEach {
            if (it != null && !it.isCanceled) {
                it.cancel()
            }
        }
        activeCalls.clear()
    }

    /**
     * 获取音乐类型列表
     */
    fun getMusicCategories(): LiveData<Resource<List<MusicCategoryInfo>>> {
        return fetch(ApiClient.api.getMusicCategoryList())
    }

    /**
     * 获取Youtube频道列表
     */
    fun getYtbChannels(): LiveData<Resource<List<YtbChannelInfo>>> {
        return fetch(ApiClient.api.getYtbChannelList())
    }

    /**
     * 获取频道视频列表
     *
     * @param playlistId 播放列表ID
     * @param pageNum 页码
     * @param pageSize 每页数据量
     */
    fun getYtbVideos(
        playlistId: String,
        pageNum: Int,
        pageSize: Int
    ): LiveData<Resource<YtbVideoListInfo>> {
        return fetch(ApiClient.api.getYtbVideoList(playlistId, pageNum, pageSize))
    }

    private class ResultCallback<T>(private val liveData: MutableLiveData<Resource<T>>) :
        Callback<Resource<T>> {
        override fun onFailure(call: Call<Resource<T>>, t: Throwable) {
            // Because the code is ERROR, create replaces t.message with its fixed error text, so
            // the exception message appears only in the printed stack trace.
            liveData.value = Resource.create(
                Resource.ERROR,
                null,
                t.message ?: ""
            )
            t.printStackTrace()
        }

        override fun onResponse(call: Call<Resource<T>>, response: Response<Resource<T>>) {
            // When data is present, the result is a SUCCESS Resource; otherwise the server or HTTP
            // code is kept along with its message. A successful HTTP reply with no body sets
            // nothing.
            Resource.handleResponse(response, {
                liveData.value = Resource.success(it)
            }, { code, msg ->
                liveData.value = Resource.create(code, null, msg)

            })
        }
    }
}
