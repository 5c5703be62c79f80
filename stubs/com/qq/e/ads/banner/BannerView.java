// Stand-in for the second banner ad SDK's view, which can't be had here (see README): a plain
// labelled bar that reports its exposure once loaded and attached, and closed when tapped.
package com.qq.e.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

public class BannerView extends TextView {

    private BannerADListener listener;
    private boolean loaded;

    public BannerView(Activity activity, ADSize size, String appId, String posId) {
        super(activity);
        setText(size + " " + posId + "    [Close]");
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.rgb(0xf0, 0xc0, 0x30));
        setPadding(24, 24, 24, 24);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onADClosed();
            }
        });
    }

    /**
     * This only sets a flag that gates the exposure callback; the real SDK fetches an ad over the
     * network.
     */
    public void loadAD() {
        loaded = true;
    }

    public void setADListener(BannerADListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                if (loaded) {
                    listener.onADExposure();
                }
            }
        });
    }
}
