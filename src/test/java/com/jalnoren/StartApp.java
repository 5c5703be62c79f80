package com.jalnoren;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.app.SplashActivity;
import com.jalnoren.base.MainActivity;
import com.jalnoren.controller.AdCache;
import com.jalnoren.utils.ConfigUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * Starts the app under Robolectric the way Android would, from the launcher, with a local ad
 * server; prints what the main screen holds and saves a picture of it to target/main-screen.png.
 * Run alone: mvn -q test -Dtest=StartApp. Its helpers do the host's part for the tests too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land")
public class StartApp {

    /** Launches the splash screen and then the screen it starts, as Android would. */
    public static ActivityController<MainActivity> startMain(Intent launch) {
        // setup() runs create, start and resume, so the splash has already asked to start its
        // successor by the time the next line reads it.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        // Pops the intent the splash passed to startActivity; it becomes the main activity's
        // launch intent.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // The splash is driven through the rest of its lifecycle only after the main screen has
        // resumed, so the returned controller holds the only live activity.
        splash.pause().stop().destroy();
        return main;
    }

    /** Changes the manifest's meta-data, as another build of the app would have it. */
    public static Bundle metaData() {
        // Returns the installed package's live meta-data bundle, so a put on it changes what the
        // app reads from its manifest meta-data later in the same test.
        return shadowOf(App.get().getPackageManager()).getInternalMutablePackageInfo(App.get().getPackageName()).applicationInfo.metaData;
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 100 times with a 50 ms sleep, about five seconds in all. Each pass runs the
        // queued main-looper tasks, so callbacks posted by network work get to run.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Returns the final state instead of throwing, so each caller decides whether to assert on
        // it.
        return condition.getAsBoolean();
    }

    /** The ad server and image host on 127.0.0.1, serving what it is given by path. */
    public static class AdServer extends Dispatcher {
        public final MockWebServer server = new MockWebServer();
        /**
         * Keyed by the encoded path without the query, so a response for /ad also answers
         * /ad?slot=17&type=3.
         */
        private final Map<String, MockResponse> responses = new HashMap<>();

        public AdServer() throws Exception {
            server.setDispatcher(this);
            // Port 0 lets the system choose a free port; url() reports the one chosen.
            server.start(InetAddress.getByName("127.0.0.1"), 0);
            // Points the app's ad requests at this server through the AD_SERVER preference, as a
            // base URL ending in a slash.
            App.get().sharedPreferences.edit().putString(ConfigUtil.AD_SERVER, url("/")).apply();
        }

        public String url(String path) {
            return server.url(path).toString();
        }

        public void serve(String path, String body) {
            // A later serve for the same path replaces the earlier response.
            responses.put(path, new MockResponse().setBody(body));
        }

        /** Serves a PNG image: one of the app's own banner pictures. */
        public void serveImage(String path) throws Exception {
            // Uses the bytes of a bundled asset, so image loads get a real, decodable PNG.
            try (InputStream in = App.get().getAssets().open("figure/com.sinyee.jalnoren.food.png")) {
                responses.put(path, new MockResponse().setBody(new Buffer().readFrom(in)));
            }
        }

        @Override
        public MockResponse dispatch(RecordedRequest request) {
            MockResponse response = responses.get(request.getRequestUrl().encodedPath());
            // Paths nobody registered get 404.
            return response != null ? response : new MockResponse().setResponseCode(404);
        }
    }

    @Test
    public void run() throws Exception {
        AdServer ads = new AdServer();
        ads.serveImage("/banner.png");
        // Both the landing link and the image path point back at this server, so fetching and
        // clicking stay local.
        ads.serve("/ad", "{\"adID\":\"900\",\"adType\":\"1\",\"openType\":\"2\",\"appLink\":\""
                + ads.url("/landing") + "\",\"appImagePath\":\"" + ads.url("/banner.png") + "\"}");

        MainActivity main = startMain(new Intent(Intent.ACTION_MAIN)).get();
        System.out.println("Main screen " + main.getClass().getName() + ", plug-ins: " + main.pluginBanner.getClass().getSimpleName()
                + ", " + main.pluginBBAdA000.getClass().getSimpleName() + ", " + main.pluginBBAlarm.getClass().getSimpleName());
        // The engine asks for the top banner: the first call fetches the slot's ad, the second shows it.
        main.pluginBanner.addAd(1);
        // Waits for the ad fetched by the first call to land in AdCache under slot 17 before
        // asking again.
        idleUntil(() -> AdCache.getAdData(17) != null);
        main.pluginBanner.addAd(1);
        ViewGroup content = main.findViewById(android.R.id.content);
        // Child 0 is the activity's own layout. The banner container is appended after it and
        // becomes VISIBLE only once its image has loaded.
        idleUntil(() -> content.getChildCount() > 1 && content.getChildAt(1).getVisibility() == View.VISIBLE);

        View decor = main.getWindow().getDecorView();
        int width = App.get().screenWidth, height = App.get().screenHeight;
        // The decor is measured and laid out explicitly at App's screenWidth and screenHeight, so
        // the printout and the picture both use that size.
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        print(decor, "");
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/main-screen.png (" + width + " x " + height + ")");
        ads.server.shutdown();
    }

    /**
     * Prints one line per view, indented two spaces per level. GONE views and everything under
     * them are skipped; INVISIBLE ones are kept and marked.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        System.out.println(indent + view.getClass().getSimpleName() + " " + view.getWidth() + "x" + view.getHeight()
                + (view.getVisibility() == View.VISIBLE ? "" : " (invisible)"));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
