/*
 * init must run before addAd, which reads the callback. At most one banner is held: addAd takes
 * the previous one out before adding the new one, and every removal goes through removeAd.
 */
package com.jalnoren.manager;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalnoren.app.App;

/**
 * Shows one SDK banner at the top of the current activity: the view that the callback builds for
 * the type, hidden until its SDK reports it shown, and removed when it is closed.
 */
public class BannerManager {

    public interface BannerCallback {
        int getAdView01Type();

        int getAdView02Type();

        View buildAdView01();

        View buildAdView02();
    }

    private static final BannerManager instance = new BannerManager();

    private BannerCallback callback;
    private View bannerView;

    public static BannerManager getInstance() {
        return instance;
    }

    public void init(BannerCallback callback) {
        this.callback = callback;
    }

    /** Types other than the callback's two, and a view that can't be built yet, show nothing. */
    public void addAd(int type) {
        // The type is matched against the callback's two types in turn, so if both report the same
        // type the first builder wins.
        View view = null;
        if (type == callback.getAdView01Type()) {
            view = callback.buildAdView01();
        } else if (type == callback.getAdView02Type()) {
            view = callback.buildAdView02();
        }
        if (view == null) {
            return;
        }
        // Removal happens only once a new view exists, so an unknown type or a null view leaves
        // the current banner up.
        removeAd();
        bannerView = view;
        // INVISIBLE still takes its space at the top until onAdShown makes it visible.
        view.setVisibility(View.INVISIBLE);
        // Added to whichever activity is resumed, which must be set; FrameLayout params with
        // Gravity.TOP pin it at full width to the top.
        App.get().currentActivity.addContentView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }

    public void removeAd() {
        // The parent check lets removeAd run twice, or before the view is attached, without error.
        if (bannerView != null && bannerView.getParent() != null) {
            ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        }
        bannerView = null;
    }

    public void onAdShown() {
        if (bannerView != null) {
            bannerView.setVisibility(View.VISIBLE);
        }
    }

    public void onAdClosed() {
        removeAd();
    }

    // The SDK views follow their window while they are shown; only the end of the screen needs
    // the banner taken away.
    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
        removeAd();
    }
}
