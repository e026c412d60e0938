package com.galdetia.doraemon.util;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps server responses by key, so they can be shown again offline. */
public class CacheUtil {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("cache", Context.MODE_PRIVATE);
    }

    public static String get(Context context, String key) {
        // Null when nothing is kept under the key.
        return preferences(context).getString(key, null);
    }

    public static void put(Context context, String key, String value) {
        // A null value removes the key. apply writes later, but a get that follows already sees
        // the value.
        preferences(context).edit().putString(key, value).apply();
    }
}
