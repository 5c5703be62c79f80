/*
 * Drives PluginBanner on a landscape main screen against the local AdServer along two paths. In
 * the overseas path, bundled figure assets are shown as banners for packages not yet installed. In
 * the domestic path, ads come from AdCache slot 17 and are fetched from the server when the slot
 * is empty. Each test starts the app fresh with /banner.png served. It then checks the views
 * appended to the content frame, the intents started by clicks and the lines logged under the
 * Analytics tag. Helpers fake installed apps, network state and spaced-out clicks.
 */
package com.jalnoren.plugin.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnoren.StartApp;
import com.jalnoren.StartApp.AdServer;
import com.jalnoren.account.LoginActivity;
import com.jalnoren.app.App;
import com.jalnoren.base.MainActivity;
import com.jalnoren.controller.AdCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class PluginBannerTest {

    private static final String CARE = "com.sinyee.jalnoren.care";
    private static final String FOOD = "com.sinyee.jalnoren.food";
    private static final String GAME = "com.example.game";

    private AdServer ads;
    private MainActivity main;
    private PluginBanner banner;
    /**
     * The activity's content frame: child 0 is the screen layout, and banner containers are
     * appended after it.
     */
    private ViewGroup content;

    @Before
    public void startApp() throws Exception {
        ads = new AdServer();
        ads.serveImage("/banner.png");
        main = StartApp.startMain(new Intent()).get();
        banner = main.pluginBanner;
        content = main.findViewById(android.R.id.content);
    }

    @After
    public void stopServer() throws Exception {
        ads.server.shutdown();
    }

    @Test
    public void overseasBannerShowsFirstPackageNotInstalled() {
        // The meta-data flag switches PluginBanner to its overseas behaviour for the rest of this
        // test.
        StartApp.metaData().putBoolean("overseas", true);
        // With CARE installed, FOOD is the first package left, which the logged line below checks.
        install(CARE);
        // With close_ad set to 1, the container gets a second child, the TextView checked below.
        App.get().sharedPreferences.edit().putString("close_ad", "1").apply();
        banner.addAd(1);

        LinearLayout container = container();
        assertEquals(View.VISIBLE, container.getVisibility());
        assertNotNull(bannerImage().getDrawable());
        assertTrue(logged("AD4CD326AE24CCA289BC65C18973EA17 " + FOOD));
        ViewGroup bannerView = (ViewGroup) container.getChildAt(0);
        // Child 3 of the banner view is a group whose first child is the label reading AD.
        assertEquals("AD", ((TextView) ((ViewGroup) bannerView.getChildAt(3)).getChildAt(0)).getText().toString());
        assertTrue(container.getChildAt(1) instanceof TextView);

        // The game asks for the banner again once, when it is ready and a banner is pending.
        banner.removeAd();
        assertEquals(View.GONE, container.getVisibility());
        int views = content.getChildCount();
        // This call comes before pendingGameBanner and gameReady are set, so it adds nothing; the
        // next call, with both set, adds one view.
        banner.addGameBanner();
        App.get().pendingGameBanner = true;
        App.get().gameReady = true;
        banner.addGameBanner();
        assertEquals(views + 1, content.getChildCount());
        banner.removeAd();
        // After removeAd, a further addGameBanner adds no view, so one pending request yields one
        // banner.
        banner.addGameBanner();
        assertEquals(views, content.getChildCount());

        // With no active network, addAd appends no container.
        setNetwork(null);
        banner.addAd(1);
        assertEquals(views, content.getChildCount());
    }

    @Test
    public void overseasBannerGoesWhenEveryPackageIsInstalled() throws Exception {
        StartApp.metaData().putBoolean("overseas", true);
        banner.addAd(1);
        // Installs every package that has a figure asset. After that the next addAd leaves no
        // LinearLayout on top, so the container from the first call is gone as well.
        for (String figure : App.get().getAssets().list("figure")) {
            install(figure.replace(".png", ""));
        }
        banner.addAd(1);
        assertNull("no banner is left to draw the recycled picture", container());
    }

    @Test
    public void overseasClicksOpenTheStoreOrTheAppAndNeedNetwork() throws Exception {
        StartApp.metaData().putBoolean("overseas", true);
        banner.addAd(1);
        // The package is not installed, so the click opens its store page through a market URI.
        click();
        assertEquals("market://details?id=" + CARE, nextStarted().getDataString());
        assertTrue(logged("897FFDCDBB79DC93B3D67EA2D15D8BC7 " + CARE));

        install(CARE);
        // This click follows the previous one inside the 500 ms window, so it starts nothing.
        bannerImage().performClick();
        assertNull("a second click within 500 ms counts once", nextStarted());
        click();
        assertEquals(CARE, nextStarted().getComponent().getPackageName());

        // Clicks need a network; offline they show the no_net toast instead.
        setNetwork(null);
        click();
        assertEquals(main.getString(R.string.no_net), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void domesticGuardsThenAnEmptySlotIsFetchedFromTheAdServer() throws Exception {
        String ad = mediaAd("2", null);
        ads.serve("/ad", ad);
        // Each of the next three addAd calls meets a guard: ads disabled, the banner preference at
        // 0, and NO_BANNER_STATE set while offline. None of them reaches the server, as the single
        // request counted below shows.
        App.get().isAdDisabled = true;
        banner.addAd(1);
        App.get().isAdDisabled = false;
        App.get().sharedPreferences.edit().putString("banner", "0").apply();
        banner.addAd(1);
        App.get().sharedPreferences.edit().putBoolean("NO_BANNER_STATE", true).apply();
        NetworkInfo network = connectivity().getActiveNetworkInfo();
        setNetwork(null);
        banner.addAd(1);
        // The network comes back but NO_BANNER_STATE stays set, and addAd(3) still fetches.
        setNetwork(network);

        banner.addAd(3);
        // The request carries slot 17 and the type passed to addAd.
        assertEquals("/ad?slot=17&type=3", ads.server.takeRequest(5, TimeUnit.SECONDS).getPath());
        assertTrue(StartApp.idleUntil(() -> ad.equals(AdCache.getAdData(17))));
        assertEquals(1, ads.server.getRequestCount());
        // The fetch only fills the cache; this call appends no container.
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void cachedMediaAdShowsWhenItsImageArrivesAndCloses() throws Exception {
        App.get().sharedPreferences.edit().putString("close_ad", "1").apply();
        // Preloading slot 17 skips the fetch. The container is appended INVISIBLE and turns
        // VISIBLE once the image download completes on the looper.
        AdCache.putAdData(17, mediaAd("2", null));
        banner.addAd(1);
        assertEquals(View.INVISIBLE, container().getVisibility());
        assertTrue(StartApp.idleUntil(() -> container().getVisibility() == View.VISIBLE));
        assertNotNull(bannerImage().getDrawable());
        assertTrue(logged("2D92860A7934990379614C706B5F2DCF \u6253\u5f00\u94fe\u63a5 7 true"));

        bannerImage().performClick();
        // For this ad, a click starts an intent whose data is the appLink.
        assertEquals(ads.url("/landing"), nextStarted().getDataString());

        LinearLayout shown = container();
        ((ViewGroup) shown.getChildAt(0)).getChildAt(1).performClick();
        assertEquals(View.GONE, shown.getVisibility());

        banner.addAd(1);
        shown = container();
        shown.getChildAt(1).performClick();
        assertEquals(View.GONE, shown.getVisibility());
        int views = content.getChildCount();
        banner.addAd(1);
        assertEquals("closing the ad blocks the next banner", views, content.getChildCount());
    }

    @Test
    public void thirdPartyAdIsFetchedShownAndReported() throws Exception {
        // The third-party response lists an image, pm and cm URLs and a landing page; all four
        // paths must be requested.
        ads.serve("/third", "{\"img\":[\"" + ads.url("/banner.png") + "\"],\"pm\":[\"" + ads.url("/pm")
                + "\"],\"cm\":[\"" + ads.url("/cm") + "\"],\"lp\":\"" + ads.url("/landing") + "\"}");
        // adType 2 makes appImagePath the third-party endpoint rather than an image.
        AdCache.putAdData(17, "{\"adID\":\"8\",\"adType\":\"2\",\"appImagePath\":\"" + ads.url("/third") + "\"}");
        // Slot 11 holds {} for the first addAd and an empty string for the second.
        AdCache.putAdData(11, "{}");
        banner.addAd(1);
        AdCache.putAdData(11, "");
        banner.addAd(1);
        assertTrue(StartApp.idleUntil(() -> container() != null && container().getVisibility() == View.VISIBLE));

        bannerImage().performClick();
        assertEquals(ads.url("/landing"), nextStarted().getDataString());
        HashSet<String> paths = new HashSet<>();
        // Takes four requests in any order. A missing one makes takeRequest return null after 5
        // seconds, and the test fails.
        for (int i = 0; i < 4; i++) {
            paths.add(ads.server.takeRequest(5, TimeUnit.SECONDS).getPath());
        }
        assertEquals(new HashSet<>(Arrays.asList("/third", "/banner.png", "/pm", "/cm")), paths);
    }

    @Test
    public void openAppAdClicksOpenTheLinkSignInTheAppOrReport() throws Exception {
        // openType 1 with appKey GAME: what the click does depends on sign-in, on whether GAME is
        // installed and on the special_apps list.
        AdCache.putAdData(17, mediaAd("1", GAME));
        banner.addAd(1);
        click();
        // When not logged in, the first click asks for sign-in through LoginActivity.
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Handing result code 1 back from the login screen lets the click go on and open the
        // landing link.
        shadowOf(main).receiveResult(login, 1, null);
        assertEquals(ads.url("/landing"), nextStarted().getDataString());

        App.get().sharedPreferences.edit().putBoolean("logged_in", true).apply();
        click();
        assertEquals(ads.url("/landing"), nextStarted().getDataString());

        // Once GAME is installed, the click launches it instead of the link.
        install(GAME);
        click();
        assertEquals(GAME, nextStarted().getComponent().getPackageName());

        // Listing GAME in special_apps makes the click start nothing and only log.
        App.get().sharedPreferences.edit().putString("special_apps", GAME).apply();
        click();
        assertNull(nextStarted());
        assertTrue(logged("17|ad|7 " + GAME));
    }

    /**
     * A null appKey is written into the JSON as the string null.
     */
    private String mediaAd(String openType, String appKey) {
        return "{\"adID\":\"7\",\"adType\":\"1\",\"openType\":\"" + openType + "\",\"appKey\":\"" + appKey
                + "\",\"appLink\":\"" + ads.url("/landing") + "\",\"appImagePath\":\"" + ads.url("/banner.png") + "\"}";
    }

    /** The newest banner container, or null before the first. */
    private LinearLayout container() {
        // With an empty content frame, getChildAt(-1) returns null, which also yields null here.
        View last = content.getChildAt(content.getChildCount() - 1);
        return last instanceof LinearLayout ? (LinearLayout) last : null;
    }

    private RoundImageView bannerImage() {
        // Child 0 of the container is the banner view, and its child 0 is the image.
        return (RoundImageView) ((ViewGroup) container().getChildAt(0)).getChildAt(0);
    }

    /** A click after the 500 ms that count as one click. */
    private void click() throws InterruptedException {
        Thread.sleep(500);
        bannerImage().performClick();
    }

    private static Intent nextStarted() {
        // Pops from the queue of started activities, so each call returns a newer start or null.
        return shadowOf(App.get()).getNextStartedActivity();
    }

    private static boolean logged(String message) {
        return ShadowLog.getLogsForTag("Analytics").stream().anyMatch(log -> log.msg.equals(message));
    }

    private static ConnectivityManager connectivity() {
        return (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static void setNetwork(NetworkInfo network) {
        shadowOf(connectivity()).setActiveNetworkInfo(network);
    }

    /** Installs an app with a launcher screen. */
    private static void install(String packageName) {
        // Registers a MAIN/LAUNCHER filter so that a launch-intent lookup for the package finds
        // this activity.
        ComponentName launcher = new ComponentName(packageName, packageName + ".Main");
        shadowOf(App.get().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(App.get().getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }
}
