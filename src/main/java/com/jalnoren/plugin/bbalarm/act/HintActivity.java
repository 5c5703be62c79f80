/*
 * Full-screen video hint: a dim layer, a white frame, a video view and a close button, all stacked
 * in one RelativeLayout. initData must run before initView, because initData sets the orientation
 * flag, the VideoLocationBean sizes for that orientation, and the video URI chosen from the
 * "tipType" extra. Pausing saves the playback position, and resuming seeks back to it. Tapping
 * close or finishing playback both go through releaseAndFinish, which frees any bitmaps and
 * finishes with a fade.
 */
package com.jalnoren.plugin.bbalarm.act;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalnoren.app.App;
import com.jalnoren.helper.AlarmHelper;
import com.jalnoren.plugin.bbalarm.R;
import com.jalnoren.utils.BitmapUtil;
import com.jalnoren.utils.LayoutUtil;
import com.jalnoren.utils.ScreenUtil;
import com.jalnoren.plugin.bbalarm.bean.VideoLocationBean;
import com.jalnoren.widget.BBImageView;
import com.jalnoren.widgets.BBActivity;
import com.jalnoren.widgets.BBVideoView;

/**
 * 视频提示类
 */
public class HintActivity extends BBActivity implements BBVideoView.PlayerViewCallback {

    /**
     * Filled from getCurrentPosition in onPause. It stays 0 until the first pause, so the first
     * resume starts from the beginning.
     */
    private int savedPosition;//暂停时属性进度
    private boolean isVertical;//是否为竖屏尺寸

    private String videoUri;
    private BBVideoView videoView;

    private RelativeLayout rootLayout;

    private VideoLocationBean locationBean;

    private Bitmap backgroundBitmap;
    private Bitmap croppedBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * A missing or unrecognised tipType leaves videoUri null, and addVideoView then passes that
     * null to Uri.parse.
     */
    private void resolveVideoUri() {
        String tipType = getIntent().getStringExtra("tipType");
        if ("2".equals(tipType)) {
            videoUri = AlarmHelper.getType2VideoUri();
        } else if ("3".equals(tipType)) {
            videoUri = AlarmHelper.getType3VideoUri();
        } else if ("4".equals(tipType)) {
            videoUri = AlarmHelper.getType4VideoUri();
        } else if ("1".equals(tipType)) {
            videoUri = AlarmHelper.getType1VideoUri();
        }
    }

    @Override
    protected void onResume() {
        // videoView is null until initView has run, so resuming before that does nothing.
        if (videoView != null) {
            videoView.seekTo(savedPosition);
            videoView.start();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (videoView != null) {
            // The position is read before pausing, so the later seekTo restores the point the user
            // left.
            savedPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected View initContentView() {
        rootLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        rootLayout.setLayoutParams(layoutParams);
        return rootLayout;
    }

    @Override
    protected void initData() {
        // The orientation is captured once here; loadBackground reads App.get().isPortrait again
        // by itself.
        isVertical = App.get().isPortrait;
        locationBean = new VideoLocationBean(isVertical);
        resolveVideoUri();
    }

    @Override
    protected void initView() {
        // The add order sets the stacking: each view added later draws over the earlier ones, so
        // the close button sits on top of the video, the video over the white frame, and the frame
        // over the dim layer.
        addDimOverlay();
        addFrameLayout();
        addVideoView();
        addCloseButton();
    }

    /**
     * 添加半透明黑色蒙层
     */
    private void addDimOverlay() {
        RelativeLayout dimLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        dimLayout.setLayoutParams(layoutParams);
        dimLayout.setBackgroundColor(Color.BLACK);
        // Black at 60% opacity, so the screen behind stays partly visible.
        dimLayout.setAlpha(0.6F);
        rootLayout.addView(dimLayout);
    }

    /**
     * 添加背景图片
     */
    private void addBackgroundImage() {
        BBImageView bgImageView = new BBImageView(this);
        RelativeLayout.LayoutParams bgLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        bgImageView.setLayoutParams(bgLayoutParams);
        // The crop keeps a strip at the bottom of the image with height = width / screenRatio. For
        // example, width 1080 with ratio 0.5625 gives 1920; from a 2340-high bitmap this skips the
        // top 420 rows. The strip must fit inside the bitmap, or createBitmap throws.
        backgroundBitmap = loadBackground();
        // 裁剪图片使其与屏幕分辨率相同，不然图片的裁剪显示会出现很方的情况
        if (isVertical) {
            int width = backgroundBitmap.getWidth();
            int height = (int) (width / App.get().screenRatio);
            croppedBitmap = Bitmap.createBitmap(backgroundBitmap, 0, Math.abs(height - backgroundBitmap.getHeight()), width, height);
        } else {
            int height = (int) (backgroundBitmap.getWidth() / App.get().screenRatio);
            croppedBitmap = Bitmap.createBitmap(backgroundBitmap, 0, backgroundBitmap.getHeight() - height, backgroundBitmap.getWidth(), height);
        }
        bgImageView.setImageBitmap(croppedBitmap);
        rootLayout.addView(bgImageView);
    }

    /**
     * 添加白色背景的边框布局
     */
    private void addFrameLayout() {
        RelativeLayout frameLayout = new RelativeLayout(this);
        LayoutUtil.setLayout(frameLayout, locationBean.LyFrameWidth,
                locationBean.LyFrameHeight, locationBean.LyFrameMarginLeft,
                locationBean.LyFrameMarginTop);
        frameLayout.setBackgroundColor(Color.WHITE);
        rootLayout.addView(frameLayout);
    }

    /**
     * 添加视频容器布局
     */
    private void addVideoView() {
        videoView = new BBVideoView(this);
        LayoutUtil.setLayout(videoView, locationBean.VideoViewWidth,
                locationBean.VideoViewHeight, locationBean.VideoViewMarginLeft,
                locationBean.VideoViewMarginTop);
        videoView.setBackgroundColor(Color.WHITE);
        videoView.setVideoURI(Uri.parse(videoUri));
        videoView.setPlayerViewCallback(this);
        rootLayout.addView(videoView);
    }

    /**
     * 添加关闭按钮
     */
    private void addCloseButton() {
        RelativeLayout closeLayout = new RelativeLayout(this);
        // Left margin 0, plus a top and a right margin. ALIGN_PARENT_RIGHT, added next, makes the
        // right margin count from the parent's right edge.
        LayoutUtil.setLayoutWithRightMargin(closeLayout, locationBean.CloseViewSize,
                locationBean.CloseViewSize, 0.0F, locationBean.CloseViewMarginTop,
                locationBean.CloseViewMarginRight);
        // The cast relies on setLayoutWithRightMargin having installed
        // RelativeLayout.LayoutParams.
        RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) closeLayout.getLayoutParams());
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ScreenUtil.setBackgroundRes(closeLayout, R.drawable.iv_close_btn);
        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                releaseAndFinish();
            }
        });
        rootLayout.addView(closeLayout);
    }

    private void releaseAndFinish() {
        // Each bitmap is recycled and then nulled, so a second call (for example a close tap after
        // playback ends) does not recycle it again; bitmaps never loaded are skipped.
        if (backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
        if (croppedBitmap != null) {
            croppedBitmap.recycle();
            croppedBitmap = null;
        }
        finish();
        // Called right after finish so that this fade pair replaces the default exit animation.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Portrait uses the vertical background drawable; otherwise the landscape one is used.
     */
    private Bitmap loadBackground() {
        return BitmapUtil.loadBitmap(this,
                App.get().isPortrait ?
                        R.drawable.ic_bg_vertical : R.drawable.ic_bg);
    }

    @Override
    public void onPlayComplete() {
        // Finishing playback closes the hint the same way as the close button.
        releaseAndFinish();
    }
}
