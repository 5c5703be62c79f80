/*
 * Alarm plugin whose only active method is showHint; every lifecycle callback is empty. A hint is
 * shown only after three checks pass: alarms are enabled, the per-type check passes, and the app
 * is in the foreground. If any check fails, it returns quietly. The hint then either goes to
 * AlarmVideoHelper as an external video hint or starts HintActivity with the type as the "tipType"
 * extra.
 */
package com.jalnoren.plugin.bbalarm;

import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.helper.AlarmHelper;
import com.jalnoren.helper.AlarmVideoHelper;
import com.jalnoren.manager.StateManager;
import com.jalnoren.utils.Logger;
import com.jalnoren.plugin.bbalarm.act.HintActivity;

public class PluginBBAlarm extends BasePlugin {
    @Override
    public void onCreate() {

    }

    @Override
    protected void onResume() {

    }

    @Override
    protected void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestory() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onFinish() {

    }

    public void showHint(String type) {
        Logger.log("showHint = " + type);
        if (!AlarmHelper.isAlarmOpen()) {
            return;
        }
        // Type "4" has its own check. Every other value, including null, shares one check.
        if (!canShowHint(type)) {
            return;
        }
        if (!App.isForeground) {
            return;
        }

        if (AlarmHelper.isExternalHint()) {
            // The external path always passes "1", whatever type was requested. The flag is true
            // when StateManager reports the app as inactive.
            AlarmVideoHelper.showVideoHint("1", !StateManager.getInstance().isActive());
        } else {
            Intent intent = new Intent();
            // HintActivity reads this extra to choose which video to play.
            intent.putExtra("tipType", type);
            // Launched from the app's main activity held by App, not from this plugin.
            intent.setClass(App.get().mainActivity, HintActivity.class);
            App.get().mainActivity.startActivity(intent);
        }
    }

    private boolean canShowHint(String type) {
        if ("4".equals(type)) {
            return AlarmHelper.canShowType4Hint();
        }
        return AlarmHelper.canShowOtherHint();
    }
}
