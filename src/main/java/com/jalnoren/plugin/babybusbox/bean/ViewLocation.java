/*
 * Holds sizes and offsets for the views of the same screen, filled once in the constructor with a
 * landscape or a portrait set depending on App's isPortrait flag. The values are plain numbers;
 * nothing here scales them by screen density. Fields that the chosen init method does not assign
 * keep their declared defaults, which are 0 for most floats and 0 for the two ints.
 */
package com.jalnoren.plugin.babybusbox.bean;

import com.jalnoren.app.App;

public class ViewLocation {

    public float IvIconSize = 0;
    public float IvIconLeft = 0;
    public float IvIconBottom = 0;
    public float IvIconEnjoyBottom = 0;
    public float IvBackBtnSize = 0;
    public float LyShowBgWidth = 0;
    public float LyShowBgHeight = 0;
    public float LyShowBgDefaultHeight = 0;
    public float LyShowBgLeft = 0;
    public float LyShowBgTop = 0;
    public float SvWidth = 0;
    public float SvHeight = 0;
    public float SvLeft = 0;
    public float SvTop = 0;
    public float LyTitleWidth = 0;
    public float LyTitleHeight = 0;
    public float LyTitleLeft = 0;
    public float LyTitleTop = 0;
    /**
     * IvTitleWidth, TvTitleSize and TvTitleLeft are assigned by neither init method, so these
     * defaults of 32, 52 and 10 apply in both orientations.
     */
    public float IvTitleWidth = 32;
    public float TvTitleSize = 52;
    public float TvTitleLeft = 10;
    public float LyBottomTitleTop = 0;
    public float IvNetBgWidth = 0;
    public float IvNetBgHeight = 0;
    public float IvNetBgTop = 0;
    public float IvNetBgRight = 0;
    public float IvNetStateWidth = 0;
    public float IvNetStateHeight = 0;
    public float IvQiQiWidth = 0;
    public float IvQiQiHeight = 0;
    public float IvQiQiLeft = 0;
    public float IvQiQiRight = 0;
    public float IvQiQiBottom = 0;
    /**
     * OneLineNum and DefaultSize have no initializer, but each init method sets both: 4 and 8 in
     * landscape, 3 and 9 in portrait.
     */
    public int OneLineNum;
    public float RvContentWidth = 0;
    public float RvContentTopWith1Data = 0;
    public float RvContentTopWith2Data = 0;
    public float RvEnjoyHeight = 0;
    public float RvEnjoyBottom = 0;
    public float RvEnjoyTop = 0;
    public float RvContentLeft = 0;
    public int DefaultSize;

    public ViewLocation() {
        if (App.getInstance().isPortrait){
            initVerticalLocation();
        }else {
            initHorizonLocation();
        }
    }

    /**
     * In landscape the show background and the scroll view share one rectangle, 756 by 484 placed
     * at 38, 30, and LyShowBgDefaultHeight is 0.
     */
    private void initHorizonLocation() {
        IvBackBtnSize = 80;
        LyShowBgWidth = 756;
        LyShowBgHeight = 484;
        LyShowBgDefaultHeight = 0;
        LyShowBgLeft = 38;
        LyShowBgTop = 30;
        SvWidth = 756;
        SvHeight = 484;
        SvLeft = 38;
        SvTop = 30;
        IvNetBgWidth = 132;
        IvNetBgHeight = 132;
        IvNetBgTop = 20;
        IvNetBgRight = 18;
        IvNetStateWidth = 53;
        IvNetStateHeight = 53;
        IvQiQiWidth = 180;
        IvQiQiHeight = 223;
        IvQiQiLeft = 0;
        IvQiQiRight = 0;
        IvQiQiBottom = 10;
        IvIconSize = 142;
        IvIconLeft = 35;
        IvIconBottom = 38;
        LyTitleWidth = 676;
        LyTitleHeight = 31;
        LyTitleLeft = 38;
        LyTitleTop = 31;
        LyBottomTitleTop = 1;
        OneLineNum = 4;
        RvContentWidth = 738.5f;
        RvEnjoyHeight = 142;
        RvEnjoyBottom = 0;
        IvIconEnjoyBottom = 35;
        RvContentLeft = 49;
        // RvEnjoyTop equals RvContentTopWith1Data in both orientations, 80 here and 94 in
        // portrait, while the two-data offset is much smaller (18 here, 27 in portrait).
        RvEnjoyTop = 80;
        RvContentTopWith1Data = 80;
        RvContentTopWith2Data = 18;
        DefaultSize = 8;
    }

    /**
     * In portrait LyShowBgDefaultHeight is nonzero, 622 against a full height of 832. IvQiQiRight
     * is not assigned here, so it keeps its default of 0.
     */
    private void initVerticalLocation() {
        IvBackBtnSize = 71;
        LyShowBgWidth = 504;
        LyShowBgHeight = 832;
        LyShowBgDefaultHeight = 622;
        LyShowBgLeft = 18;
        LyShowBgTop = 78;
        SvWidth = 504;
        SvHeight = 832;
        SvLeft = 18;
        SvTop = 78;
        IvNetBgWidth = 293;
        IvNetBgHeight = 52;
        IvNetBgTop = 12;
        IvNetBgRight = 0;
        IvNetStateWidth = 112;
        IvNetStateHeight = 33;
        IvQiQiWidth = 290;
        IvQiQiHeight = 209;
        IvQiQiLeft = 110;
        IvQiQiBottom = 24;
        IvIconSize = 128;
        IvIconLeft = 32;
        IvIconBottom = 44;
        LyTitleWidth = 448;
        LyTitleHeight = 31;
        LyTitleLeft = 28;
        LyTitleTop = 38;
        LyBottomTitleTop = 14;
        OneLineNum = 3;
        RvContentWidth = 480;
        RvEnjoyHeight = 288;
        RvEnjoyBottom = 46;
        IvIconEnjoyBottom = 32;
        RvContentLeft = 24;
        RvEnjoyTop = 94;
        RvContentTopWith1Data = 94;
        RvContentTopWith2Data = 27;
        DefaultSize = 9;
    }
}
