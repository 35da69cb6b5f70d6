/*
 * Tests VMSMediaManager paths other than the loaders: the rewarded video played from a translucent
 * activity, the gate on showing ads, and the lookup of resource ids by name. Gate flags are
 * changed inside try blocks and reset in finally so other tests keep the defaults.
 */
package org.garlebex.vms.media;

import static org.garlebex.data.DataUploader.AD_EVT_SHOW;
import static org.garlebex.data.DataUploader.AD_TYPE_REWARDED_VIDEO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.garlebex.AppTest;
import org.garlebex.R;
import org.garlebex.player.PlayerMainActivity;
import org.garlebex.sharp.ILBridge;
import org.garlebex.util.ResourceUtils;
import org.junit.Test;
import org.robolectric.Robolectric;

public class VMSMediaManagerTest extends AppTest {

    @Test
    public void translucentActivityPlaysTheVideoUntilCloseAll() throws Exception {
        PlayerMainActivity host = launch();
        VMSMediaManager._LoadVideo();
        Intent started = shadowOf(host).getNextStartedActivity();
        // The started activity carries media type 3 and is declared with the translucent, no-title
        // theme.
        assertEquals(3, started.getIntExtra("TRANSLUCENT_MEDIA_TYPE_NAME", 0));
        assertEquals(android.R.style.Theme_Translucent_NoTitleBar,
                host.getPackageManager().getActivityInfo(started.getComponent(), 0).theme);

        // Building the activity from the captured intent plays the video, which is reported as a
        // show.
        TranslucentActivity translucent = Robolectric.buildActivity(TranslucentActivity.class, started).setup().get();
        assertTrue(reported(AD_TYPE_REWARDED_VIDEO, AD_EVT_SHOW));
        assertFalse(translucent.isFinishing());
        // closeAll finishes the open translucent activity.
        TranslucentActivity.closeAll();
        assertTrue(translucent.isFinishing());
    }

    @Test
    public void mediaFlagGatesTheAds() {
        // isUnlimited is turned off so the gate is tested, and turned back on in finally.
        VMSMediaManager.isUnlimited = false;
        try {
            assertFalse(VMSMediaManager.canShowAD());
            // With the flag at 0, isForeground returns false on all 200 calls, so repeated polling
            // does not change the answer here.
            for (int i = 0; i < 200; i++) {
                assertFalse(VMSMediaManager.isForeground());
            }
            // Setting media flag 3 through ILBridge is expected to open the gate.
            ILBridge.setMediaFlag(3);
            assertTrue(VMSMediaManager.canShowAD());
        } finally {
            VMSMediaManager.isUnlimited = true;
            // Reset to 0, the value the flag holds before the game sets it.
            ILBridge.setMediaFlag(0);
        }
    }

    @Test
    public void resourcesAreFoundByTypeAndName() {
        launch();
        // Each name resolves to the id the R class holds, both through ResourceUtils and through
        // VMSMediaManager's wrappers.
        assertEquals(R.layout.layout_stream_tiny_image, ResourceUtils.getResourceLayout("layout_stream_tiny_image"));
        assertEquals(R.id.iv_close, ResourceUtils.getResourceId("iv_close"));
        assertEquals(R.drawable.bg_open_btn, ResourceUtils.getResourceDrawable("bg_open_btn"));
        assertEquals(R.color.zhexin_fb_text_color, ResourceUtils.getResourceColor("zhexin_fb_text_color"));
        assertEquals(R.layout.layout_stream_no_image, VMSMediaManager.getLayoutResourceId("layout_stream_no_image"));
        assertEquals(R.id.btn_install, VMSMediaManager.getResourceId("btn_install"));
        assertEquals(R.drawable.bg_detail_btn, VMSMediaManager.getResourceDrawable("bg_detail_btn"));
        assertEquals(R.color.zhexin_fb_text_color, VMSMediaManager.getResourceColor("zhexin_fb_text_color"));
        // A name with no matching resource gives 0 rather than an exception.
        assertEquals(0, ResourceUtils.getResourceLayout("layout_missing"));
        assertEquals(0, VMSMediaManager.getIdResourceId("iv_missing"));
    }
}
