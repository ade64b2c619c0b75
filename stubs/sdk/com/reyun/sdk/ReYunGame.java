package com.reyun.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ReYun game analytics SDK, which no registry serves: each call logs its name and
 * arguments, so a run shows what the app reported.
 */
public class ReYunGame {
    private static final String TAG = "ReYunGame";

    public enum Gender { M, F, O, UNKNOWN }

    /**
     * Unlike the ReYun SDK, which sends these events to its servers, every method here only logs,
     * and init sets nothing up.
     */
    public static void initWithKeyAndChannelId(Context context, String appKey, String channelId) {
        Log.i(TAG, "initWithKeyAndChannelId " + appKey + " " + channelId);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType,
                                  float currencyAmount, float virtualCoinAmount, String itemName,
                                  long itemAmount, int level) {
        Log.i(TAG, "setPayment " + transactionId + " " + paymentType + " " + currencyType + " " + currencyAmount
                + " " + virtualCoinAmount + " " + itemName + " " + itemAmount + " " + level);
    }

    public static void setRegisterWithAccountID(String accountId, String accountType, Gender gender,
                                                String age, String serverId, String role) {
        Log.i(TAG, "setRegisterWithAccountID " + accountId + " " + accountType + " " + gender + " " + age
                + " " + serverId + " " + role);
    }

    public static void setLoginWithAccountID(String accountId, int level, String serverId, String role,
                                             Gender gender, String age) {
        Log.i(TAG, "setLoginWithAccountID " + accountId + " " + level + " " + serverId + " " + role
                + " " + gender + " " + age);
    }
}
