/*
 * Launcher screen: when the BBSplashAct base calls onSplashReady, it opens MainActivity and
 * finishes itself so that Back doesn't return to the splash.
 */
package com.jalnoren.app;

import android.content.Intent;

import com.jalnoren.base.MainActivity;
import com.jalnoren.widgets.BBSplashAct;

/**
 * The launcher: once the splash has recorded where the launch came from, the main screen opens.
 */
public class SplashActivity extends BBSplashAct {

    @Override
    protected void onSplashReady() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
