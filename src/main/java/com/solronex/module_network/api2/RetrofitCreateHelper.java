/*
 * Makes the Retrofit API interfaces for a base URL: bodies read and written as JSON by fastjson,
 * calls returned as ApiCall, each request carrying the app's device, version and token headers.
 */
package com.solronex.module_network.api2;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.solronex.library_base.BaseApplication;
import com.solronex.library_base.base_util.AppUtil;
import com.solronex.library_base.base_util.DeviceUtil;
import com.solronex.library_base.base_util.SPUtil;
import com.solronex.module_network.factory.ApiCall;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public class RetrofitCreateHelper {
    private static final RetrofitCreateHelper instance = new RetrofitCreateHelper();
    /**
     * One client is shared by every interface this helper creates, so they share its connection
     * pool and threads.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .header("device", "app")
                    .header("os-type", "android")
                    .header("version", AppUtil.getVersion(BaseApplication.getInstance()))
                    .header("device-type", DeviceUtil.deviceIsPad() ? "aPad" : "aPhone")
                    .header("AUTH-TOKEN", SPUtil.getAccessToken())
                    .build()))
            .build();

    public static RetrofitCreateHelper getInstance() {
        return instance;
    }

    /**
     * Each call builds a new Retrofit over the shared client. Retrofit rejects a baseUrl that does
     * not end in "/". Methods returning ApiCall go through ApiCall.Factory.
     */
    public <T> T create(String baseUrl, Class<T> service) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(new ApiCall.Factory())
                .addConverterFactory(new Retrofit2ConverterFactory())
                .build()
                .create(service);
    }
}
