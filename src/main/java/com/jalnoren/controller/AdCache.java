/*
 * Keeps one raw ad JSON per slot in the app preferences under "ad_cache_" + slot (slot 17 is
 * "ad_cache_17"); a new put replaces the old, and an unset slot reads as null.
 */
package com.jalnoren.controller;

import com.jalnoren.app.App;

/**
 * The ad JSON of each slot, as the ad server last sent it.
 */
public class AdCache {

    public static String getAdData(int slot) {
        return App.get().sharedPreferences.getString("ad_cache_" + slot, null);
    }

    public static void putAdData(int slot, String json) {
        App.get().sharedPreferences.edit().putString("ad_cache_" + slot, json).apply();
    }
}
