package com.ss.android.common.lib;

import android.util.Log;

/**
 * Stand-in for the Toutiao analytics event reporter, which no registry serves: each call logs its
 * name and arguments, so a run shows what the app reported.
 */
public class EventUtils {
    private static final String TAG = "EventUtils";

    /**
     * Only logs the event, where the real reporter sends it to Toutiao's analytics.
     */
    public static void setPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                   String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        Log.i(TAG, "setPurchase " + contentType + " " + contentName + " " + contentId + " " + contentNumber
                + " " + paymentChannel + " " + currency + " " + isSuccess + " " + currencyAmount);
    }

    public static void setRegister(String method, boolean isSuccess) {
        Log.i(TAG, "setRegister " + method + " " + isSuccess);
    }
}
