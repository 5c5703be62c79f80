/*
 * Tests the BBNativeAdFrameView popup, added full-screen to a fresh main screen. Its frame size
 * and bottom picture follow the orientation and the world_channel meta-data. Its close button
 * calls the listener and hides the popup. show, dismiss, setBottomAd and setFrame change its
 * visibility and drawables.
 */
package com.jalnoren.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.StartApp;
import com.jalnoren.base.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class BBNativeAdFrameViewTest {

    /**
     * Counts listener calls; JUnit makes a new instance for each test, so it starts at 0.
     */
    private int closes;

    @Test
    @Config(qualifiers = "w1280dp-h720dp-land-mdpi")
    public void landscapePopupIsThreeToTwoAndNinetenthsOfTheHeight() {
        // At mdpi a 720 height times 0.9 is 648, and 3:2 of that is 972.
        assertFrame(972, 648, R.drawable.nativead_worldland);
    }

    @Test
    @Config(qualifiers = "w720dp-h1280dp-port-mdpi")
    public void portraitPopupIsTwoToThreeWithTheWorldChannelsBottom() {
        StartApp.metaData().putBoolean("world_channel", true);
        // Portrait 2:3: 1152 is 0.9 of 1280, and 768 is two thirds of 1152.
        assertFrame(768, 1152, R.drawable.nativead_babybusworld_v);
    }

    @Test
    public void closeButtonTellsTheListenerAndHides() {
        BBNativeAdFrameView popup = showPopup();
        popup.setOnAdListener(() -> closes++);
        popup.findViewById(R.id.bb_bbad_native_close_btn).performClick();
        assertEquals(1, closes);
        assertEquals(View.GONE, popup.getVisibility());

        popup.show();
        assertEquals(View.VISIBLE, popup.getVisibility());
        popup.dismiss();
        assertEquals(View.GONE, popup.getVisibility());
        // setBottomAd takes an asset path, and the image must decode to a drawable.
        popup.setBottomAd("figure/com.sinyee.jalnoren.care.png");
        assertNotNull(popup.getBottomAd().getDrawable());
        popup.setFrame(R.drawable.native_ad_frame_vertical);
        // getCreatedFromResId confirms the background came from that resource id.
        assertEquals(R.drawable.native_ad_frame_vertical,
                shadowOf(popup.findViewById(R.id.bb_bbad_native_frame).getBackground()).getCreatedFromResId());
    }

    private static void assertFrame(int width, int height, int bottomAd) {
        BBNativeAdFrameView popup = showPopup();
        View frame = popup.findViewById(R.id.bb_bbad_native_frame);
        assertEquals(width, frame.getLayoutParams().width);
        assertEquals(height, frame.getLayoutParams().height);
        assertEquals(bottomAd, shadowOf(popup.getBottomAd().getBackground()).getCreatedFromResId());
    }

    private static BBNativeAdFrameView showPopup() {
        MainActivity main = StartApp.startMain(new Intent()).get();
        BBNativeAdFrameView popup = new BBNativeAdFrameView(main);
        main.addContentView(popup, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return popup;
    }
}
