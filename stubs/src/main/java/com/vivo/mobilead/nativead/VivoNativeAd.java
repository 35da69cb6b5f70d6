// Stand-in for the vivo ad SDK, which is not to be had here: only what this project calls.
// It answers with the ads queued by queueAd, or with no ad when none is queued.
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;

import java.util.ArrayList;
import java.util.List;

public class VivoNativeAd {
    private static final List<NativeResponse> queued = new ArrayList<>();
    private final NativeAdListener listener;

    public static void queueAd(NativeResponse response) {
        queued.add(response);
    }

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (queued.isEmpty()) {
            listener.onNoAD(new AdError(0, "no ad"));
            return;
        }
        List<NativeResponse> ads = new ArrayList<>(queued);
        queued.clear();
        for (NativeResponse ad : ads) {
            ad.listener = listener;
        }
        listener.onADLoaded(ads);
    }
}
