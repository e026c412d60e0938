package com.galdetia.doraemon.fragment.booking;

import android.os.Handler;
import android.os.Looper;

/**
 * The booking record screen is not part of this project: only the handler that tells it to reload
 * stands here.
 */
public class BookingRecordFragment {

    /**
     * Not final, so another handler can be put in its place.
     */
    public static Handler refreshHandler = new Handler(Looper.getMainLooper());
}
