// Stand-in for Unity's engine, which is not here: the game is not running, so a message for it is logged.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String obj, String method, String msg) {
        Log.d("Unity", "UnitySendMessage: " + obj + "." + method + "(" + msg + ")");
    }
}
