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
        private var errorMsg = "网络连接失败，请稍候重试"

        fun <T> create(code: Int, data: T?, msg: String): Resource<T> {
            // ERROR always carries the fixed network message, so the msg passed in is dropped.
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
            succ: (T) -> Unit,
            error: (code: Int, msg: String) -> Unit
        ) {
            if (result.isSuccessful) {
                val body = result.body()
                // A successful response with no body invokes neither callback.
                if (body != null) {
                    // Any non-null data goes to succ, whatever the code. error runs only when data
                    // is null.
                    if (body.code == SUCCESS && body.data != null)
                        succ.invoke(body.data)
                    else {
                        if (body.data != null)
                            succ.invoke(body.data)
                        else {
                            error.invoke(body.code, body.msg)
                        }
                    }
                }
            } else {
                // HTTP failures report the status code with the fixed network message.
                error.invoke(result.code(), errorMsg)
            }
        }

        fun <T> success(data: T?): Resource<T> {
            return Resource(
                SUCCESS,
                data,
                ""
            )
        }
    }

}
