// Stand-in for Unity's UnityPlayer: UnitySendMessage writes each message to the log, tag "Unity".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    /**
     * Calls no GameObject method, unlike Unity, which invokes function on target.
     */
    public static void UnitySendMessage(String target, String function, String message) {
        Log.i("Unity", target + "." + function + " " + message);
    }
}
