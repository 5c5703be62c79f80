/*
 * A pop-up ad overlay that inflates one layout and then sizes and places its frame, close button,
 * corner ad, content area, bottom image and logo from App's screen dimensions. The arrangement is
 * chosen once, at construction, from App's portrait flag. Callers fill the content through the
 * getters and setters, then toggle it with show, hide or dismiss. Tapping close calls the
 * registered AdListener and hides the view, so setOnAdListener must be called before the close
 * button can be used.
 */
package com.jalnoren.widgets;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnoren.app.App;
import com.jalnoren.utils.ChannelUtil;
import com.jalnoren.utils.Logger;
import com.jalnoren.utils.ScreenUtil;

import java.io.IOException;
import java.io.InputStream;

/**
 * 弹窗广告
 */
public class BBNativeAdFrameView extends RelativeLayout {

    public static float frameScale = 0.85f;
    public static int designHeight, designWidth;
    public static int paddingOffset, marginOffset;
    public static float ratioA, ratioB, ratioC;
    public static final int MODE_NONE = 0;
    public static final int MODE_HORIZONTAL = 1;
    public static final int MODE_VERTICAL = 2;

    private Context context;
    private ImageView frameAd;
    private ImageView bottomAd;
    private ImageView contentImage;
    private Button contentButton;
    private Button closeButton;
    private ImageView adLogo;
    private View unusedView;
    private RelativeLayout contentContainer;

    private AdListener adListener;
    private int adType;

    static {
        // Design size, assigned once when the class loads, before any instance is built.
        designWidth = 640;
        designHeight = 960;
    }

    public BBNativeAdFrameView(Context context) {
        super(context);
        init(context, null, -1);
    }

    public BBNativeAdFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, -1);
    }

    public BBNativeAdFrameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * All three constructors end here, so every field below is set by whichever layout method
     * runs; the orientation is not re-read later, so a rotation keeps the first arrangement.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.bb_bbad_native_view, this);
        if (App.get().isPortrait) {
            layoutVertical();
        } else {
            layoutHorizontal();
        }
        // A clickable view consumes the touches it receives, so taps on empty parts of the overlay
        // do not reach views underneath it.
        setClickable(true);
    }

    private RelativeLayout frameLayout;

    private void layoutHorizontal() {
        /**
         * 边框
         * 高宽为设计图比例，总高为总高的9/10
         */
        frameLayout = (RelativeLayout) findViewById(R.id.bb_bbad_native_frame);
        frameLayout.setBackgroundResource(R.drawable.native_ad_frame);
        // Here w is the frame's height and h its width (3:2 landscape); with screenHeight 720, w =
        // 648 and h = 972, leaving a 36 px margin above and below.
        int w = App.get().screenHeight * 9 / 10;
        int h = w * 3 / 2;
        RelativeLayout.LayoutParams lp_rl_frame = new RelativeLayout.LayoutParams(h, w);
        lp_rl_frame.addRule(RelativeLayout.CENTER_HORIZONTAL);
        int topMargin = App.get().screenHeight / 20;
        lp_rl_frame.setMargins(0, topMargin, 0, topMargin);
        frameLayout.setLayoutParams(lp_rl_frame);
        /**
         * 关闭按钮
         */
        closeButton = (Button) findViewById(R.id.bb_bbad_native_close_btn);
        int w_close = w / 7;
        RelativeLayout.LayoutParams lp_close = new RelativeLayout.LayoutParams(w_close, w_close);
        lp_close.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        int topMargin_close = App.get().screenHeight / 9;
        // The frame is centred horizontally, so half the leftover width puts the button's right
        // edge on the frame's right edge; with screenWidth 1280 and h 972 this gives 154.
        int rightMargin = (App.get().screenWidth - h) / 2;
        lp_close.setMargins(0, topMargin_close, rightMargin, 0);
        closeButton.setLayoutParams(lp_close);
        closeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is told first, then the view goes GONE.
                adListener.onClose();
                hide();
            }
        });
        /**
         * 框上的广告
         */
        frameAd = (ImageView) findViewById(R.id.bb_bbad_native_frame_ad);
        int h_ad = w / 3;
        // Multiplying before dividing keeps the 134:231 ratio under integer division; h_ad 216
        // gives w_ad 125.
        int w_ad = h_ad * 134 / 231;
        int topMargin_ad = h_ad / 10;
        int leftMargin_ad = h_ad / 15;
        RelativeLayout.LayoutParams lp_ad = new RelativeLayout.LayoutParams(w_ad, h_ad);
        lp_ad.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp_ad.setMargins(leftMargin_ad, topMargin_ad, 0, 0);
        frameAd.setLayoutParams(lp_ad);
        /**
         * 框内大图
         * 按设计图比例设置高宽
         */
        contentContainer = (RelativeLayout) findViewById(R.id.bb_bbad_native_content);
        // Content keeps a 94:55 ratio; with w 648, content_h = 492 and content_w = 840.
        int content_h = w * 158 / 208;
        int content_w = content_h * 94 / 55;
        int topMargin_c = App.get().screenHeight * 90 / 400;
        // Centres the content, then shifts it left by 1/110 of its width; with screenWidth 1280
        // this gives 220 - 7 = 213.
        int leftMargin_c = (App.get().screenWidth - content_w) / 2 - content_w / 110;
        RelativeLayout.LayoutParams lp_content = new RelativeLayout.LayoutParams(content_w, content_h);
        lp_content.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp_content.setMargins(leftMargin_c, topMargin_c, 0, 0);
        contentContainer.setLayoutParams(lp_content);
        /**
         * 底部广告
         */
        bottomAd = (ImageView) findViewById(R.id.bb_bbad_native_bottomad);
        if (ChannelUtil.isWorldChannel()) {
            bottomAd.setBackgroundResource(R.drawable.nativead_babybusworld);
        } else {
            bottomAd.setBackgroundResource(R.drawable.nativead_worldland);
        }

        /**
         * 指定包名使用单独的底图
         */
        if ("com.sinyee.jalnoren.care".equals(App.get().getPackageName())) {
            bottomAd.setBackgroundResource(R.drawable.native_amusement);
        }

        contentImage = (ImageView) findViewById(R.id.bb_bbad_native_content_image);
        contentButton = (Button) findViewById(R.id.bb_bbad_native_content_button);

        /**
         * 广告logo
         */
        adLogo = (ImageView) findViewById(R.id.iv_ad_logo);
        int h_logo = w / 18;
        // Logo keeps a 106:36 ratio; with w 648, h_logo = 36 and w_logo = 106.
        int w_logo = h_logo * 106 / 36;
        // App.edgeOffset is added to the 6 dp gap.
        int rightMargin_logo = ScreenUtil.dpToPx(6) + App.get().edgeOffset;
        int bottomMargin_logo = 0;
        RelativeLayout.LayoutParams lp_logo = new RelativeLayout.LayoutParams(w_logo, h_logo);
        lp_logo.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp_logo.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp_logo.setMargins(0, 0, rightMargin_logo, bottomMargin_logo);
        adLogo.setLayoutParams(lp_logo);
    }


    private void layoutVertical() {
        /**
         * 边框
         * 高宽为设计图比例，总高为总高的9/10
         */
        frameLayout = (RelativeLayout) findViewById(R.id.bb_bbad_native_frame);

        // Portrait frame is 2:3; with screenHeight 1280, h = 1152 and w = 768, and only a top
        // margin is applied.
        int h = App.get().screenHeight * 9 / 10;
        int w = h * 2 / 3;
        RelativeLayout.LayoutParams lp_rl_frame = new RelativeLayout.LayoutParams(w,
                h);
        lp_rl_frame.addRule(RelativeLayout.CENTER_HORIZONTAL);
        int topMargin = App.get().screenHeight / 20;
        lp_rl_frame.setMargins(0, topMargin, 0, 0);
        frameLayout.setLayoutParams(lp_rl_frame);
        frameLayout.setBackgroundResource(R.drawable.native_ad_frame_vertical);
        /**
         * 关闭按钮
         */
        closeButton = (Button) findViewById(R.id.bb_bbad_native_close_btn);
        int w_close = h / 9;
        RelativeLayout.LayoutParams lp_close = new RelativeLayout.LayoutParams(
                w_close, w_close);
        lp_close.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        int topMargin_close = h / 10;
        // The sum is computed as a double and truncated; with h 1152 and edgeOffset 10 this gives
        // 14 + 8 = 22.
        int rightMargin = (int) (h / 80 + App.get().edgeOffset * 0.8);
        lp_close.setMargins(0, topMargin_close, rightMargin, 0);
        closeButton.setLayoutParams(lp_close);
        closeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                adListener.onClose();
                hide();
            }
        });
        /**
         * 框上的广告
         */
        frameAd = (ImageView) findViewById(R.id.bb_bbad_native_frame_ad);
        // Both sides derive from h, giving a 4:7 width-to-height box; with h 1152 that is 164 by
        // 288.
        int h_ad = h / 4;
        int w_ad = h / 7;
        LayoutParams lp_ad = new LayoutParams(w_ad, h_ad);
        lp_ad.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        int topMargin_ad = h / 50;
        int leftMargin_ad = h / 80;
        lp_ad.setMargins(leftMargin_ad, topMargin_ad, 0, 0);
        frameAd.setLayoutParams(lp_ad);
        /**
         * 框内大图
         * 按设计图比例设置高宽
         */
        contentContainer = (RelativeLayout) findViewById(R.id.bb_bbad_native_content);
        // Content is 42:70 (3:5); with h 1152, content_h = 960 and content_w = 576, placed 192 px
        // from the top.
        int content_h = h * 5 / 6;
        int content_w = content_h * 42 / 70;
        int topMargin_ct = h / 6;
        // With h 1152, 1152 / 23 = 50, plus App.edgeOffset.
        int leftMargin_ct = h / 23 + App.get().edgeOffset;
        RelativeLayout.LayoutParams lp_content = new RelativeLayout.LayoutParams(
                content_w, content_h);
        lp_content.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp_content.setMargins(leftMargin_ct, topMargin_ct, 0, 0);
        contentContainer.setLayoutParams(lp_content);
        /**
         * 底部广告
         */
        bottomAd = (ImageView) findViewById(R.id.bb_bbad_native_bottomad);
        if (ChannelUtil.isWorldChannel()) {
            bottomAd.setBackgroundResource(R.drawable.nativead_babybusworld_v);
        } else {
            bottomAd.setBackgroundResource(R.drawable.nativead_worldland_v);
        }

        /**
         * 指定包名使用单独的底图
         */
        if ("com.sinyee.jalnoren.care".equals(App.get().getPackageName())) {
            bottomAd.setBackgroundResource(R.drawable.native_amusement_v);
        }

        contentImage = (ImageView) findViewById(R.id.bb_bbad_native_content_image);
        contentButton = (Button) findViewById(R.id.bb_bbad_native_content_button);
        /**
         * 广告logo
         */
        adLogo = (ImageView) findViewById(R.id.iv_ad_logo);
        // Unlike the horizontal case, the logo height comes from the frame width; with w 768,
        // h_logo = 51 and w_logo = 150.
        int h_logo = w / 15;
        int w_logo = h_logo * 106 / 36;
        int rightMargin_logo = ScreenUtil.scaleSize(14);
        Logger.logDebug("logoRM = " + rightMargin_logo);
        Logger.logDebug("frameW = " + w);
        int bottomMargin_logo = ScreenUtil.scaleSize(4);
        RelativeLayout.LayoutParams lp_logo = new RelativeLayout.LayoutParams(
                w_logo, h_logo);
        lp_logo.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp_logo.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp_logo.setMargins(0, 0, rightMargin_logo, bottomMargin_logo);
        adLogo.setLayoutParams(lp_logo);
    }


    public void setFrameAd(int resId) {
        // Valid only after init, since frameAd is assigned in the layout methods.
        frameAd.setBackgroundResource(resId);
    }

    public void setFrame(int resId) {
        frameLayout.setBackgroundResource(resId);
    }

    public void setBottomAd(int resId) {
        bottomAd.setBackgroundResource(resId);
    }

    /**
     * Loads the image from the app's assets and sets it as the image, unlike the int overload,
     * which sets the background. On IOException the trace is printed and the view is left as it
     * was. The stream is closed by try-with-resources.
     */
    public void setBottomAd(String assetName) {
        AssetManager assetManager = App.get().getAssets();
        try (InputStream in = assetManager.open(assetName)) {
            Drawable icon = Drawable
                    .createFromStream(in, null);
            bottomAd.setImageDrawable(icon);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public ImageView getBottomAd() {
        return bottomAd;
    }

    public ImageView getContentImage() {
        return contentImage;
    }

    public Button getContentButton() {
        return contentButton;
    }

    public RelativeLayout getContentContainer() {
        return contentContainer;
    }

    public void show() {
        // Only VISIBLE counts as showing, so an INVISIBLE view is also made visible here.
        if (!isShowing()) {
            setVisibility(VISIBLE);
        }
    }

    public void hide() {
        // An INVISIBLE view is not showing, so it stays INVISIBLE rather than becoming GONE.
        if (isShowing()) {
            setVisibility(GONE);
        }
    }

    public void dismiss() {
        if (isShowing()) {
            // hide() repeats the same check.
            hide();
        }
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    /**
     * 取两个方向缩放比例中较小的一个
     */
    private float computeScale(int u, int v, int a, int b) {
        // Returns the smaller of the two per-axis ratios, so a u×v box scaled by it fits inside
        // a×b; for 640×960 into 1280×720, f1 = 2.0 and f2 = 0.75, giving 0.75.
        float f1 = (float) a / u;
        float f2 = (float) b / v;
        return f1 < f2 ? f1 : f2;
    }

    public void setOnAdListener(AdListener listener) {
        adListener = listener;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }
}
