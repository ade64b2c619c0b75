/*
 * Builds a POST with a JSON UTF-8 body and enqueues it on one shared OkHttpClient, so every
 * request shares its connection pool and dispatcher. The listener hears exactly once, through
 * onResponse or onFailure, on OkHttp's thread.
 */
package work.zs.mid.sdk.util;

import android.content.Context;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import work.zs.mid.sdk.bean.payBean.BaseConfig;
import work.zs.mid.sdk.callback.OkHttpRequestListener;

/**
 * POSTs JSON and hands the raw Call and Response over on OkHttp's thread.
 */
public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void okHttpRequest(Context context, String url, String json, final OkHttpRequestListener listener) {
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(BaseConfig.JSON_UTF, json))
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // The IOException is printed here and not passed on; listeners learn only that the
                // call failed.
                listener.onFailure(call);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The response is handed over open; the listener must read or close its body.
                listener.onResponse(call, response);
            }
        });
    }
}
