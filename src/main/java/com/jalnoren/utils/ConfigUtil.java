/*
 * Reads run-time config values as strings from the shared app preferences; the default returns
 * when the key was never written.
 */
package com.jalnoren.utils;

import com.jalnoren.app.App;

/**
 * Config switches and addresses that servers deliver at run time, kept in the app's preferences.
 */
public class ConfigUtil {

    /** The address of the ad server, ending in "/". */
    public static final String AD_SERVER = "ad_server";

    public static String getConfig(String key, String defaultValue) {
        return App.get().sharedPreferences.getString(key, defaultValue);
    }
}
