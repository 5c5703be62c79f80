// Stand-in for the Unity engine's player, which is not part of this project (see README): it logs
// the messages sent to the engine.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    /**
     * Only logs; Unity calls that GameObject's method.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("UnityPlayer", gameObject + "." + method + "(" + message + ")");
    }
}
