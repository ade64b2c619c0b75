/*
 * One shared Gson instance maps JSON text onto classes; Gson is thread-safe, so it serves all
 * callers.
 */
package work.zs.mid.sdk.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * JSON 转对象
 */
public class ZSJson {
    private static final Gson GSON = new Gson();

    /**
     * Returns null where json is not a valid document of that class.
     */
    public static <T> T getDataFromJson(String json, Class<T> clazz) {
        try {
            // fromJson returns null for empty input, and fields absent from the JSON keep their
            // Java defaults.
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
