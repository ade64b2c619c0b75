package com.ss.android.common.applog;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Toutiao analytics agent, which no registry serves: each call logs its name and
 * arguments, so a run shows what the app reported.
 */
public class TeaAgent {
    private static final String TAG = "TeaAgent";

    /**
     * Only logs, where the Toutiao agent starts sending data to its servers.
     */
    public static void init(TeaConfig config) {
        Log.i(TAG, "init " + config.appName + " " + config.channel + " " + config.aid);
    }

    public static void onResume(Context context) {
        Log.i(TAG, "onResume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "onPause " + context.getClass().getSimpleName());
    }
}
