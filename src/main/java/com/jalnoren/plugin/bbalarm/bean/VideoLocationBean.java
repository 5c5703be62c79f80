/*
 * Chooses one of two fixed layouts for the hint screen in design units, which LayoutUtil
 * multiplies by App.scale; the constructor picks by isVertical, and the public fields are read
 * directly.
 */
package com.jalnoren.plugin.bbalarm.bean;

/**
 * Sizes of the hint screen in the 960 x 540 design: the white frame, the 16:9 video inside it and
 * the close button at the frame's top-right corner, for portrait or landscape.
 */
public class VideoLocationBean {

    public float LyFrameWidth = 0;
    public float LyFrameHeight = 0;
    public float LyFrameMarginLeft = 0;
    public float LyFrameMarginTop = 0;
    public float VideoViewWidth = 0;
    public float VideoViewHeight = 0;
    public float VideoViewMarginLeft = 0;
    public float VideoViewMarginTop = 0;
    public float CloseViewSize = 0;
    public float CloseViewMarginTop = 0;
    public float CloseViewMarginRight = 0;

    public VideoLocationBean(boolean isVertical) {
        if (isVertical) {
            initVerticalLocation();
        } else {
            initHorizonLocation();
        }
    }

    private void initHorizonLocation() {
        // Landscape centres the frame on 960 x 540: (960 - 720) / 2 = 120 and (540 - 425) / 2 =
        // 57; the video sits 10 inside at 130, 67, and 700 x 394 is about 16:9.
        LyFrameWidth = 720;
        LyFrameHeight = 425;
        LyFrameMarginLeft = 120;
        LyFrameMarginTop = 57;
        VideoViewWidth = 700;
        VideoViewHeight = 394;
        VideoViewMarginLeft = 130;
        VideoViewMarginTop = 67;
        CloseViewSize = 64;
        CloseViewMarginTop = 30;
        CloseViewMarginRight = 90;
    }

    private void initVerticalLocation() {
        // Portrait uses a 540-wide design: (540 - 500) / 2 = 20 centres the frame, the video sits
        // 10 inside at 30, 340, and 480 x 270 is exactly 16:9.
        LyFrameWidth = 500;
        LyFrameHeight = 301;
        LyFrameMarginLeft = 20;
        LyFrameMarginTop = 330;
        VideoViewWidth = 480;
        VideoViewHeight = 270;
        VideoViewMarginLeft = 30;
        VideoViewMarginTop = 340;
        CloseViewSize = 64;
        CloseViewMarginTop = 300;
        CloseViewMarginRight = 6;
    }
}
