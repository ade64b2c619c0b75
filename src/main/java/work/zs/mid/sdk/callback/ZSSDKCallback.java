/*
 * code names the event or outcome; data may be null, as OkHttpRequest sends it with
 * HTTP_REQUEST_FAIL.
 */
package work.zs.mid.sdk.callback;

import org.json.JSONObject;

/**
 * SDK 结果回调：事件名与其数据
 */
public interface ZSSDKCallback {

    void onResult(String code, JSONObject data);
}
