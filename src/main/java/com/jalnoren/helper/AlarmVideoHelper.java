/*
 * Opens HintActivity with the hint type as its "tipType" extra.
 */
package com.jalnoren.helper;

import android.content.Context;
import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.plugin.bbalarm.act.HintActivity;

public class AlarmVideoHelper {

    /** Shows the hint screen of the type, in a task of its own when newTask is set. */
    public static void showVideoHint(String type, boolean newTask) {
        // The application context has no task, so starting from it needs FLAG_ACTIVITY_NEW_TASK;
        // otherwise currentActivity, which must be set, starts it in its own task.
        Context from = newTask ? App.get() : App.get().currentActivity;
        Intent intent = new Intent(from, HintActivity.class).putExtra("tipType", type);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }
}
