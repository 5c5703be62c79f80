/*
 * Keeps the app-wide state that other classes read through App.get(). onCreate stores the
 * instance, opens the preferences file named after the package and computes the screen figures,
 * then registers the app for activity lifecycle callbacks. Those callbacks count started
 * activities to drive isForeground and track the resumed activity in currentActivity.
 */
package com.jalnoren.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.WindowManager;

/**
 * The application: screen figures computed at start, the activity in front, the app's settings and
 * the flags that the host or the purchase flow sets.
 */
public class App extends Application implements Application.ActivityLifecycleCallbacks {

    private static App instance;
    /** True while at least one of the app's activities is started. */
    public static boolean isForeground;
    /**
     * Activities between onActivityStarted and onActivityStopped.
     */
    private int startedActivities;

    public float density;
    public int screenWidth;
    public int screenHeight;
    public boolean isPortrait;
    /** Width divided by height. */
    public float screenRatio;
    /** The screen against the 960 x 540 design, the smaller of the two ratios. */
    public float scale;
    /** The display cut-out's inset, 0 where there is none. */
    public int edgeOffset;

    /**
     * The last resumed activity, null once it is destroyed; LoginHelper, BannerManager and
     * AlarmVideoHelper start screens or add views through it.
     */
    public Activity currentActivity;
    /**
     * Set by MainActivity.onCreate; AdManager reaches the banner plug-in through it.
     */
    public Activity mainActivity;
    public String appKey;
    public SharedPreferences sharedPreferences;

    public boolean isAdDisabled;
    public boolean isUnity;
    public boolean gameReady;
    public boolean pendingGameBanner;
    public boolean fromWonderland;

    public static App getInstance() {
        return instance;
    }

    public static App get() {
        return getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that App.get() is non-null for any code that runs after the application is
        // created.
        instance = this;
        appKey = getPackageName();
        // ConfigUtil, AdCache, AlarmHelper and the other settings readers all use this one file.
        sharedPreferences = getSharedPreferences(appKey, Context.MODE_PRIVATE);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        density = metrics.density;
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        isPortrait = screenHeight > screenWidth;
        screenRatio = (float) screenWidth / screenHeight;
        // On 1920 x 1080 both ratios are 2.0, so scale is 2.0; on 2340 x 1080 the long side gives
        // 2.4375 and the short side 2.0, so scale is 2.0 and the design fits in both directions.
        scale = Math.min(Math.max(screenWidth, screenHeight) / 960f, Math.min(screenWidth, screenHeight) / 540f);
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // Display.getCutout exists only from API 29, so older systems get no cutout and edgeOffset
        // 0.
        DisplayCutout cutout = Build.VERSION.SDK_INT >= 29 ? display.getCutout() : null;
        // The largest of the four safe insets, so one offset covers a cut-out on any side, e.g.
        // insets 0, 80, 0, 0 give 80.
        edgeOffset = cutout == null ? 0 : Math.max(Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()),
                Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetBottom()));
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // A count rather than a flag keeps isForeground true while a new activity starts before
        // the old one stops, as when the splash opens the main screen.
        isForeground = ++startedActivities > 0;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Pauses leave it unchanged, so it still names the last resumed activity while the app is
        // in the background.
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        isForeground = --startedActivities > 0;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is the one held, so a late destroy of an older
        // activity doesn't wipe a newer one.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
