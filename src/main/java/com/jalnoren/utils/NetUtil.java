/*
 * Two status checks: whether the system reports an active network that is connected, and the
 * stored login flag.
 */
package com.jalnoren.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalnoren.app.App;

public class NetUtil {

    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null with no network, which counts as not connected.
        return info != null && info.isConnected();
    }

    /** The login state that the sign-in service keeps in the app's preferences. */
    public static boolean isLoggedIn() {
        return App.get().sharedPreferences.getBoolean("logged_in", false);
    }
}
