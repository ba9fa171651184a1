// Stand-in for Unity's player: a message sent to the game's scripts is logged under tag "Unity".
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    /**
     * Unlike Unity, which calls the method on the named game object, this only logs.
     */
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
