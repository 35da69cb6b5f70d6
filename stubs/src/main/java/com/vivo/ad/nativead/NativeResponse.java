// Stand-in for the vivo ad SDK, which is not to be had here: only what this project calls.
// It gives back the values it was made with.
package com.vivo.ad.nativead;

import android.view.View;

import java.util.List;

public class NativeResponse {
    private final int materialMode;
    private final int adType;
    private final int appStatus;
    private final String title;
    private final String desc;
    private final String iconUrl;
    private final List<String> imgUrl;
    private final int[] imgDimensions;
    private final String adMarkUrl;
    private final String adMarkText;
    private final String adTag;
    public NativeAdListener listener; // set by VivoNativeAd when it hands the ad on

    public NativeResponse(int materialMode, int adType, int appStatus, String title, String desc, String iconUrl,
                          List<String> imgUrl, int[] imgDimensions, String adMarkUrl, String adMarkText, String adTag) {
        this.materialMode = materialMode;
        this.adType = adType;
        this.appStatus = appStatus;
        this.title = title;
        this.desc = desc;
        this.iconUrl = iconUrl;
        this.imgUrl = imgUrl;
        this.imgDimensions = imgDimensions;
        this.adMarkUrl = adMarkUrl;
        this.adMarkText = adMarkText;
        this.adTag = adTag;
    }

    public int getMaterialMode() {
        return materialMode;
    }

    public int getAdType() {
        return adType;
    }

    public int getAPPStatus() {
        return appStatus;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<String> getImgUrl() {
        return imgUrl;
    }

    public int[] getImgDimensions() {
        return imgDimensions;
    }

    public String getAdMarkUrl() {
        return adMarkUrl;
    }

    public String getAdMarkText() {
        return adMarkText;
    }

    public String getAdTag() {
        return adTag;
    }

    // a click on the ad view or its button is the ad's click
    public void registerView(View adView, View button) {
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(NativeResponse.this);
            }
        };
        adView.setOnClickListener(click);
        if (button != null) {
            button.setOnClickListener(click);
        }
    }
}
