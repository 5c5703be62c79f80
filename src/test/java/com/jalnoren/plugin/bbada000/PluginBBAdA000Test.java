/*
 * Tests PluginBBAdA000, which appends SDK banner views to the main screen's content frame by ad
 * type. Type 2 needs the app space id preference plus an APP_ID meta-data entry, type 4 needs an
 * app id and a position id preference, and any other type shows nothing. It also checks that a
 * closed ad video with request code 8405 is logged and passed on to the native or UnityPlayer
 * side.
 */
package com.jalnoren.plugin.bbada000;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.AdView;
import com.jalnoren.StartApp;
import com.jalnoren.app.App;
import com.jalnoren.base.MainActivity;
import com.qq.e.ads.banner.BannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PluginBBAdA000Test {

    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private ViewGroup content;

    @Before
    public void startApp() {
        controller = StartApp.startMain(new Intent());
        main = controller.get();
        content = main.findViewById(android.R.id.content);
    }

    @Test
    public void sdkBannerShowsOnceItsSdkReportsItAndGoesWhenClosed() throws Exception {
        main.pluginBBAdA000.addAd(2);
        // Child 0 is the screen's own layout, so a count of 1 means nothing was added.
        assertEquals("no keys: nothing shown", 1, content.getChildCount());

        App.get().sharedPreferences.edit().putString("and_baiduad_app_space_id", "2015").apply();
        StartApp.metaData().putString("BaiduMobAd_APP_ID", "a1b2");
        main.pluginBBAdA000.addAd(2);
        View banner = content.getChildAt(1);
        assertTrue(banner instanceof AdView);
        // The SDK view is added hidden and turns visible on a later looper pass, when its SDK
        // reports the ad.
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertTrue(StartApp.idleUntil(() -> banner.getVisibility() == View.VISIBLE));
        assertTrue(logged("Analytics", "637A2D2C65347CC1C042479171C272AB banner\u5e7f\u544a\u66dd\u5149"));

        // Clicking the banner removes it from its parent.
        banner.performClick();
        assertNull(banner.getParent());
        main.pluginBBAdA000.addAd(3);
        assertEquals("an unknown type shows nothing", 1, content.getChildCount());
    }

    @Test
    public void secondSdkBannerIsRemovedByRemoveAdAndTheEndOfTheScreen() throws Exception {
        App.get().sharedPreferences.edit().putString("and_gdt_appid", "1101").putString("and_gdt_bannerposid", "9079").apply();
        main.pluginBBAdA000.addAd(4);
        View banner = content.getChildAt(1);
        assertTrue(banner instanceof BannerView);
        assertTrue(StartApp.idleUntil(() -> banner.getVisibility() == View.VISIBLE));
        main.pluginBBAdA000.removeAd();
        assertNull(banner.getParent());

        main.pluginBBAdA000.addAd(4);
        // addAd(4) after removeAd puts the very same view instance back, so the plug-in keeps it
        // between calls.
        assertSame(banner, content.getChildAt(1));
        // Destroying the main activity also detaches the banner.
        controller.pause().stop().destroy();
        assertNull(banner.getParent());
    }

    @Test
    public void adVideoClosedIsReportedAndTheEngineTold() {
        Intent video = new Intent("video");
        main.startActivityForResult(video, 8405);
        shadowOf(main).receiveResult(video, 0, null);
        assertTrue(logged("Analytics", "41c03276b6b468b9e76e49a6d1d9088c " + App.get().getPackageName()));
        assertTrue(logged("CallNative", "postNotification CLS_NAD_IMG"));

        // With isUnity set, the close reaches the UnityPlayer log tag.
        App.get().isUnity = true;
        main.startActivityForResult(video, 8405);
        shadowOf(main).receiveResult(video, 0, null);
        assertTrue(logged("UnityPlayer", "NativePluginEventHandler.OnCloseAdvideo(close)"));

        main.startActivityForResult(video, 8406);
        shadowOf(main).receiveResult(video, 0, null);
        // Two Analytics lines, one for each 8405 result; the 8406 result adds none.
        assertEquals(2, ShadowLog.getLogsForTag("Analytics").size());
    }

    private static boolean logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }
}
