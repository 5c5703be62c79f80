/*
 * Hosts the three plug-ins and relays every Activity lifecycle event to them in array order:
 * banner, then BBAdA000, then alarm. Each plug-in gets this activity before its onCreate, and the
 * activity records itself in App.mainActivity so static helpers such as AdManager can reach
 * pluginBanner. Plug-ins run after the framework's own handling for every event except finish,
 * where they run first.
 */
package com.jalnoren.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.jalnoren.app.App;
import com.jalnoren.plugin.banner.PluginBanner;
import com.jalnoren.plugin.bbada000.PluginBBAdA000;
import com.jalnoren.plugin.bbalarm.PluginBBAlarm;

/**
 * The main screen: it creates the plug-ins and hands on every lifecycle call. The game engine that
 * would call the plug-ins' public methods is not part of this project; it reaches them here.
 */
public class MainActivity extends Activity {

    /**
     * Public and final so outside code can call the plug-ins directly; the plugins array below
     * holds these same objects.
     */
    public final PluginBanner pluginBanner = new PluginBanner();
    public final PluginBBAdA000 pluginBBAdA000 = new PluginBBAdA000();
    public final PluginBBAlarm pluginBBAlarm = new PluginBBAlarm();
    /**
     * Field initialisers run in order, so the three plug-ins exist when this array is built; this
     * order is the order every call reaches them.
     */
    private final BasePlugin[] plugins = {pluginBanner, pluginBBAdA000, pluginBBAlarm};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty FrameLayout is the root, so views added later with addContentView lie over it.
        setContentView(new FrameLayout(this));
        App.get().mainActivity = this;
        for (BasePlugin plugin : plugins) {
            // Set before onCreate so that a plug-in's onCreate can already use mActivity.
            plugin.mActivity = this;
            plugin.onCreate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (BasePlugin plugin : plugins) {
            plugin.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (BasePlugin plugin : plugins) {
            plugin.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (BasePlugin plugin : plugins) {
            plugin.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (BasePlugin plugin : plugins) {
            plugin.onDestory();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (BasePlugin plugin : plugins) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void finish() {
        // Plug-ins are told before super.finish(), while the activity is still running.
        for (BasePlugin plugin : plugins) {
            plugin.onFinish();
        }
        super.finish();
    }
}
