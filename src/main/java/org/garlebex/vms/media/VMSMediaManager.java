/*
 * Static facade that starts the vivo ad SDK and routes interstitial, banner, native and rewarded
 * video requests to one shared loader object of each kind. initContext runs first with the
 * Application: it starts the SDK and stores the context that the appContext-based resource lookups
 * use. initLoader then stores the host Activity and container, turns on hardware acceleration, and
 * initializes the interstitial, native and video loaders whose position ids are set. The load
 * methods check the public canShowAD flag before they delegate, while the underscore methods
 * launch TranslucentActivity with a type code instead. The remaining methods look up resource ids
 * by name, through either the host Activity or the stored context.
 */
package org.garlebex.vms.media;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.util.VOpenLog;

import java.util.Random;

import org.garlebex.sharp.ILBridge;
import org.garlebex.util.IOUtils;

@SuppressWarnings("unused")
public class VMSMediaManager {
    public static final String MEDIA_LOADER_TAG = "VMS_MEDIA";
    /**
     * One loader per ad kind, created when the class loads and shared by all calls; initLoader
     * initializes them later, except the banner loader, which loadBanner initializes.
     */
    private static InterstitialLoader interLoader = new InterstitialLoader();
    private static BannerLoader bannerLoader = new BannerLoader();
    private static NativeLoader nativeLoader = new NativeLoader();
    private static VideoLoader videoLoader = new VideoLoader();
    /**
     * Set by initLoader; loadBanner and the underscore launchers use it, and getResourceId(String,
     * String) returns 0 while it is null.
     */
    public static Activity mediaHost;
    public static FrameLayout mediaContainer;
    private static Context appContext;
    /**
     * Set to 1 by loadNative and hideNative whether or not the native loader runs; nothing in this
     * class reads it.
     */
    public static int MEDIA_COUNT = 0;
    /**
     * Gate checked by every load method and by hideNative; it is separate from the canShowAD()
     * method of the same name, which this class never calls.
     */
    public static boolean canShowAD = true;
    public static boolean canShowNative = true;
    public static boolean isUnlimited = true;

    public static void initContext(Context context) {
        Log.d(MEDIA_LOADER_TAG, "VMSMediaManager calling initContext(Context), APP_ID=" + Constants.APP_ID);
        // The cast requires context to be the Application object; any other Context throws
        // ClassCastException here, before appContext is stored.
        VivoAdManager.getInstance().init((Application) context, Constants.APP_ID);
        VOpenLog.setEnableLog(false);
        initController(context);
        // Stored last, so the appContext-based getters below need initContext to have completed
        // first.
        appContext = context;
    }

    public static void initController(Context context) {
        Log.d(MEDIA_LOADER_TAG, "VMSMediaManager calling initController(Context)");
    }

    public static void initLoader(Activity host, FrameLayout container) {
        Log.d(MEDIA_LOADER_TAG, "VMSMediaManager calling initLoader(Activity, FrameLayout)");
        mediaHost = host;
        mediaContainer = container;
        // Sets only the hardware-acceleration bit, because the same flag is passed as both value
        // and mask, so other window flags are left unchanged.
        mediaHost.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // A position id that is empty or the literal "0" counts as not configured, and that loader
        // is left uninitialized; the same check repeats for native and video, and the banner has
        // no such check here.
        if (IOUtils.isEmpty(Constants.INTERSTITIAL_POSITION_ID) || Constants.INTERSTITIAL_POSITION_ID.equals("0")) {
            Log.e(MEDIA_LOADER_TAG, "VMSMediaManager -> initLoader: INTERSTITIAL_POSITION_ID is empty");
        } else {
            interLoader.init(host);
        }

        if (IOUtils.isEmpty(Constants.NATIVE_POSITION_ID) || Constants.NATIVE_POSITION_ID.equals("0")) {
            Log.e(MEDIA_LOADER_TAG, "VMSMediaManager -> initLoader: NATIVE_POSITION_ID is empty");
        } else {
            nativeLoader.init(host, container);
        }

        if (IOUtils.isEmpty(Constants.VIDEO_POSITION_ID) || Constants.VIDEO_POSITION_ID.equals("0")) {
            Log.e(MEDIA_LOADER_TAG, "VMSMediaManager -> initLoader: VIDEO_POSITION_ID is empty");
        } else {
            // VideoLoader.init builds the params builder that VideoLoader.loadVideo reads, so
            // video requests depend on this branch having run.
            videoLoader.init(host);
        }
    }

    /**
     * True when the bridge's media flag is nonzero or isUnlimited is set; since isUnlimited starts
     * true, it returns true until that field is cleared.
     */
    public static boolean canShowAD() {
        if (ILBridge.getMediaFlag() != 0 || isUnlimited) {
            return true;
        }
        return false;
    }

    public static boolean isForeground() {
        boolean ret = false;
        Log.d(MEDIA_LOADER_TAG, "VMSMediaManager calling isForeground()");
        int cmp = 0;
        // The media flag picks a percentage threshold: 1 gives 15, 2 gives 30, 3 gives 50, and 0
        // or any other value gives 0.
        switch (ILBridge.getMediaFlag()) {
            case 0:
                Log.d(MEDIA_LOADER_TAG, "VMSMediaManager -> isForeground | 0");
                cmp = 0;
                break;
            case 1:
                Log.d(MEDIA_LOADER_TAG, "VMSMediaManager -> isForeground | 1");
                cmp = 15;
                break;
            case 2:
                Log.d(MEDIA_LOADER_TAG, "VMSMediaManager -> isForeground | 2");
                cmp = 30;
                break;
            case 3:
                Log.d(MEDIA_LOADER_TAG, "VMSMediaManager -> isForeground | 3");
                cmp = 50;
                break;
            default:
                Log.d(MEDIA_LOADER_TAG, "VMSMediaManager -> isForeground | D");
                cmp = 0;
                break;
        }
        Log.d(MEDIA_LOADER_TAG, "VMSMediaManager -> isForeground(), cmp=" + cmp);
        // nextInt(100) yields 0 to 99, so the chance of true equals cmp percent; for example, flag
        // 2 sets cmp to 30, and indices 0 through 29 (30 of the 100 values) return true, while cmp
        // 0 always gives false.
        int index = new Random().nextInt(100);
        if (index < cmp) {
            ret = true;
        }
        return ret;
    }

    public static void loadInter() {
        Log.d(MEDIA_LOADER_TAG, "VMSMediaManager calling loadInter()");
        if (!canShowAD) {
            Log.e(MEDIA_LOADER_TAG, "VMSMediaManager -> loadInter: can not show now");
            return;
        }
        interLoader.load();
    }

    /**
     * Initializes the banner loader on the calling thread at every call, rather than in
     * initLoader, and needs initLoader to have stored the host and the container.
     */
    public static void loadBanner() {
        Log.d(MEDIA_LOADER_TAG, "VMSMediaManager calling loadBanner()");
        if (!canShowAD) {
            Log.e(MEDIA_LOADER_TAG, "VMSMediaManager -> loadBanner: can not show now");
            return;
        }
        if (mediaHost != null && mediaContainer != null) {
            Log.d(MEDIA_LOADER_TAG, "VMSMediaManager loadBanner default");
            bannerLoader.init(mediaHost, mediaContainer);
        } else {
            Log.d(MEDIA_LOADER_TAG, "VMSMediaManager mediaHost or mediaContainer is null");
        }
    }

    public static void loadBanner(final boolean isTop) {
        Log.d(MEDIA_LOADER_TAG, "VMSMediaManager calling loadBanner(boolean)");
        if (!canShowAD) {
            Log.e(MEDIA_LOADER_TAG, "VMSMediaManager -> loadBanner(boolean): can not show now");
            return;
        }
        if (mediaHost != null && mediaContainer != null) {
            Log.d(MEDIA_LOADER_TAG, "VMSMediaManager loadBanner isTop=" + isTop);
            // Posted to the UI thread, so this overload may be called from another thread; the
            // null check above still runs on the caller's thread at call time.
            mediaHost.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bannerLoader.init(mediaHost, mediaContainer, isTop);
                }
            });
        } else {
            Log.d(MEDIA_LOADER_TAG, "VMSMediaManager mediaHost or mediaContainer is null");
        }
    }

    /**
     * Not gated by canShowAD, so a banner can be closed even while showing is turned off.
     */
    public static void hideBanner() {
        Log.d(MEDIA_LOADER_TAG, "VMSMediaManager calling hideBanner()");
        bannerLoader.closeView();
    }

    public static void loadNative() {
        Log.d(MEDIA_LOADER_TAG, "VMSMediaManager calling loadNative()");
        MEDIA_COUNT = 1;
        if (canShowAD && canShowNative) {
            nativeLoader.load();
        } else {
            Log.e(MEDIA_LOADER_TAG, "VMSMediaManager -> loadNative: can not show now");
        }
    }

    /**
     * Gated like loadNative, so while canShowAD or canShowNative is false the native ad is not
     * hidden either.
     */
    public static void hideNative() {
        Log.d(MEDIA_LOADER_TAG, "VMSMediaManager calling loadNative()");
        MEDIA_COUNT = 1;
        if (canShowAD && canShowNative) {
            nativeLoader.hide();
        } else {
            Log.e(MEDIA_LOADER_TAG, "VMSMediaManager -> loadNative: can not show now");
        }
    }

    public static void loadVideo() {
        Log.d(MEDIA_LOADER_TAG, "VMSMediaManager calling loadVideo()");
        if (!canShowAD) {
            Log.e(MEDIA_LOADER_TAG, "VMSMediaManager -> loadVideo: can not show now");
            return;
        }
        // tryPlay either shows an ad that is already loaded or starts a load that plays as soon as
        // it arrives.
        videoLoader.tryPlay();
    }

    /**
     * Each underscore launcher starts TranslucentActivity from mediaHost with type code 1 for
     * interstitial, 2 for native and 3 for video; none checks canShowAD, and all need mediaHost to
     * be set by initLoader.
     */
    public static void _LoadInter() {
        Intent intent = new Intent(mediaHost, TranslucentActivity.class);
        intent.putExtra("TRANSLUCENT_MEDIA_TYPE_NAME", 1);
        mediaHost.startActivity(intent);
    }

    public static void _LoadNative() {
        Intent intent = new Intent(mediaHost, TranslucentActivity.class);
        intent.putExtra("TRANSLUCENT_MEDIA_TYPE_NAME", 2);
        mediaHost.startActivity(intent);
    }

    public static void _LoadVideo() {
        Intent intent = new Intent(mediaHost, TranslucentActivity.class);
        intent.putExtra("TRANSLUCENT_MEDIA_TYPE_NAME", 3);
        mediaHost.startActivity(intent);
    }

    /**
     * getIdentifier searches the host's own package and returns 0 when no such resource exists; 0
     * is also returned, with an error log, while mediaHost is null.
     */
    public static int getResourceId(String type, String resName) {
        int id = 0;
        if (mediaHost == null) {
            Log.e(MEDIA_LOADER_TAG,
                    "VMSMediaManager -> getResourceId mediaHost is null:" + type + "." + resName);
        } else {
            id = mediaHost.getResources().getIdentifier(resName, type, mediaHost.getPackageName());
        }
        return id;
    }

    public static int getResourceId(String resName) {
        return appContext.getResources().getIdentifier(resName, "id", appContext.getPackageName());
    }

    /**
     * These three wrappers go through mediaHost, while the getResource* methods use appContext, so
     * which family works depends on whether initLoader or initContext has run.
     */
    public static int getLayoutResourceId(String layoutName) {
        return getResourceId("layout", layoutName);
    }

    public static int getIdResourceId(String idName) {
        return getResourceId("id", idName);
    }

    public static int getDrawableResourceId(String drawableName) {
        return getResourceId("drawable", drawableName);
    }

    public static int getResourceDrawable(String resName) {
        return appContext.getResources().getIdentifier(resName, "drawable", appContext.getPackageName());
    }

    public static int getResourceLayout(String resName) {
        return appContext.getResources().getIdentifier(resName, "layout", appContext.getPackageName());
    }

    /**
     * The identifier is resolved first; for an unknown name it is 0, and getDimensionPixelSize
     * then throws Resources.NotFoundException instead of returning 0.
     */
    public static int getDimensionPixelSize(String type, String resName) {
        return appContext.getResources().getDimensionPixelSize(
                appContext.getResources().getIdentifier(resName, type, appContext.getPackageName()));
    }

    /**
     * Each remaining getter returns only the id for its resource type, or 0 when the name is not
     * found, and does not load the value itself.
     */
    public static int getResourceString(String resName) {
        return appContext.getResources().getIdentifier(resName, "string", appContext.getPackageName());
    }

    public static int getResourceInteger(String resName) {
        return appContext.getResources().getIdentifier(resName, "integer", appContext.getPackageName());
    }

    public static int getResourceBool(String resName) {
        return appContext.getResources().getIdentifier(resName, "bool", appContext.getPackageName());
    }

    public static int getResourceColor(String resName) {
        return appContext.getResources().getIdentifier(resName, "color", appContext.getPackageName());
    }

    public static int getResourceAttr(String resName) {
        return appContext.getResources().getIdentifier(resName, "attr", appContext.getPackageName());
    }

    public static int getResourceStyle(String resName) {
        return appContext.getResources().getIdentifier(resName, "style", appContext.getPackageName());
    }

    public static int getResourceDimen(String resName) {
        return appContext.getResources().getIdentifier(resName, "dimen", appContext.getPackageName());
    }

    public static int getResourceAnim(String resName) {
        return appContext.getResources().getIdentifier(resName, "anim", appContext.getPackageName());
    }

    public static int getResourceMenu(String resName) {
        return appContext.getResources().getIdentifier(resName, "menu", appContext.getPackageName());
    }

    public static int getResourceXML(String resName) {
        return appContext.getResources().getIdentifier(resName, "xml", appContext.getPackageName());
    }

    public static int getResourceArray(String resName) {
        return appContext.getResources().getIdentifier(resName, "array", appContext.getPackageName());
    }
}
