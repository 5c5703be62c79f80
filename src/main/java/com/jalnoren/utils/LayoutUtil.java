/*
 * Turns design sizes into RelativeLayout params by multiplying each by App.scale and truncating to
 * whole pixels; the bottom margin is always 0.
 */
package com.jalnoren.utils;

import android.view.View;
import android.widget.RelativeLayout;

import com.jalnoren.app.App;

/**
 * Sizes and margins of the 960 x 540 design, scaled to the screen, as RelativeLayout params.
 */
public class LayoutUtil {

    public static void setLayout(View view, float width, float height, float left, float top) {
        setLayoutWithRightMargin(view, width, height, left, top, 0);
    }

    public static void setLayoutWithRightMargin(View view, float width, float height, float left, float top, float right) {
        float scale = App.get().scale;
        // Example: at scale 1.5 a width of 701 gives 1051.5, cut to 1051. New params replace the
        // view's old ones, so rules set earlier are lost.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (width * scale), (int) (height * scale));
        params.setMargins((int) (left * scale), (int) (top * scale), (int) (right * scale), 0);
        view.setLayoutParams(params);
    }
}
