/*
 * Base splash activity that closes itself unless it is the root of its task. Otherwise it records
 * the launch intent's flag in App, then hands control to the subclass.
 */
package com.jalnoren.widgets;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.jalnoren.app.App;

/**
 * 闪屏
 */
public abstract class BBSplashAct extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A second instance launched into an existing task finishes at once.
        if (!isTaskRoot()) {
            finish();
        } else {
            App.get().fromWonderland = getIntent().getBooleanExtra(BBSplashAct.IS_FROM_WONDERLAND, false);
            Log.e("Test", "SplashAct isFromWonderland:" + App.get().fromWonderland);
            onSplashReady();
        }
    }

    protected abstract void onSplashReady();

    private static final String IS_FROM_WONDERLAND = "IS_FROM_WONDERLAND";
}
