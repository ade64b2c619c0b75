/*
 * Defines the abstract contract that each channel SDK adapter implements. It covers login, logout,
 * payment, exit, achievement submission, activity lifecycle forwarding and screenshot capture.
 * Results go back to the game through one registered listener. Subclasses report outcomes by
 * calling onCabbageCallBack with a type string and a Bundle, and those reports are dropped unless
 * a listener has been set first.
 */
package work.zs.sdk.base;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;

/**
 * CP渠道接入SDK的基类
 */
public abstract class ZSBaseSDK {

    /**
     * Null until setZSSDKListener runs, and null again after unRegisterCabbageSDKListener.
     */
    private ZSSDKListener listener;

    /**
     * Shared by every instance; while true, debug() writes to Logcat, and setting it false
     * silences debug().
     */
    public static boolean IS_DEBUG = true;

    //sdk对外接口
    public abstract void init(Context context);
    public abstract void doLogin();
    public abstract void doLogout();
    public abstract void doLogout(boolean isUpdate);
    public abstract void doPay(Bundle bundle);

    public abstract void doExitApp();

    public abstract void doSubmitACHV(Bundle bundle);
    /****************************************activity life circle**********************************************/
    public abstract void onResume();
    public abstract void onPause();
    public abstract void onStop();
    public abstract void onDestroy();
    public abstract void onNewIntent(Intent intent);
    public abstract void onStart();
    public abstract void onRestart();
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void startCpaturer(Bitmap screenshot);
    // 获取渠道订单信息
    public abstract String getChannelOrderData();
    /*
    * 获取服务器返回的支付信息
    *
    * */
    public abstract Bundle serverPayResult();

    /**
     * Rejects null, so the listener is cleared only through unRegisterCabbageSDKListener; a second
     * call replaces the earlier listener.
     */
    public final void setZSSDKListener(ZSSDKListener cabbageSDKListener) {
        if (cabbageSDKListener == null) {
            throw new NullPointerException("CabbageSDKListener can not be null!");
        }
        this.listener = cabbageSDKListener;
    }

    public final void onCabbageCallBack(String type, Bundle bundle) {
        if (this.listener != null) {
            listener.onCallBack(type, bundle);
        }
    }

    public final void unRegisterCabbageSDKListener() {
        listener = null;
    }

    public final static void debug(String tag, String msg) {
        if (IS_DEBUG)
            Log.d(tag, msg);
    }

}
