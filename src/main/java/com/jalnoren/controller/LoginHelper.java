/*
 * Starts LoginActivity from App.currentActivity, which must be set, with the caller's code as the
 * "from" extra; the result returns to that activity's onActivityResult under requestCode.
 */
package com.jalnoren.controller;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.account.LoginActivity;
import com.jalnoren.app.App;

public class LoginHelper {

    /** Starts the sign-in screen; its result comes back to the current activity. */
    public static void startLogin(int from, int requestCode) {
        Activity activity = App.get().currentActivity;
        activity.startActivityForResult(new Intent(activity, LoginActivity.class).putExtra("from", from), requestCode);
    }
}
