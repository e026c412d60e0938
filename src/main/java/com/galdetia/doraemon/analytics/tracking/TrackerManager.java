package com.galdetia.doraemon.analytics.tracking;

import com.galdetia.doraemon.util.LogUtil;

/**
 * Hands out the tracker. Analytics services are not part of this project: the tracker only logs
 * each event.
 */
public class TrackerManager {

    /**
     * One tracker is shared by the whole process.
     */
    private static final TrackerManager instance = new TrackerManager();

    private final Tracker tracker = new Tracker();

    public static TrackerManager getInstance() {
        return instance;
    }

    public Tracker getTracker() {
        return tracker;
    }

    public static class Tracker {

        /**
         * Logs under the tag Tracker, with the event's name as the message.
         */
        public void track(TrackEvent event) {
            LogUtil.d("Tracker", event.name());
        }
    }
}
