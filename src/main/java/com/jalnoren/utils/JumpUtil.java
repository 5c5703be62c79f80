/*
 * Both public methods log what they open, then fire an ACTION_VIEW intent; openLink's arguments
 * other than the link only go into the log.
 */
package com.jalnoren.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.jalnoren.app.App;

/**
 * Opens links and app-store pages through ACTION_VIEW intents.
 */
public class JumpUtil {

    public static void openLink(String link, String appKey, String appName, String types, int from) {
        Logger.log("openLink " + types + " " + appKey + " " + appName + " from " + from);
        view(link);
    }

    /** The app-store page of the package; the position names the place of the ad. */
    public static void openAd(String packageName, String position) {
        Logger.log("openAd " + packageName + " " + position);
        view("market://details?id=" + packageName);
    }

    private static void view(String uri) {
        try {
            // NEW_TASK is needed from the application context; when no app can handle the address,
            // the error is logged and nothing opens.
            App.get().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            Logger.logDebug(e.toString());
        }
    }
}
