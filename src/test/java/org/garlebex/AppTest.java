/*
 * Base for the Robolectric tests: builds the app's launcher intent, starts the activity it names,
 * and counts log lines so tests can check effects that leave nothing but a log line. reported
 * rebuilds the exact line ILBridge.dataUploadAd writes for an ad event.
 */
package org.garlebex;

import android.content.Context;
import android.content.Intent;

import org.garlebex.player.PlayerMainActivity;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as Android does, and reads what it logged. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static Intent launchIntent() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    protected static PlayerMainActivity launch() {
        // setup() drives the activity through creation to a visible, resumed state before
        // returning it.
        return Robolectric.buildActivity(PlayerMainActivity.class, launchIntent()).setup().get();
    }

    protected static int logged(String tag, String msg) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Only exact matches count, so a message that differs in any character is not counted.
            if (item.msg.equals(msg)) {
                count++;
            }
        }
        return count;
    }

    protected static boolean reported(int type, int event) {
        return logged("ILBridge", "dataUploadAd: type=" + type + ", event=" + event) > 0;
    }
}
