package com.reyun.tracking.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ReYun tracking SDK, which no registry serves: each call logs its name and
 * arguments, so a run shows what the app reported.
 */
public class Tracking {
    private static final String TAG = "Tracking";

    /**
     * Calls here only write a log line, where the ReYun tracking SDK sends them to its servers.
     */
    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        Log.i(TAG, "initWithKeyAndChannelId " + appKey + " " + channelId);
    }

    public static void exitSdk() {
        Log.i(TAG, "exitSdk");
    }

    public static void setLoginSuccessBusiness(String accountId) {
        Log.i(TAG, "setLoginSuccessBusiness " + accountId);
    }

    public static void setRegisterWithAccountID(String accountId) {
        Log.i(TAG, "setRegisterWithAccountID " + accountId);
    }

    public static void setOrder(String orderId, String currencyType, float amount) {
        Log.i(TAG, "setOrder " + orderId + " " + currencyType + " " + amount);
    }
}
