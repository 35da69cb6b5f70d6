/*
 * Drives each ad loader through the SDK callbacks, checking what reaches the screen, the game and
 * the event log. Each test launches the activity first so VMSMediaManager has its host and
 * container, then calls its load and hide methods; callbacks the SDK would make later are called
 * directly on the loader pulled from VMSMediaManager's private static fields. Results are read
 * from the container's children, the ILBridge event lines and the lines UnitySendMessage logs.
 * Tests that change static flags restore them in finally blocks, since statics outlive a test.
 */
package org.garlebex.vms.media;

import static org.garlebex.data.DataUploader.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.nativead.VivoNativeAd;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

import org.garlebex.AppTest;
import org.garlebex.R;
import org.garlebex.player.PlayerMainActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class LoadersTest extends AppTest {

    // the loader that VMSMediaManager runs, for the ad SDK's later calls
    @SuppressWarnings("unchecked")
    private static <T> T loader(String name) throws Exception {
        // The name must match a static field of VMSMediaManager exactly, or getDeclaredField
        // throws NoSuchFieldException.
        Field field = VMSMediaManager.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(null);
    }

    private static int gravity(View view) {
        // The view must sit in a FrameLayout; any other parent's layout params fail the cast.
        return ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity;
    }

    // a finger's tap on the middle of a view in the ad, as the screen hands it to the ad view
    private static void tap(View ad, int id) {
        // Pending main-looper work such as layout runs first, so the views have positions and
        // sizes.
        shadowOf(Looper.getMainLooper()).idle();
        View target = ad.findViewById(id);
        int[] from = new int[2];
        int[] to = new int[2];
        ad.getLocationInWindow(from);
        target.getLocationInWindow(to);
        // Coordinates are taken relative to the ad view that receives the event; for example a
        // 40-pixel-wide target 100 pixels right of the ad's left edge gets x = 100 + 20 = 120.
        float x = to[0] - from[0] + target.getWidth() / 2f;
        float y = to[1] - from[1] + target.getHeight() / 2f;
        // A down followed by an up at one spot is a tap, which the view turns into a click.
        ad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        ad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // Idling again lets click work posted to the main thread finish before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static NativeResponse nativeAd(int materialMode) {
        // Only the material mode varies, and it is folded into the title so a test can tell which
        // ad was drawn; three null image URLs and dimensions {3, 2} fill the image slots, and
        // "tag" is the ad tag.
        return new NativeResponse(materialMode, 2, 0, "title" + materialMode, "desc", "",
                Arrays.asList(null, null, null), new int[]{3, 2}, null, null, "tag");
    }

    @Test
    public void bannerShowsTopOrBottomAndCloses() throws Exception {
        launch();
        FrameLayout container = VMSMediaManager.mediaContainer;
        VMSMediaManager.loadBanner(true);
        // Child 0 is the native-ad box added at launch, so the banner is child 1.
        View top = container.getChildAt(1);
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.TOP, gravity(top));
        assertTrue(reported(AD_TYPE_BANNER, AD_EVT_SHOW));

        VMSMediaManager.loadBanner(false);
        // Loading again replaces the banner: still two children, but a new view, now at the
        // bottom.
        assertEquals(2, container.getChildCount());
        assertNotSame(top, container.getChildAt(1));
        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, gravity(container.getChildAt(1)));
        VMSMediaManager.hideBanner();
        // hideBanner leaves only the native-ad box.
        assertEquals(1, container.getChildCount());

        // The callback target is set before the close, so the close is expected to send
        // Game.OnBannerClose(1).
        BannerLoader.setCallback("Game", "OnBannerClose", "1");
        ((BannerLoader) loader("bannerLoader")).onAdClosed();
        assertTrue(reported(AD_TYPE_BANNER, AD_EVT_CLOSED));
        assertEquals(1, logged("Unity", "UnitySendMessage: Game.OnBannerClose(1)"));

        // the game thread reloads a shown banner: the new one replaces it
        VMSMediaManager.loadBanner(true);
        View shown = container.getChildAt(1);
        // loadBanner is called from another thread and the main looper is then idled, so work
        // posted to the main thread has run before the checks.
        Thread game = new Thread(new Runnable() {
            @Override
            public void run() {
                VMSMediaManager.loadBanner();
            }
        });
        game.start();
        game.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, container.getChildCount());
        assertNotSame(shown, container.getChildAt(1));

        // with the reload loop on, a second close starts no second loop
        Constants.IS_BANNER_LOOP = true;
        try {
            BannerLoader closed = new BannerLoader();
            // Two closes on one loader must still log a single START LOOP line.
            closed.onAdClosed();
            closed.onAdClosed();
            // The wait gives a delayed loop start time to log before the count is checked.
            Thread.sleep(500);
            assertEquals(1, logged("VMS_MEDIA", "BannerLoader -> onAdClose: START LOOP"));
        } finally {
            // The flag is static, so it is put back even when the check fails.
            Constants.IS_BANNER_LOOP = false;
        }
    }

    @Test
    public void interstitialShowsWhenReadyAndReportsFailure() throws Exception {
        launch();
        // The SDK reports ready from load(), and the test expects a show event with no further
        // call.
        VMSMediaManager.loadInter();
        assertTrue(reported(AD_TYPE_INTERSTITIAL, AD_EVT_SHOW));
        ((InterstitialLoader) loader("interLoader")).onAdFailed(new VivoAdError(1, "no fill"));
        assertTrue(reported(AD_TYPE_INTERSTITIAL, AD_EVT_LOAD_FAIL));
    }

    @Test
    public void videoPausesTheGameAndRewardsAfterWatching() throws Exception {
        launch();
        final AtomicLong ticks = new AtomicLong();
        // A thread named UnityMain spins a counter; the counter shows whether the loader has
        // paused that thread.
        Thread unity = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!Thread.currentThread().isInterrupted()) {
                    ticks.incrementAndGet();
                }
            }
        }, "UnityMain");
        unity.start();
        try {
            VideoLoader.initGameThread();
            VideoLoader.setCallback("Game", "OnReward", "7");
            VMSMediaManager.loadVideo();
            assertTrue(reported(AD_TYPE_REWARDED_VIDEO, AD_EVT_SHOW));
            long paused = ticks.get();
            // The counter staying still over 50 ms shows the thread is held while the video plays.
            Thread.sleep(50);
            assertEquals(paused, ticks.get());

            ((VideoLoader) loader("videoLoader")).onVideoCloseAfterComplete();
            assertEquals(1, logged("Unity", "UnitySendMessage: Game.OnReward(7)"));
            Thread.sleep(50);
            assertTrue(ticks.get() > paused);
        } finally {
            // resume() comes first so a thread still held can see the interrupt and be joined.
            unity.resume();
            unity.interrupt();
            unity.join();
        }
    }

    @Test
    public void videoFailureCloseFrequencyAndGate() throws Exception {
        launch();
        VideoLoader video = loader("videoLoader");
        try {
            // With object and function set but no id, the errors send nothing to the game; once
            // the id is set, each of the two errors sends one message.
            VideoLoader.rewardFailObject = "Game";
            VideoLoader.rewardFailFunction = "OnFail";
            video.onVideoError("decode");
            video.onNetError("timeout");
            assertTrue(ShadowLog.getLogsForTag("Unity").isEmpty());
            VideoLoader.rewardFailId = "3";
            video.onVideoError("decode");
            video.onNetError("timeout");
            assertEquals(2, logged("Unity", "UnitySendMessage: Game.OnFail(3)"));
            assertTrue(reported(AD_TYPE_REWARDED_VIDEO, AD_EVT_LOAD_FAIL));

            VideoLoader.rewardCloseObject = "Game";
            VideoLoader.rewardCloseFunction = "OnClose";
            VideoLoader.rewardCloseId = "4";
            // An early close at position 5 sends the close message, not the reward.
            video.onVideoClose(5);
            assertEquals(1, logged("Unity", "UnitySendMessage: Game.OnClose(4)"));
            assertTrue(reported(AD_TYPE_REWARDED_VIDEO, AD_EVT_CLOSED));

            video.onFrequency();
            assertEquals("播放视频频繁，请稍后再试", ShadowToast.getTextOfLatestToast());

            // With canShowAD false, loadVideo is expected to report no show.
            VMSMediaManager.canShowAD = false;
            VMSMediaManager.loadVideo();
            assertFalse(reported(AD_TYPE_REWARDED_VIDEO, AD_EVT_SHOW));
        } finally {
            // Statics are restored so the other tests start from the defaults.
            VMSMediaManager.canShowAD = true;
            VideoLoader.rewardFailObject = VideoLoader.rewardFailFunction = VideoLoader.rewardFailId = null;
            VideoLoader.rewardCloseObject = VideoLoader.rewardCloseFunction = VideoLoader.rewardCloseId = null;
        }
    }

    @Test
    public void nativeAdIsDrawnInTheLayoutOfItsMaterialMode() {
        launch();
        LinearLayout box = (LinearLayout) VMSMediaManager.mediaContainer.getChildAt(0);
        // material mode, a view only its layout has, a view it lacks, where its title goes
        int[][] cases = {
                {-1, R.id.tv_desc, R.id.iv_image, R.id.tv_title},
                {1, R.id.iv_image1, R.id.tv_desc, R.id.tv_app_title},
                {2, R.id.ll_app_info, R.id.iv_image1, R.id.tv_app_title},
                {5, R.id.iv_image, R.id.ll_app_info, R.id.tv_title},
        };
        // Each case queues one ad and loads it; the box must hold exactly one child, so a new ad
        // replaces the one before.
        for (int[] c : cases) {
            VivoNativeAd.queueAd(nativeAd(c[0]));
            VMSMediaManager.loadNative();
            // Idling lets the ad view built on the main thread be added before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, box.getChildCount());
            View ad = box.getChildAt(0);
            assertNotNull(ad.findViewById(c[1]));
            assertNull(ad.findViewById(c[2]));
            assertEquals("title" + c[0], ((TextView) ad.findViewById(c[3])).getText().toString());
            // Every layout shows the ad tag in the same mark text view.
            assertEquals("tag", ((TextView) ad.findViewById(R.id.tv_ad_mark_text)).getText().toString());
        }
        assertTrue(reported(AD_TYPE_INTERSTITIAL_NATIVE, AD_EVT_SHOW));
    }

    @Test
    public void nativeAdClosesAndHides() {
        PlayerMainActivity host = launch();
        LinearLayout box = (LinearLayout) VMSMediaManager.mediaContainer.getChildAt(0);
        VivoNativeAd.queueAd(nativeAd(2));
        VMSMediaManager.loadNative();
        // Tapping the close view removes the ad and reports a close.
        tap(box.getChildAt(0), R.id.iv_close);
        assertEquals(0, box.getChildCount());
        assertTrue(reported(AD_TYPE_INTERSTITIAL_NATIVE, AD_EVT_CLOSED));

        VivoNativeAd.queueAd(nativeAd(-1));
        VMSMediaManager.loadNative();
        // hideNative is also expected to empty the box.
        VMSMediaManager.hideNative();
        assertEquals(0, box.getChildCount());

        // _LoadNative goes through TranslucentActivity; with no ad queued, the SDK answers onNoAD,
        // the activity finishes itself and a load failure is reported.
        VMSMediaManager._LoadNative();
        TranslucentActivity translucent = Robolectric.buildActivity(TranslucentActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(translucent.isFinishing());
        assertTrue(reported(AD_TYPE_INTERSTITIAL_NATIVE, AD_EVT_LOAD_FAIL));
    }

    @Test
    public void adClickIsReported() {
        launch();
        VivoNativeAd.queueAd(nativeAd(2));
        VMSMediaManager.loadNative();
        LinearLayout box = (LinearLayout) VMSMediaManager.mediaContainer.getChildAt(0);
        // registerView gives the install button the ad's click listener, so performClick reports
        // an ad click.
        box.getChildAt(0).findViewById(R.id.btn_install).performClick();
        assertTrue(reported(AD_TYPE_INTERSTITIAL_NATIVE, AD_EVT_CLICK));
    }
}
