/*
 * Sends asynchronous HTTP GET and JSON POST requests with a fixed set of device, version and token
 * headers read from app utilities. Results come back through OkHttpCallback: the full response
 * body on a 2xx status, or a message string otherwise. Each call builds its own client and returns
 * at once, before the request completes.
 */
package com.solronex.module_network.util;

import com.alibaba.fastjson.JSON;
import com.solronex.library_base.BaseApplication;
import com.solronex.library_base.base_util.AppUtil;
import com.solronex.library_base.base_util.DeviceUtil;
import com.solronex.library_base.base_util.LogUtil;
import com.solronex.library_base.base_util.SPUtil;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpUtil {

    public static void get(String api, OkHttpCallback callback){
        // A new client per request with a 1-second connect timeout; read and write timeouts keep
        // OkHttp defaults.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.SECONDS)
                .build();
        // The access token is sent twice, under "token" and "AUTH-TOKEN"; device-type is "aPad" or
        // "aPhone" depending on DeviceUtil.deviceIsPad().
        Request request = new Request.Builder()
                .url(api)
                .addHeader("device", "app")
                .addHeader("os-type", "android")
                .addHeader("version", AppUtil.getVersion(BaseApplication.getInstance()))
                .addHeader("latestVersion", SPUtil.getLastVersion())
                .addHeader("device-model", DeviceUtil.getDeviceModel())
                .addHeader("device-type", DeviceUtil.deviceIsPad() ? "aPad" : "aPhone")
                .addHeader("token",SPUtil.getAccessToken())
                .addHeader("AUTH-TOKEN",SPUtil.getAccessToken())
                .build();

        Call call = client.newCall(request);
        // enqueue returns immediately and OkHttp invokes these callbacks on its own worker thread,
        // so callers must hop to the main thread before touching views.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // e.getMessage() can be null, so onFail may receive null.
                callback.onFail(e.getMessage());
                LogUtil.show("get api error:" + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()){
                        // string() reads the whole body into memory.
                        String responseResult = response.body().string();
                        callback.onSuccess(responseResult);
                    }else{
                        // Non-2xx statuses go to onFail with a fixed prefix followed by the
                        // Response serialized as JSON.
                        callback.onFail("请求失败"+ JSON.toJSONString(response));
                        response.close();
                    }
                }catch (IOException e){
                    callback.onFail(e.getMessage());
                    LogUtil.show("get api error:" + e.getMessage());
                }
            }
        });
    }

    public static void post(String api, Map<String, Object> params, OkHttpCallback callback){
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(1, TimeUnit.SECONDS)
                .build();
        // Same headers as get except AUTH-TOKEN; params are serialized by fastjson into the JSON
        // body, so a null map becomes the text "null".
        Request request = new Request.Builder()
                .url(api)
                .addHeader("device", "app")
                .addHeader("os-type", "android")
                .addHeader("version", AppUtil.getVersion(BaseApplication.getInstance()))
                .addHeader("latestVersion", SPUtil.getLastVersion())
                .addHeader("device-model", DeviceUtil.getDeviceModel())
                .addHeader("device-type", DeviceUtil.deviceIsPad() ? "aPad" : "aPhone")
                .addHeader("token",SPUtil.getAccessToken())
                .post(RequestBody.create(MediaType.parse("application/json"), JSON.toJSONString(params)))
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFail(e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                   if (response.isSuccessful()){
                       String responseResult = response.body().string();
                       callback.onSuccess(responseResult);
                   } else{
                       callback.onFail("请求失败"+ JSON.toJSONString(response));
                       response.close();
                   }
                }catch (IOException e){
                    callback.onFail(e.getMessage());
                    LogUtil.show("post api error:" + e.getMessage());
                }
            }
        });
    }

    /**
     * Receives either the raw body string or a failure message; get and post call these from a
     * background thread.
     */
    public interface OkHttpCallback{

        void onSuccess(String responseResult);

        void onFail(String errorMsg);
    }
}
