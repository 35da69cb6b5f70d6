/*
 * Transparent screen that starts loading one ad form, picked by an intent extra, and tracks every
 * live instance so all can be closed together.
 */
package org.garlebex.vms.media;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 透明Activity，在其上展示广告
 */
public class TranslucentActivity extends Activity {
    /**
     * Static, so it spans all instances; entries are added in onCreate and removed in onDestroy.
     */
    private static final List<TranslucentActivity> openActivities = new ArrayList<>();

    public static void closeAll() {
        Log.d("VMS_MEDIA", "TranslucentActivity calling closeAll(), count=" + openActivities.size());
        for (TranslucentActivity activity : openActivities) {
            activity.finish();
        }
        // Emptied at once because finish() only requests destruction, so later onDestroy removals
        // find nothing left.
        openActivities.clear();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openActivities.add(this);
        // A missing extra gives 0, which matches no case, so nothing loads; 1 is interstitial, 2
        // native, 3 video.
        int mediaType = getIntent().getIntExtra("TRANSLUCENT_MEDIA_TYPE_NAME", 0);
        Log.d("VMS_MEDIA", "TranslucentActivity -> onCreate, mediaType=" + mediaType);
        switch (mediaType) {
            case 1:
                VMSMediaManager.loadInter();
                break;
            case 2:
                VMSMediaManager.loadNative();
                break;
            case 3:
                VMSMediaManager.loadVideo();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        openActivities.remove(this);
        super.onDestroy();
    }
}
