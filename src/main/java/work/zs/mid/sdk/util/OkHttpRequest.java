/*
 * Wraps OkHttpUtils: reads the reply body as text, parses it as a JSON object, and posts the
 * outcome to the main looper, so each request ends in exactly one onResult on the UI thread.
 */
package work.zs.mid.sdk.util;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.Response;

import work.zs.mid.sdk.callback.OkHttpRequestListener;
import work.zs.mid.sdk.callback.ZSSDKCallback;
import work.zs.sdk.base.ZSBean;

/**
 * POSTs JSON to the SDK server and answers on the main thread: HTTP_REQUEST_SUCCESS with the
 * reply's JSON, or ZSBean.HTTP_REQUEST_FAIL with null where the request fails or the reply is not
 * a JSON object.
 */
public class OkHttpRequest {
    public static void httpRequest(String url, String json, final ZSSDKCallback callback) {
        OkHttpUtils.okHttpRequest(null, url, json, new OkHttpRequestListener() {
            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // Success is decided by the body alone: any HTTP status whose body parses as a
                    // JSON object counts. string() reads and closes the body, so the response
                    // needs no other cleanup.
                    deliver(callback, ZSBean.HTTP_REQUEST_SUCCESS, new JSONObject(response.body().string()));
                } catch (Exception e) {
                    e.printStackTrace();
                    deliver(callback, ZSBean.HTTP_REQUEST_FAIL, null);
                }
            }

            @Override
            public void onFailure(Call call) {
                deliver(callback, ZSBean.HTTP_REQUEST_FAIL, null);
            }
        });
    }

    private static void deliver(final ZSSDKCallback callback, final String code, final JSONObject data) {
        // A new Handler on the main looper for each delivery; results reach callbacks in the order
        // they were posted.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(code, data);
            }
        });
    }
}
