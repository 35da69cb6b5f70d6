// Stand-in for the vivo ad SDK, which is not to be had here: only what this project calls.
package com.vivo.mobilead.manager;

import android.app.Application;
import android.util.Log;

public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String appId) {
        Log.d("VivoAdManager", "init: appId=" + appId);
    }
}
