/*
 * Entry screen that makes an empty frame its whole content, sets up resources, then passes the
 * frame to the media loader and the redirector.
 */
package org.garlebex.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import org.garlebex.util.ResourceUtils;
import org.garlebex.vms.VMSRedirector;
import org.garlebex.vms.media.VMSMediaManager;

public class PlayerMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        ResourceUtils.init(this);
        // This call gets the application context rather than the activity, unlike the loader call
        // below.
        VMSMediaManager.initContext(getApplication());
        VMSMediaManager.initLoader(this, container);
        VMSRedirector.init(this, container);
    }
}
