/*
 * Loads a full-screen interstitial ad, shows it as soon as it is ready, and reports its events
 * through ILBridge. init must run before load, because it stores the host Activity and a params
 * builder for the position id from Constants. Each load creates a new ad object and starts loading
 * it on the UI thread. When the SDK reports the ad ready, onAdReady shows it at once, also on the
 * UI thread.
 */
package org.garlebex.vms.media;

import android.app.Activity;
import android.util.Log;

import com.vivo.mobilead.interstitial.InterstitialAdParams;
import com.vivo.mobilead.interstitial.VivoInterstitialAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

import org.garlebex.data.DataUploader;
import org.garlebex.sharp.ILBridge;

public class InterstitialLoader implements IAdListener {
    private VivoInterstitialAd mInter;
    private Activity mHost;
    private InterstitialAdParams.Builder builder;
    public void init(Activity activity) {
        Log.d("VMS_MEDIA", "InterstitialLoader calling init(Activity), INTERSTIAL_POS_ID=" + Constants.INTERSTITIAL_POSITION_ID);
        builder = new InterstitialAdParams.Builder(Constants.INTERSTITIAL_POSITION_ID);
        mHost = activity;
    }
    public void load() {
        Log.d("VMS_MEDIA", "InterstitialLoader calling load()");
        // If load is called before init, both mHost and builder are null, so the call logs and
        // returns.
        if(mHost == null) {
            Log.e("VMS_MEDIA", "InterstitialLoader error in load: mHost is null!");
            return;
        }
        // Each call builds a new ad, and the previous reference in mInter is dropped.
        mInter = new VivoInterstitialAd(mHost, builder.build(), this);
        mHost.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("VMS_MEDIA", "InterstitialLoader -> load() inner thread");
                mInter.load();
            }
        });
    }
    @Override
    public void onAdReady() {
        Log.i("VMS_MEDIA", "InterstitialLoader onAdReady");
        // Guards against a ready callback arriving when no ad has been created.
        if (null == mInter) {
            return;
        }
        Log.d("VMS_MEDIA", "InterstitialLoader -> onAdReady, normal show");
        // Nothing else shows the ad, so it is displayed as soon as it is ready.
        mHost.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("VMS_MEDIA", "InterstitialLoader -> showAd() inner thread");
                mInter.showAd();
            }
        });
    }

    @Override
    public void onAdClick() {
        Log.i("VMS_MEDIA", "Interstitial onAdClick");
        ILBridge.dataUploadAd(DataUploader.AD_TYPE_INTERSTITIAL, DataUploader.AD_EVT_CLICK);
    }

    @Override
    public void onAdClosed() {
        Log.i("VMS_MEDIA", "Interstitial onAdClosed");
        ILBridge.dataUploadAd(DataUploader.AD_TYPE_INTERSTITIAL, DataUploader.AD_EVT_CLOSED);
    }

    @Override
    public void onAdFailed(VivoAdError vivoAdError) {
        Log.e("VMS_MEDIA", "Interstitial onAdFailed: " + vivoAdError);
        ILBridge.dataUploadAd(DataUploader.AD_TYPE_INTERSTITIAL, DataUploader.AD_EVT_LOAD_FAIL);
    }

    @Override
    public void onAdShow() {
        Log.i("VMS_MEDIA", "Interstitial onAdShow");
        ILBridge.dataUploadAd(DataUploader.AD_TYPE_INTERSTITIAL, DataUploader.AD_EVT_SHOW);
    }
}
