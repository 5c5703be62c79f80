/*
 * Tests PluginBBAlarm.showHint, which starts HintActivity with the tip type in the tipType extra.
 * It does so only when alarm_open is on, the per-type setting allows it and the main screen is in
 * the foreground. It also tests HintActivity itself: a four-child layout that plays the type's raw
 * video, keeps the video position across pause and resume, and finishes with a fade when closed or
 * when the video ends.
 */
package com.jalnoren.plugin.bbalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.jalnoren.StartApp;
import com.jalnoren.app.App;
import com.jalnoren.base.MainActivity;
import com.jalnoren.plugin.bbalarm.act.HintActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class PluginBBAlarmTest {

    private ActivityController<MainActivity> main;
    private SharedPreferences settings;

    @Before
    public void startApp() {
        main = StartApp.startMain(new Intent());
        settings = App.get().sharedPreferences;
        // alarm_open must be on for any hint to start.
        settings.edit().putBoolean("alarm_open", true).apply();
    }

    @Test
    public void showHintOpensTheHintScreenOfTheType() {
        main.get().pluginBBAlarm.showHint("2");
        Intent hint = nextStarted();
        assertEquals(HintActivity.class.getName(), hint.getComponent().getClassName());
        assertEquals("2", hint.getStringExtra("tipType"));
    }

    @Test
    public void showHintChecksTheAlarmTheTypeAndTheForeground() {
        PluginBBAlarm alarm = main.get().pluginBBAlarm;
        // alarm_hint_4 off blocks type 4 only; type 3 still starts.
        settings.edit().putBoolean("alarm_hint_4", false).apply();
        alarm.showHint("4");
        assertNull(nextStarted());
        alarm.showHint("3");
        assertEquals("3", nextStarted().getStringExtra("tipType"));

        // With alarm_hint_other off, a null type starts nothing while type 4 still does.
        settings.edit().putBoolean("alarm_hint_4", true).putBoolean("alarm_hint_other", false).apply();
        alarm.showHint(null);
        assertNull(nextStarted());
        alarm.showHint("4");
        assertEquals("4", nextStarted().getStringExtra("tipType"));

        // A stopped main screen counts as background, so nothing starts.
        main.pause().stop();
        alarm.showHint("4");
        assertNull("in the background", nextStarted());
        main.start().resume();
        settings.edit().putBoolean("alarm_open", false).apply();
        alarm.showHint("4");
        assertNull(nextStarted());

        // With alarm_external_hint on, a type 4 request starts with tipType 1 and
        // FLAG_ACTIVITY_NEW_TASK.
        settings.edit().putBoolean("alarm_open", true).putBoolean("alarm_external_hint", true).apply();
        alarm.showHint("4");
        Intent external = nextStarted();
        assertEquals("1", external.getStringExtra("tipType"));
        assertTrue((external.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void hintScreenPlaysTheTypesVideoInItsFrameAndKeepsThePosition() {
        for (String type : new String[]{"1", "2", "3", "4"}) {
            main.get().pluginBBAlarm.showHint(type);
            ActivityController<HintActivity> hint = Robolectric.buildActivity(HintActivity.class, nextStarted()).setup();
            ViewGroup root = root(hint.get());
            // Child 1 is the frame sized from App.scale, child 2 the VideoView and child 3 the
            // close button.
            assertEquals(4, root.getChildCount());
            // The width is 720 times scale, truncated; with a scale of 1.5 it would be 1080.
            assertEquals((int) (720 * App.get().scale), root.getChildAt(1).getLayoutParams().width);
            VideoView video = (VideoView) root.getChildAt(2);
            // The video is chosen by type from raw/hint_video_<type>.
            assertTrue(shadowOf(video).getVideoURIString().endsWith("/raw/hint_video_" + type));
            assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

            // Seek to 1200, pause, then seek to 0. Resume must bring back 1200 and restart
            // playback, so the position kept at pause wins over the later seek.
            video.seekTo(1200);
            hint.pause();
            video.seekTo(0);
            hint.resume();
            assertEquals(1200, video.getCurrentPosition());
            assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        }
    }

    @Test
    public void closeButtonOrTheEndOfTheVideoFinishesWithTheFade() {
        HintActivity closed = startHint();
        RelativeLayout closeButton = (RelativeLayout) root(closed).getChildAt(3);
        // The close button is pinned to the right edge of the root.
        assertTrue(((RelativeLayout.LayoutParams) closeButton.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_RIGHT] != 0);
        closeButton.performClick();
        assertTrue(closed.isFinishing());
        assertEquals(R.anim.fade_in, shadowOf(closed).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.fade_out, shadowOf(closed).getPendingTransitionExitAnimationResourceId());

        HintActivity ended = startHint();
        // The completion listener is called directly with a null player; ending the video this way
        // must also finish the screen.
        shadowOf((VideoView) root(ended).getChildAt(2)).getOnCompletionListener().onCompletion(null);
        assertTrue(ended.isFinishing());
    }

    private HintActivity startHint() {
        main.get().pluginBBAlarm.showHint("2");
        return Robolectric.buildActivity(HintActivity.class, nextStarted()).setup().get();
    }

    private static ViewGroup root(HintActivity hint) {
        // The activity's layout root is child 0 of the content frame.
        return (ViewGroup) ((ViewGroup) hint.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static Intent nextStarted() {
        return shadowOf(App.get()).getNextStartedActivity();
    }
}
