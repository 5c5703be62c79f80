/*
 * Holds drawable resource ids for a background, a network background, the 2G, 3G, 4G and no-wifi
 * state icons and the qiqi image. The constructor reads App's isPortrait flag and runs exactly one
 * of the two init methods, so every field is filled from the portrait set or the landscape set.
 * The flag is read only there, so after a rotation a new instance is needed for the other set.
 */
package com.jalnoren.plugin.babybusbox.bean;

import com.jalnoren.app.App;
import com.jalnoren.plugin.babybusbox.R;

public class ViewId {
    public int BoxBg = 0;
    public int NetBg = 0;
    public int State3G = 0;
    public int State2G = 0;
    public int State4G = 0;
    public int stateNoWifi = 0;
    public int qiqi= 0;

    public ViewId() {

        if (App.getInstance().isPortrait){
            initVerticalId();
        }else {
            initHorizonId();
        }
    }

    private void initHorizonId() {
        BoxBg = R.drawable.bg_lan_box;
        NetBg = R.drawable.bg_lan_net;
        State2G = R.drawable.iv_lan_2g;
        State3G = R.drawable.iv_lan_3g;
        State4G = R.drawable.iv_lan_4g;
        stateNoWifi = R.drawable.iv_lan_nowifi;
        qiqi = R.drawable.iv_lan_qiqi;
    }

    private void initVerticalId() {
        BoxBg = R.drawable.bg_por_box;
        NetBg = R.drawable.bg_por_net;
        State2G = R.drawable.iv_por_2g;
        State3G = R.drawable.iv_por_3g;
        State4G = R.drawable.iv_por_4g;
        stateNoWifi = R.drawable.iv_por_nowifi;
        qiqi = R.drawable.iv_por_qiqi;
    }
}
