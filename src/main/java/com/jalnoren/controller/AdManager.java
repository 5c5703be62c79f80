/*
 * Static ad switches: a persisted "banner_blocked" preference that closeBanner sets for good, plus
 * a tablet test on the smallest screen width.
 */
package com.jalnoren.controller;

import com.jalnoren.app.App;
import com.jalnoren.base.MainActivity;

public class AdManager {

    private static final String BANNER_BLOCKED = "banner_blocked";

    /** True once the user has closed the banners. */
    public static boolean isBlocked() {
        return App.get().sharedPreferences.getBoolean(BANNER_BLOCKED, false);
    }

    /** Removes the banner shown and blocks more. */
    public static void closeBanner() {
        App.get().sharedPreferences.edit().putBoolean(BANNER_BLOCKED, true).apply();
        // mainActivity is null until MainActivity.onCreate runs, and instanceof rejects null, so a
        // close before then only stores the flag.
        if (App.get().mainActivity instanceof MainActivity) {
            ((MainActivity) App.get().mainActivity).pluginBanner.removeAd();
        }
    }

    public static boolean isTablet() {
        return App.get().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
