/*
 * Typed reads from the SDK's private preferences file, the same file AccSaved writes.
 */
package work.zs.mid.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 本地存储（SharedPreferences）
 */
public class SPUtils {
    public static final String FILE_NAME = "zs_sdk_data";

    /**
     * Reads key with the type of defaultObject (String, Integer, Boolean, Float or Long); any other
     * default is returned as given.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        // The default's runtime type picks the getter: get(ctx, "k", 0) reads an int and returns
        // an Integer, get(ctx, "k", "") a String. A stored value of a different type makes
        // SharedPreferences throw ClassCastException.
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default fails every instanceof test and comes back as null without a read.
        return defaultObject;
    }
}
