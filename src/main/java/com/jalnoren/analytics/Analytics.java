/*
 * Sends analytics events to the Android log at info level under the tag "Analytics", through one
 * shared instance; each event's fields are joined by single spaces.
 */
package com.jalnoren.analytics;

import android.util.Log;

/**
 * Analytics events. The analytics service is not part of this project: events go to the log under
 * the tag "Analytics".
 */
public class Analytics {

    private static final Analytics instance = new Analytics();

    public static Analytics getInstance() {
        return instance;
    }

    public void sendEvent(String eventId, String value) {
        Log.i("Analytics", eventId + " " + value);
    }

    public void sendAdEvent(String eventId, String adType, String adId, boolean success) {
        // Example: sendAdEvent("show", "banner", "7", true) logs "show banner 7 true".
        Log.i("Analytics", eventId + " " + adType + " " + adId + " " + success);
    }
}
