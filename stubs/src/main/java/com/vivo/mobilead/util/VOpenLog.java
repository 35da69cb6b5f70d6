// Stand-in for the vivo ad SDK, which is not to be had here: only what this project calls.
package com.vivo.mobilead.util;

public class VOpenLog {

    // the stand-in writes no SDK log of its own
    public static void setEnableLog(boolean enable) {
    }
}
