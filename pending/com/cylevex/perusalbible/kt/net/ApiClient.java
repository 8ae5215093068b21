package com.cylevex.perusalbible.kt.net;

import com.cylevex.perusalbible.kt.util.AppConstants;

import g.a0;
import g.b0;
import g.e0;
import g.h0;
import g.j0;

import java.io.IOException;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * These must stay declared above api. Static fields initialize in textual order, so null
     * timeouts would fail while createService runs.
     */
    private static Long connectTimeout = 30L;
    private static Long readTimeout = 30L;
    private static Long writeTimeout = 30L;

    ///正式环境
    public static ApiService api = createService("http://api.scripture-app.example/", ApiService.class);


    private static Retrofit buildRetrofit(String serverUrl){
        e0.b_2 builder = new e0().t();
        builder.c(connectTimeout, TimeUnit.SECONDS);
        builder.f(readTimeout, TimeUnit.SECONDS);
        builder.g(writeTimeout, TimeUnit.SECONDS);
        // 每个请求附加版本、系统类型、地区和语言参数
        builder.a(new b0() {
            @Override
            public j0 intercept(b0.a chain) throws IOException {
                h0 request =  chain.request();
                // The same version string is hard-coded in DownVoiceService's download URL. That
                // request does not go through this client, so change both together. regionCode
                // reads the default locale on every request.
                a0 url = request.j().p()
                        .b("version", "2.2.4")
                        .b("sysType", "1")
                        .b("regionCode", Locale.getDefault().getCountry())
                        .b("langType", AppConstants.getLangType())
                        .c();
                request = request.h().i(url).a();
                return chain.proceed(request);
            }
        });
        e0 build = builder.b();

        return new RetrofitHolder(serverUrl, build, GsonConverterFactory.create(), RxJava2CallAdapterFactory.create()).retrofit;
    }

    /**
     * Each call builds a separate client and Retrofit instance; api is created only once, at class
     * load.
     */
    private static <T> T createService(String serviceUrl, Class<T> clazz) {
        return buildRetrofit(serviceUrl).create(clazz);
    }
}
