/*
 * A listener must move its work to the main thread before touching views, as OkHttpRequest does;
 * each request calls exactly one of the two methods.
 */
package work.zs.mid.sdk.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The raw outcome of a POST made by OkHttpUtils, handed over on OkHttp's thread.
 */
public interface OkHttpRequestListener {

    void onResponse(Call call, Response response);

    void onFailure(Call call);
}
