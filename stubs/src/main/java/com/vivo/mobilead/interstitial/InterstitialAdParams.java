// Stand-in for the vivo ad SDK, which is not to be had here: only what this project calls.
package com.vivo.mobilead.interstitial;

public class InterstitialAdParams {

    public static class Builder {

        public Builder(String positionId) {
        }

        public InterstitialAdParams build() {
            return new InterstitialAdParams();
        }
    }
}
