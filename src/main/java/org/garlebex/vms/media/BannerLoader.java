/*
 * Shows a banner ad inside a caller-supplied FrameLayout, centred horizontally at its top or
 * bottom edge, and reacts to the ad SDK's listener callbacks. init tears down any earlier banner
 * through closeView, builds a new one with the position id from Constants, and adds its view on
 * the UI thread. closeView removes that view and destroys the banner, also on the UI thread. The
 * callbacks report click, close, failure and show events through ILBridge and keep the static
 * IS_BANNER_SHOW flag in step. On close they may also notify a Unity object and start a background
 * thread that keeps re-running init with the last container and edge.
 */
package org.garlebex.vms.media;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.vivo.mobilead.banner.BannerAdParams;
import com.vivo.mobilead.banner.VivoBannerAd;
import com.vivo.mobilead.listener.IAdListener;
import com.vivo.mobilead.model.VivoAdError;

import org.garlebex.data.DataUploader;
import org.garlebex.sharp.ILBridge;

import java.lang.reflect.Method;

public class BannerLoader implements IAdListener {
	private VivoBannerAd mBanner;
	private Activity mHost;
	private FrameLayout mContainer;
	/**
	 * Remembered so the reload loop in onAdClosed re-creates the banner at the same edge.
	 */
	private boolean lastIsTop = true;
	/**
	 * Set once the reload thread starts, so later closes do not start a second thread.
	 */
	private boolean isLooping = false;
	/**
	 * Handed to the banner params builder as its refresh interval, in seconds.
	 */
	private int refreshInterval = 400;//unit:second
	/**
	 * Static, so it is shared by every instance: true from onAdShow until the next close, failure
	 * or closeView.
	 */
	public static boolean IS_BANNER_SHOW = false;
	public static String rewardObject;
	public static String rewardFunction;
	public static String rewardId;

	// Unity object and method notified when the banner is closed
	public static void setCallback(String obj, String func, String id) {
		// Stored in static fields, so the last call wins for every instance; onAdClosed sends only
		// when obj and func are both non-null.
		rewardObject = obj;
		rewardFunction = func;
		rewardId = id;
	}

	public static void sendMessage(String obj, String func, String id) {
		// The method is found by reflection, so no Unity class is needed to compile. Any failure,
		// including an absent class, is caught and printed, not thrown. The log shows the static
		// callback fields, not the arguments.
		try {
			Log.d("VMS_MEDIA", "onBannerClose: rewardObject=" + rewardObject + ", rewardFunction=" + rewardFunction + ", rewardId=" + rewardId);
			Class<?> clazz = Class.forName("com.unity3d.player.UnityPlayer");
			Method method = clazz.getDeclaredMethod("UnitySendMessage", String.class, String.class, String.class);
			method.invoke(null, obj, func, id);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void init(Activity activity, FrameLayout container) {
		Log.d("VMS_MEDIA", "BannerLoader calling init(Activity, FrameLayout), BANNER_POSITION_ID=" + Constants.BANNER_POSITION_ID);
		// Defaults to the top edge.
		init(activity, container, true);
	}
	
	public void init(Activity activity, final FrameLayout container, final boolean isTop) {
		Log.d("VMS_MEDIA", "BannerLoader calling init(Activity, FrameLayout, boolean), BANNER_POSITION_ID=" + Constants.BANNER_POSITION_ID);
		// Runs first so the previous banner's view is removed and destroyed before the fields are
		// overwritten; both that removal and the addView below go through runOnUiThread, so the
		// removal is done first.
		closeView();
		lastIsTop = isTop;
		mHost = activity;
		mContainer = container;
		BannerAdParams.Builder bannerBuild = new BannerAdParams.Builder(Constants.BANNER_POSITION_ID);
		bannerBuild.setRefreshIntervalSeconds(refreshInterval);
		mBanner = new VivoBannerAd(activity, bannerBuild.build(), this);
		mBanner.setShowClose(true);
		
		//add banner view
		try {
			final View adView = mBanner.getAdView();
			// With no ad view, the error is only logged and nothing is added to the container.
			if (adView != null) {
				final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT
						);
				Log.d("VMS_MEDIA", "BannerLoader -> init.isTop=" + isTop);
				if(isTop) {
					layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
				} else {
					layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
				}
				// Views may be changed only on the UI thread, and init is also called from the
				// reload thread.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Log.d("VMS_MEDIA", "BannerLoader -> init addView on UiThread");
						mContainer.addView(adView, layoutParams);
					}
				});
			} else {
				Log.e("VMS_MEDIA", "BannerLoader error in init(b): mBanner is null");
			}
		} catch (Exception e) {
			Log.e("VMS_MEDIA", "BannerLoader error in init(b): " + e.getMessage());
		}
    }
	
	private void closeAD(VivoBannerAd banner) {
		Log.d("VMS_MEDIA", "BannerLoader calling closeAD()");
		if(banner != null) {
			banner.destroy();
		}
		IS_BANNER_SHOW = false;
	}

	public void closeView() {
		Log.d("VMS_MEDIA", "BannerLoader calling closeView()");
		if (mBanner == null) {
			Log.w("VMS_MEDIA", "BannerLoader->closeView(): mBanner is null");
			return;
		} 
		
		if(mBanner.getAdView() != null) {
			// Captured in a local so the posted Runnable removes and destroys this banner even if
			// init replaces mBanner before the Runnable runs.
			final VivoBannerAd banner = mBanner;
			mHost.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mContainer.removeView(banner.getAdView());
					closeAD(banner);
				}
			});
		} else {
			Log.e("VMS_MEDIA", "BannerLoader error in closeView(): adView is null");
		}
		// Cleared at once, before the queued destroy has run.
		IS_BANNER_SHOW = false;
	}

	@Override
	public void onAdClick() {
		Log.i("VMS_MEDIA", "BannerLoader -> onAdClick");
		ILBridge.dataUploadAd(DataUploader.AD_TYPE_BANNER, DataUploader.AD_EVT_CLICK);
	}

	@Override
	public void onAdClosed() {
		Log.i("VMS_MEDIA", "BannerLoader -> onAdClosed");
		IS_BANNER_SHOW = false;
		ILBridge.dataUploadAd(DataUploader.AD_TYPE_BANNER, DataUploader.AD_EVT_CLOSED);
		if(rewardObject != null && rewardFunction != null) {
			sendMessage(rewardObject, rewardFunction, rewardId);
		}

		if(!Constants.IS_BANNER_LOOP) {
			Log.d("VMS_MEDIA", "BannerLoader -> onAdClose: NOT LOOP");
			return;
		}
		// Only the first close starts the thread; later closes return here.
		if(isLooping) {
			return;
		}
		isLooping = true;

		// reload the banner periodically after it has been closed
		new Thread(new Runnable() {
			@Override
			public void run() {
				while(true) {
					try {
						Log.d("VMS_MEDIA", "BannerLoader -> onAdClose: START LOOP");
						// Waits 20100 ms, about 20 s, then init replaces the banner with a new
						// one. The loop has no exit condition; an exception is printed and the
						// loop goes on.
						Thread.sleep(20100);
						Log.d("VMS_MEDIA", "BannerLoader -> onAdClose: LOAD LOOP");
						init(mHost, mContainer, lastIsTop);
					} catch(Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}

	@Override
	public void onAdFailed(VivoAdError error) {
		Log.e("VMS_MEDIA", "BannerLoader -> onAdFailed: " + error.toString());
		IS_BANNER_SHOW = false;
		ILBridge.dataUploadAd(DataUploader.AD_TYPE_BANNER, DataUploader.AD_EVT_LOAD_FAIL);
	}

	@Override
	public void onAdReady() {
		Log.i("VMS_MEDIA", "BannerLoader -> onAdReady");
	}

	@Override
	public void onAdShow() {
		Log.i("VMS_MEDIA", "BannerLoader -> onAdShow");
		IS_BANNER_SHOW = true;
		ILBridge.dataUploadAd(DataUploader.AD_TYPE_BANNER, DataUploader.AD_EVT_SHOW);
	}
}
