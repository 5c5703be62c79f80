/*
 * Read-only view of the rest-alarm settings in the app preferences, plus the built-in address of
 * each hint video. Until something writes the keys, both hint switches read true and the alarm and
 * external hint read false.
 */
package com.jalnoren.helper;

import android.content.SharedPreferences;

import com.jalnoren.app.App;

/**
 * The rest-alarm settings that the app keeps, and the hint video of each type.
 */
public class AlarmHelper {

    private static SharedPreferences settings() {
        return App.get().sharedPreferences;
    }

    public static boolean isAlarmOpen() {
        return settings().getBoolean("alarm_open", false);
    }

    public static boolean canShowType4Hint() {
        return settings().getBoolean("alarm_hint_4", true);
    }

    public static boolean canShowOtherHint() {
        return settings().getBoolean("alarm_hint_other", true);
    }

    public static boolean isExternalHint() {
        return settings().getBoolean("alarm_external_hint", false);
    }

    public static String getType1VideoUri() {
        return videoUri(1);
    }

    public static String getType2VideoUri() {
        return videoUri(2);
    }

    public static String getType3VideoUri() {
        return videoUri(3);
    }

    public static String getType4VideoUri() {
        return videoUri(4);
    }

    private static String videoUri(int type) {
        // Example: type 3 becomes an android.resource URI naming this package's raw resource
        // hint_video_3.
        return "android.resource://" + App.get().getPackageName() + "/raw/hint_video_" + type;
    }
}
