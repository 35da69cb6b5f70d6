// Stand-in for the vivo ad SDK, which is not to be had here: only what this project calls.
// The ad answers at once, as a network that has an ad would.
package com.vivo.mobilead.banner;

import android.app.Activity;
import android.view.View;

import com.vivo.mobilead.listener.IAdListener;

public class VivoBannerAd {
    private View adView;

    public VivoBannerAd(Activity activity, BannerAdParams params, final IAdListener listener) {
        adView = new View(activity);
        adView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        listener.onAdReady();
    }

    public View getAdView() {
        return adView;
    }

    // the stand-in's view has no close button
    public void setShowClose(boolean showClose) {
    }

    public void destroy() {
        adView = null;
    }
}
