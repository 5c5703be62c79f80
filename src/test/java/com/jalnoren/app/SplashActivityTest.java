/*
 * Checks the splash screen's launch handling. When the splash is the task root, it records the
 * IS_FROM_WONDERLAND extra in App and opens the main screen, which App then tracks as both main
 * and current activity. When it is launched into an existing task, it finishes at once and starts
 * nothing.
 */
package com.jalnoren.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalnoren.StartApp;
import com.jalnoren.base.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void firstLaunchRecordsWonderlandAndOpensTheMainScreen() {
        MainActivity main = StartApp.startMain(new Intent().putExtra("IS_FROM_WONDERLAND", true)).get();
        assertTrue(App.get().fromWonderland);
        assertSame(main, App.get().mainActivity);
        assertSame(main, App.get().currentActivity);

        // A second launch without the extra clears the flag, so the flag reflects only the latest
        // launch.
        StartApp.startMain(new Intent());
        assertFalse(App.get().fromWonderland);
    }

    @Test
    public void launchIntoAnExistingTaskOnlyFinishes() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent().putExtra("IS_FROM_WONDERLAND", true));
        // Marking the splash as not the task root before create makes it act like a relaunch into
        // a running app.
        shadowOf(splash.get()).setIsTaskRoot(false);
        splash.create();
        assertTrue(splash.get().isFinishing());
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
        // The early finish also skips recording the extra.
        assertFalse(App.get().fromWonderland);
    }
}
