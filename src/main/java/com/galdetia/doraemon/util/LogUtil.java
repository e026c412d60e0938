/*
 * Writes debug messages to Logcat under the given tag; TrackerManager logs each event through it.
 */
package com.galdetia.doraemon.util;

import android.util.Log;

public class LogUtil {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
