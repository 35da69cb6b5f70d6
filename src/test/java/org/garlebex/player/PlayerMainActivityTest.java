/*
 * Checks that the app's launcher entry opens PlayerMainActivity and that launching it wires the ad
 * code and the text overlay to it.
 */
package org.garlebex.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;

import org.garlebex.AppTest;
import org.garlebex.vms.VMSRedirector;
import org.garlebex.vms.media.Constants;
import org.garlebex.vms.media.VMSMediaManager;
import org.junit.Test;

public class PlayerMainActivityTest extends AppTest {

    @Test
    public void launcherSetsTheAdsAndTheTextOverlayGoing() {
        assertEquals(Constants.MAIN_ACTIVITY, launchIntent().getComponent().getClassName());
        PlayerMainActivity activity = launch();

        // The test expects the media manager and the text redirector to share the activity as host
        // and one container, placed under the content view.
        assertSame(activity, VMSMediaManager.mediaHost);
        assertSame(activity, VMSRedirector.mHost);
        assertSame(VMSMediaManager.mediaContainer, VMSRedirector.mContainer);
        assertSame(activity.findViewById(android.R.id.content), VMSMediaManager.mediaContainer.getParent());
        assertTrue(VMSMediaManager.mediaContainer.getChildAt(0) instanceof LinearLayout);
        // The ad SDK is expected to be initialised exactly once, with the configured app id.
        assertEquals(1, logged("VivoAdManager", "init: appId=" + Constants.APP_ID));
    }
}
