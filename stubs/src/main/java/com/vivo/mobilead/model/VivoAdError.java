// Stand-in for the vivo ad SDK, which is not to be had here: only what this project calls.
package com.vivo.mobilead.model;

import com.vivo.ad.model.AdError;

public class VivoAdError extends AdError {

    public VivoAdError(int code, String msg) {
        super(code, msg);
    }
}
