/*
 * Builds the shared static ApiService when the class loads. An OkHttp client with 30-second
 * connect, read and write timeouts and a query-parameter interceptor is wrapped in Retrofit with
 * Gson conversion and RxJava2 call adapters, and that Retrofit creates the service proxy. The base
 * URL goes through UrlUtils.resolveUrl first.
 */
package com.cylevex.perusalbible.kt.net;

import com.cylevex.perusalbible.kt.util.AppConstants;
import com.cylevex.perusalbible.kt.util.UrlUtils;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * In seconds; they are read only when a client is built.
     */
    private static Long connectTimeout = 30L;
    private static Long readTimeout = 30L;
    private static Long writeTimeout = 30L;

    ///正式环境
    public static ApiService api = createService(UrlUtils.resolveUrl("http://api.scripture-app.example/"), ApiService.class);


    private static Retrofit buildRetrofit(String serverUrl){
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        builder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
        builder.readTimeout(readTimeout, TimeUnit.SECONDS);
        builder.writeTimeout(writeTimeout, TimeUnit.SECONDS);
        // 每个请求附加版本、系统类型、地区和语言参数
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request =  chain.request();
                // Every request, GET or POST, gets these four query parameters; addQueryParameter
                // appends rather than replaces, so a request that already has one of these names
                // ends up with it twice.
                HttpUrl url = request.url().newBuilder()
                        .addQueryParameter("version", "2.2.4")
                        .addQueryParameter("sysType", "1")
                        .addQueryParameter("regionCode", Locale.getDefault().getCountry())
                        .addQueryParameter("langType", AppConstants.getLangType())
                        .build();
                request = request.newBuilder().url(url).build();
                return chain.proceed(request);
            }
        });
        OkHttpClient client = builder.build();

        return new RetrofitHolder(serverUrl, client, GsonConverterFactory.create(), RxJava2CallAdapterFactory.create()).retrofit;
    }

    private static <T> T createService(String serviceUrl, Class<T> clazz) {
        return buildRetrofit(serviceUrl).create(clazz);
    }
}
