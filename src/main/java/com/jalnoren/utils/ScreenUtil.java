/*
 * Small UI helpers: run on the main thread, set a background, turn dp and design sizes into
 * pixels, read a string resource.
 */
package com.jalnoren.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.jalnoren.app.App;

public class ScreenUtil {

    /** Runs at once on the UI thread, else posts to it. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static void setBackgroundRes(View view, int resId) {
        view.setBackgroundResource(resId);
    }

    public static int dpToPx(int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 2.75 is 8.25,
        // giving 8; 5 dp is 13.75, giving 14.
        return (int) (dp * App.get().density + 0.5f);
    }

    /** A size of the 960 x 540 design on this screen. */
    public static int scaleSize(int size) {
        return (int) (size * App.get().scale);
    }

    public static String getString(int resId) {
        return App.get().getString(resId);
    }
}
