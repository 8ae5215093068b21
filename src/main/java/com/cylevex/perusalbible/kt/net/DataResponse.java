package com.cylevex.perusalbible.kt.net;

/**
 * The server's envelope for the Rx endpoints of ApiService: code 200 on success, a message, and
 * the data.
 */
public class DataResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
