// Stand-in for the banner ad SDK's view, which can't be had here (see README): a plain labelled
// bar that reports itself shown once attached, and closed when its close label is tapped.
package com.baidu.mobads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;

public class AdView extends TextView {

    private AdViewListener listener;

    public AdView(Context context, String adPlaceId) {
        super(context);
        setText("Ad " + adPlaceId + "    [Close]");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0x1e, 0x5a, 0xb4));
        setPadding(24, 24, 24, 24);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onAdClose(new JSONObject());
            }
        });
    }

    /**
     * The body is empty here, so the app ID is dropped; the real SDK records it for its ad
     * requests.
     */
    public static void setAppSid(Context context, String appId) {
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow(new JSONObject());
            }
        });
    }
}
