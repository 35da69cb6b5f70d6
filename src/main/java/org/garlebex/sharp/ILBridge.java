package org.garlebex.sharp;

import android.util.Log;

/**
 * 游戏C#端调用的桥接类
 */
public class ILBridge {
    private static final String TAG = "ILBridge";
    private static int mediaFlag = 0;

    // set by the game
    public static void setMediaFlag(int flag) {
        Log.d(TAG, "setMediaFlag: " + flag);
        mediaFlag = flag;
    }

    public static int getMediaFlag() {
        return mediaFlag;
    }

    // no address for ad event data is named, so each event is one log line
    public static void dataUploadAd(int type, int event) {
        Log.i(TAG, "dataUploadAd: type=" + type + ", event=" + event);
    }
}
