/*
 * A single callback through which the SDK reports typed results with a Bundle.
 */
package work.zs.sdk.base;

import android.os.Bundle;

/**
 * SDK 回调监听器定义
 */
public interface ZSSDKListener {

    void onCallBack(String type, Bundle bundle);

}
