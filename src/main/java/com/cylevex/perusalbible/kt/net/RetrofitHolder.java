/*
 * Builds one Retrofit from a base URL, an OkHttp client and the Gson and RxJava2 factories, and
 * exposes it through a package-private field.
 */
package com.cylevex.perusalbible.kt.net;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

class RetrofitHolder {

    Retrofit retrofit = null;

    RetrofitHolder(String serverUrl, OkHttpClient client, GsonConverterFactory gsonConverterFactory, RxJava2CallAdapterFactory rxJava2CallAdapterFactory) {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Retrofit's builder rejects a base URL whose path does not end in a slash.
        retrofitBuilder.baseUrl(serverUrl);
        retrofitBuilder.client(client);
        retrofitBuilder.addConverterFactory(gsonConverterFactory);
        retrofitBuilder.addCallAdapterFactory(rxJava2CallAdapterFactory);
        this.retrofit = retrofitBuilder.build();
    }
}
