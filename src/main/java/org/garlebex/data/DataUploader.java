/*
 * Integer codes naming the ad kinds and the events that can happen to an ad.
 */
package org.garlebex.data;

/**
 * 广告事件上报的类型和事件
 */
public class DataUploader {
    public static final int AD_TYPE_BANNER = 1;
    public static final int AD_TYPE_INTERSTITIAL = 2;
    public static final int AD_TYPE_INTERSTITIAL_NATIVE = 3;
    public static final int AD_TYPE_REWARDED_VIDEO = 4;

    /**
     * Event codes restart at 1, so they overlap the ad kind codes above.
     */
    public static final int AD_EVT_SHOW = 1;
    public static final int AD_EVT_CLICK = 2;
    public static final int AD_EVT_CLOSED = 3;
    public static final int AD_EVT_LOAD_FAIL = 4;
    public static final int AD_EVT_PLAYED = 5;
}
