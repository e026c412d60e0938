package com.galdetia.doraemon.coursepay;

import android.os.Handler;
import android.os.Looper;

/**
 * The course list screen is not part of this project: only the handler that tells it to reload
 * stands here.
 */
public class CourseListFragment {

    /**
     * Not final, so another handler can be put in its place.
     */
    public static Handler refreshHandler = new Handler(Looper.getMainLooper());
}
