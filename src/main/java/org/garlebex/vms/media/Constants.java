/*
 * Holds app-wide settings as public static fields: title and description text, a fetch timeout, an
 * app id, five ad position ids, the main activity's class name and a banner loop flag. None are
 * final, so any code can reassign them at runtime.
 */
package org.garlebex.vms.media;

public class Constants {
	public static String APP_TITLE    = "疯狂地鼠城";//应用标题
	public static String APP_DESC     = "疯狂地鼠城";//应用描述

	/**
	 * In milliseconds, so 5000 means five seconds.
	 */
	public static int FETCH_TIMEOUT = 5000;                   //请求网络超时时间，单位：毫秒

	public static String APP_ID = "YOUR_APP_ID";//唯一应用，产品id

	public static String SPLASH_POSITION_ID = "YOUR_SPLASH_POSITION_ID";                       //开屏广告位id
	public static String BANNER_POSITION_ID = "YOUR_BANNER_POSITION_ID";                       //banner广告位id
	public static String INTERSTITIAL_POSITION_ID = "YOUR_INTERSTITIAL_POSITION_ID";           //插屏广告位id
	public static String NATIVE_POSITION_ID = "YOUR_NATIVE_POSITION_ID";                       //信息流广告位id
	public static String VIDEO_POSITION_ID = "YOUR_VIDEO_POSITION_ID";                         //激励视频广告位id

	/**
	 * Fully qualified class name held as a string.
	 */
	public static String MAIN_ACTIVITY = "org.garlebex.player.PlayerMainActivity"; //mainActivity class

	public static boolean IS_BANNER_LOOP = false;
}
