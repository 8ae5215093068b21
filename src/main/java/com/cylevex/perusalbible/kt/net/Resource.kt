/*
 * Wraps a server reply as a code, optional data and a message, and turns Retrofit responses into
 * success or error callbacks.
 */
package com.cylevex.perusalbible.kt.net

import retrofit2.Response

data class Resource<T>(
    val code: Int,
    val data: T?,
    val msg: String
) {

    companion object {
        const val SUCCESS = 1
        const val ERROR = -1
        /**
         * This text replaces the message of every ERROR Resource and of every non-2xx HTTP reply.
         */
        private var errorMsg = "网络连接失败，请稍候重试"

        fun <T> create(code: Int, data: T?, msg: String): Resource<T> {
            // For example, create(ERROR, null, "timeout") returns errorMsg as msg, not "timeout";
            // any other code keeps its msg.
            return if (code == ERROR) {
                Resource(
                    code,
                    data,
                    errorMsg
                )
            } else
                Resource(code, data, msg)
        }

        fun <T> handleResponse(
            result: Response<Resource<T>>,
            onSuccess: (T) -> Unit,
            onError: (code: Int, msg: String) -> Unit
        ) {
            // An HTTP 404 calls onError(404, errorMsg), while a 2xx reply with a null body calls
            // neither callback.
            if (result.isSuccessful) {
                val body = result.body()
                if (body != null) {
                    // Any non-null data goes to onSuccess, whatever the code. onError runs only when
                    // data is null.
                    if (body.code == SUCCESS && body.data != null)
                        onSuccess.invoke(body.data)
                    else {
                        if (body.data != null)
                            onSuccess.invoke(body.data)
                        else {
                            onError.invoke(body.code, body.msg)
                        }
                    }
                }
            } else {
                onError.invoke(result.code(), errorMsg)
            }
        }

        /**
         * The code is always SUCCESS with an empty message, even when data is null.
         */
        fun <T> success(data: T?): Resource<T> {
            return Resource(
                SUCCESS,
                data,
                ""
            )
        }
    }

}
