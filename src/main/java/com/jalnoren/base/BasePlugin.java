/*
 * Base of the main screen's plug-ins: MainActivity sets mActivity before calling onCreate, then
 * forwards each lifecycle call, activity results and finish to every plug-in in a fixed order.
 */
package com.jalnoren.base;

import android.app.Activity;
import android.content.Intent;

/**
 * A plug-in of the main screen, which gives it its activity and hands on the lifecycle calls.
 */
public abstract class BasePlugin {

    protected Activity mActivity;

    public abstract void onCreate();

    protected abstract void onResume();

    protected abstract void onPause();

    public abstract void onStop();

    public abstract void onDestory();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onFinish();
}
