/*
 * Static helpers over the build's manifest meta-data, the config's special-app list and the
 * installed packages. getMetaData never returns null, so readers get false or 0 for missing keys.
 */
package com.jalnoren.utils;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.jalnoren.analytics.Analytics;
import com.jalnoren.app.App;

import java.util.Arrays;

/**
 * What is fixed per build (the manifest's meta-data) and the other apps on the device.
 */
public class ChannelUtil {

    public static Bundle getMetaData() {
        try {
            Bundle metaData = App.get().getPackageManager()
                    .getApplicationInfo(App.get().getPackageName(), PackageManager.GET_META_DATA).metaData;
            // An app without meta-data has metaData null; the empty Bundle spares callers a null
            // check.
            return metaData != null ? metaData : new Bundle();
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    public static boolean isOverseas() {
        return getMetaData().getBoolean("overseas");
    }

    public static boolean isWorldChannel() {
        return getMetaData().getBoolean("world_channel");
    }

    /** Apps that the config names in "special_apps" (comma-separated) are reported, not opened. */
    public static boolean isSpecialApp(String packageName) {
        // Splits on commas without trimming, so a list written "a, b" holds " b" and won't match
        // "b".
        return Arrays.asList(ConfigUtil.getConfig("special_apps", "").split(",")).contains(packageName);
    }

    public static void reportAppEvent(String packageName, String eventId) {
        Analytics.getInstance().sendEvent(eventId, packageName);
    }

    public static boolean isInstalled(String packageName) {
        try {
            // A package not on the device throws NameNotFoundException, which becomes false.
            App.get().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openApp(String packageName, boolean finishCurrent) {
        // Null for a package that is missing or has no launcher activity; then nothing opens and
        // the current activity stays.
        Intent intent = App.get().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        // Started from the application context, so NEW_TASK is required; the current activity is
        // finished afterwards, and only when asked.
        App.get().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        if (finishCurrent && App.get().currentActivity != null) {
            App.get().currentActivity.finish();
        }
    }
}
