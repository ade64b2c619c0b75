/*
 * Looks up resource ids by name and type in the context's own package at run time, so code can
 * reach layouts, views, strings and colors without compile-time R fields.
 */
package work.zs.mid.sdk.util;

import android.content.Context;

/**
 * 按名称查找应用资源 id
 */
public class ResourceUtils {

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getColorId(Context context, String name) {
        return getIdentifier(context, name, "color");
    }

    /**
     * getIdentifier returns 0 when no resource has that name and type; callers must check, since 0
     * is never a valid id.
     */
    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
