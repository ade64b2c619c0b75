/*
 * Keeps two entries in the SDK's preferences file, SPUtils.FILE_NAME: the last login's JSON reply,
 * read back into ZSSDKAPP's static fields, and a growing JSON list of account and password pairs.
 * Every write uses apply, so it is visible to later reads at once while reaching disk in the
 * background.
 */
package work.zs.mid.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import work.zs.sdk.base.ZSSDKAPP;

/**
 * 保存上次登录（"LastLogin"）与账号列表（"UserLogin"）
 */
public class AccSaved {
    private static final String LAST_LOGIN = "LastLogin";
    private static final String USER_LOGIN = "UserLogin";

    private static SharedPreferences prefs(Activity activity) {
        return activity.getSharedPreferences(SPUtils.FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Loads the saved login reply into ZSSDKAPP.account, password and loginType; with nothing saved
     * the account and password become null.
     */
    public static void getLastLogin(Activity activity) {
        // Account and password are cleared first, so a missing or broken entry leaves them null;
        // loginType is not cleared and keeps its earlier value when nothing is saved.
        String saved = prefs(activity).getString(LAST_LOGIN, "");
        ZSSDKAPP.account = null;
        ZSSDKAPP.password = null;
        if (TextUtils.isEmpty(saved)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(saved);
            // A null fallback keeps a missing key null rather than empty; a missing type reads as
            // 0.
            ZSSDKAPP.account = json.optString("account", null);
            ZSSDKAPP.password = json.optString("password", null);
            ZSSDKAPP.loginType = json.optInt("type");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void deleData(Activity activity) {
        // Only the last login is removed; the saved account list stays.
        prefs(activity).edit().remove(LAST_LOGIN).apply();
    }

    public static void writeLastLogin(Activity activity, String json) {
        prefs(activity).edit().putString(LAST_LOGIN, json).apply();
    }

    /**
     * Adds the account to the saved list, {"accountList":[{"account":..,"password":..},..]}.
     */
    public static void writeUserLogin(Activity activity, String account, String password) {
        try {
            String saved = prefs(activity).getString(USER_LOGIN, "");
            // A missing or empty entry starts a new object; saved text that fails to parse throws,
            // is printed, and the account is not added.
            JSONObject list = TextUtils.isEmpty(saved) ? new JSONObject() : new JSONObject(saved);
            JSONArray accounts = list.optJSONArray("accountList");
            if (accounts == null) {
                accounts = new JSONArray();
                list.put("accountList", accounts);
            }
            // Appended without looking for duplicates, so saving the same account twice leaves two
            // entries.
            accounts.put(new JSONObject().put("account", account).put("password", password));
            prefs(activity).edit().putString(USER_LOGIN, list.toString()).apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
