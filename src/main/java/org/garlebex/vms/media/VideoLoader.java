/*
 * Loads and shows vivo rewarded video ads and reports each outcome to a Unity game through
 * reflection. tryPlay shows an ad that is already loaded, or starts a load and marks that the ad
 * should play as soon as onAdLoad fires; init must run first to build the request parameters. The
 * SDK callbacks report events through ILBridge, close TranslucentActivity, and send the success,
 * failure or close message to Unity using the static callback fields. The static gameThread, found
 * by name, is suspended when an ad plays and resumed when it closes, where the platform allows.
 */
package org.garlebex.vms.media;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.vivo.ad.video.VideoAdListener;
import com.vivo.mobilead.video.VideoAdParams;
import com.vivo.mobilead.video.VivoVideoAd;

import java.lang.reflect.Method;

import org.garlebex.data.DataUploader;
import org.garlebex.sharp.ILBridge;

public class VideoLoader implements VideoAdListener {
    public static final String TAG = "VMS_VIDEO";
    private VivoVideoAd mVideoAD;
    private VideoAdParams.Builder builder;
    private Activity hActivity;
    /**
     * True from onAdLoad until the next playVideo; tryPlay uses it to choose between showing now
     * and loading first.
     */
    private boolean isVideoReady;
    /**
     * Set by tryPlay or tryLoad before a load so that onAdLoad shows the ad at once; cleared after
     * every onAdLoad.
     */
    private boolean isPlayOnLoad = false;
    public static Thread gameThread;
    /**
     * Unity target for the reward message, set by setCallback and cleared by every sendMessage;
     * the fail and close fields are not set anywhere in this class and are never cleared here.
     */
    public static String rewardObject;
    public static String rewardFunction;
    public static String rewardId;
    public static String rewardFailObject;
    public static String rewardFailFunction;
    public static String rewardFailId;
    public static String rewardCloseObject;
    public static String rewardCloseFunction;
    public static String rewardCloseId;

    /**
     * Searches only the calling thread's group, using an array sized by activeCount(), and returns
     * the first thread with exactly that name, or null when none matches.
     */
    public static Thread getThread(String tName) {
        Thread ret = null;
        ThreadGroup tg = Thread.currentThread().getThreadGroup();
        Thread[] t = new Thread[tg.activeCount()];
        tg.enumerate(t);
        for (int i = 0; i < t.length; i++) {
            if (t[i].getName().equals(tName)) {
                ret = t[i];
                break;
            }
        }
        return ret;
    }

    public static void initGameThread() {
        // Finds the Unity main thread by name, so it must be called from a thread in the same
        // group; a null result turns off suspending and resuming.
        gameThread = getThread("UnityMain");
    }

    public static void setCallback(String obj, String fcn, String id) {
        rewardObject = obj;
        rewardFunction = fcn;
        rewardId = id;
    }

    /**
     * UnitySendMessage is static, so it is invoked through reflection with a null receiver; any
     * failure, such as the Unity class being absent, is printed and swallowed.
     */
    public static void sendMessage(String o, String f, String id) {
        try {
            if (gameThread != null) {
                try {
                    gameThread.resume();
                } catch (UnsupportedOperationException e) {
                    // Android cannot resume threads; the message still goes to the game
                }
            }
            Log.d(TAG, "sendMessage: rewardObject=" + o + ", rewardFunction=" + f + ", rewardId=" + id);
            Class<?> UnityPlayer = Class.forName("com.unity3d.player.UnityPlayer");
            Method m = UnityPlayer.getDeclaredMethod("UnitySendMessage", String.class, String.class, String.class);
            m.invoke(null, o, f, id);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after every message, fail and close messages included, so any single
            // sendMessage clears both the pending reward target and the thread reference.
            rewardObject = null;
            rewardFunction = null;
            rewardId = null;
            gameThread = null;
        }
    }

    public void init(Activity activity) {
        Log.d(TAG, "VideoLoader -> init(Activity) start, VIDEO_POS_ID=" + Constants.VIDEO_POSITION_ID);
        hActivity = activity;
        // The builder is created once per init and reused; loadVideo builds fresh params and a new
        // ad object from it on each call.
        builder = new VideoAdParams.Builder(Constants.VIDEO_POSITION_ID);
    }

    public void loadVideo() {
        Log.d(TAG, "VideoLoader -> loadVideo() start");
        // Replaces any previous ad object, so a load started while an older ad is still held
        // discards that ad.
        mVideoAD = new VivoVideoAd(hActivity, builder.build(), this);
        mVideoAD.loadAd();
    }

    private void playVideo() {
        Log.d(TAG, "VideoLoader -> playVideo() start");
        if (gameThread != null) {
            try {
                gameThread.suspend();
            } catch (UnsupportedOperationException e) {
                // Android cannot suspend threads: the game runs on and is not resumed later
                gameThread = null;
            }
        }
        if (mVideoAD != null) {
            mVideoAD.showAd(hActivity);
        } else {
            Log.e(TAG, "VideoLoader -> playVideo: no available local resources");
        }
        // Cleared even when no ad object exists, so the next tryPlay always starts a new load.
        isVideoReady = false;
    }

    public void tryLoad() {
        Log.d(TAG, "VideoLoader -> tryLoad() start");
        isPlayOnLoad = true;
        loadVideo();
    }

    public void tryPlay() {
        Log.d(TAG, "VideoLoader -> tryPlay() start");
        // When nothing is ready, isPlayOnLoad is set first so that onAdLoad plays the ad; a first
        // call therefore runs load, then onAdLoad, then playVideo.
        if (!isVideoReady) {
            Log.d(TAG, "VideoLoader -> tryPlay() Oooops, not ready");
            isPlayOnLoad = true;
            loadVideo();
        } else {
            Log.d(TAG, "VideoLoader -> tryPlay() do play");
            playVideo();
        }
    }

    @Override
    public void onAdFailed(String msg) {
        Log.e(TAG, "VideoLoader -> onAdFailed: " + msg);
        // Only failures whose message contains "aderror", in any letter case, close the
        // translucent screen; other failures leave it open.
        if (msg.toLowerCase().contains("aderror")) {
            TranslucentActivity.closeAll();
        }
        ILBridge.dataUploadAd(DataUploader.AD_TYPE_REWARDED_VIDEO, DataUploader.AD_EVT_LOAD_FAIL);
        // The failure message goes out only when all three fail fields are set.
        if (rewardFailObject != null && rewardFailFunction != null && rewardFailId != null) {
            sendMessage(rewardFailObject, rewardFailFunction, rewardFailId);
        }
    }

    @Override
    public void onAdLoad() {
        Log.i(TAG, "VideoLoader -> onAdLoad, isPlayOnLoad=" + isPlayOnLoad);
        isVideoReady = true;
        if (isPlayOnLoad) {
            playVideo();
        }
        isPlayOnLoad = false;
    }

    @Override
    public void onFrequency() {
        Log.d(TAG, "VideoLoader -> onFrequency");
        hActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A Toast needs the UI thread, so it is posted there; the close call below runs at
                // once on the callback's own thread without waiting for the toast.
                Toast.makeText(hActivity, "播放视频频繁，请稍后再试", Toast.LENGTH_LONG).show();
            }
        });
        TranslucentActivity.closeAll();
    }

    @Override
    public void onNetError(String msg) {
        Log.e(TAG, "VideoLoader -> onNetError: " + msg);
        TranslucentActivity.closeAll();
        ILBridge.dataUploadAd(DataUploader.AD_TYPE_REWARDED_VIDEO, DataUploader.AD_EVT_LOAD_FAIL);
        if (rewardFailObject != null && rewardFailFunction != null && rewardFailId != null) {
            sendMessage(rewardFailObject, rewardFailFunction, rewardFailId);
        }
    }

    @Override
    public void onRequestLimit() {
        Log.e(TAG, "onRequestLimit");
    }

    @Override
    public void onVideoClose(int position) {
        Log.d(TAG, "onVideoClose: i=" + position);
        if (gameThread != null) {
            gameThread.resume();
            gameThread = null;
        }
        TranslucentActivity.closeAll();
        ILBridge.dataUploadAd(DataUploader.AD_TYPE_REWARDED_VIDEO, DataUploader.AD_EVT_CLOSED);
        // A plain close sends the close message, which needs only the object and function;
        // rewardCloseId may be null.
        if (rewardCloseObject != null && rewardCloseFunction != null) {
            sendMessage(rewardCloseObject, rewardCloseFunction, rewardCloseId);
        }
    }

    @Override
    public void onVideoCloseAfterComplete() {
        Log.d(TAG, "onVideoCloseAfterComplete");
        if (gameThread != null) {
            gameThread.resume();
            gameThread = null;
        }
        TranslucentActivity.closeAll();
        ILBridge.dataUploadAd(DataUploader.AD_TYPE_REWARDED_VIDEO, DataUploader.AD_EVT_CLOSED);
        // A close after the video has completed delivers the reward message set by setCallback,
        // since onVideoCompletion itself only reports playback.
        if (rewardObject != null && rewardFunction != null) {
            sendMessage(rewardObject, rewardFunction, rewardId);
        }
    }

    @Override
    public void onVideoCompletion() {
        Log.d(TAG, "onVideoCompletion");
        ILBridge.dataUploadAd(DataUploader.AD_TYPE_REWARDED_VIDEO, DataUploader.AD_EVT_PLAYED);
    }

    @Override
    public void onVideoError(String msg) {
        Log.e(TAG, "onVideoError: " + msg);
        TranslucentActivity.closeAll();
        ILBridge.dataUploadAd(DataUploader.AD_TYPE_REWARDED_VIDEO, DataUploader.AD_EVT_LOAD_FAIL);
        if (rewardFailObject != null && rewardFailFunction != null && rewardFailId != null) {
            sendMessage(rewardFailObject, rewardFailFunction, rewardFailId);
        }
    }

    @Override
    public void onVideoStart() {
        Log.d(TAG, "onVideoStart");
        // The start is counted as a show event; no Unity message is sent until the ad closes or
        // fails.
        ILBridge.dataUploadAd(DataUploader.AD_TYPE_REWARDED_VIDEO, DataUploader.AD_EVT_SHOW);
    }
}
