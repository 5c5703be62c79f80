// Stand-in for the game engine's native bridge, which is not part of this project (see README):
// it logs what it is told.
package com.jalnoren.bbmodule.system.jni;

import android.util.Log;

public class CallNative {

    public static void postNotification(String name) {
        Log.i("CallNative", "postNotification " + name);
    }
}
