/*
 * Loads one native ad through the vivo SDK, builds a view for it from one of four layouts picked
 * by the response's material mode, and shows it inside a fixed-size vertical LinearLayout centred
 * in a host FrameLayout. init must run before load, because load passes the stored Activity to the
 * SDK and the SDK's callbacks add the built view to the container that init creates. onADLoaded
 * stores the first response in nativeMediaItem, which every render helper and the deferred
 * image-sizing callbacks then read. Show, close, click and load-fail events are each reported
 * through ILBridge.dataUploadAd under the interstitial-native ad type.
 */
package org.garlebex.vms.media;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;

import java.util.List;

import org.garlebex.data.DataUploader;
import org.garlebex.sharp.ILBridge;

public class NativeLoader implements NativeAdListener {

    private Activity mHost;
    private FrameLayout frameContent;

    private LinearLayout nativeContainer;

    public static int sRawX = 0;
    public static int sRawY = 0;

    int[] nativeClickPosition = new int[2];

    /**
     * 这里根据实际情况设置原生广告的宽高
     */
    private int adWidth = 600;
    /**
     * Set once when the object is created, from adWidth's initial value: 0.8 * 600 = 480.0, cast
     * to 480. Changing adWidth later does not update this value.
     */
    private int adHeight = (int) (0.8 * adWidth);

    /**
     * Replaced by a new instance on every load call, with this object as its listener.
     */
    private VivoNativeAd mVivoNativeAd;
    /**
     * The response shown now; set in onADLoaded before any show*Ad helper runs, and read again
     * later inside their layout callbacks.
     */
    private NativeResponse nativeMediaItem;

    /**
     * Converts dp to pixels using the context's display density, with the fraction truncated by
     * the int cast. For example, 2 dp at density 3.0 gives 6 px.
     */
    public static int dp2px(final Context context, final float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    private ViewGroup getDecorView(){
        return (ViewGroup) mHost.getWindow().getDecorView();
    }

    /**
     * 显示AdLogo和AD标签
     *
     */
    private void renderAdLogoAndTag(View adView) {
        Log.d("VMS_MEDIA", "NativeLoader calling renderAdLogoAndTag()");

        ImageView ivAdMarkLogo = adView.findViewById(VMSMediaManager.getIdResourceId("iv_ad_mark_logo"));
        TextView tvAdMarkText = adView.findViewById(VMSMediaManager.getIdResourceId("tv_ad_mark_text"));

        if (!TextUtils.isEmpty(nativeMediaItem.getAdMarkUrl())) {
            Picasso.with(mHost).load(nativeMediaItem.getAdMarkUrl()).into(ivAdMarkLogo);
        } else {
            tvAdMarkText.setText(!TextUtils.isEmpty(nativeMediaItem.getAdMarkText()) ? nativeMediaItem.getAdMarkText() : !TextUtils.isEmpty(nativeMediaItem.getAdTag()) ? nativeMediaItem.getAdTag() : "广告");
        }
    }

    /**
     * 显示互动按钮
     */
    private void setButton(Button button) {
        // Picks the button background drawable by name through VMSMediaManager: status 0 uses
        // "bg_install_btn", 1 uses "bg_open_btn", and any other value uses "bg_detail_btn".
        switch (nativeMediaItem.getAPPStatus()) {
            case 0:
                button.setBackgroundDrawable(mHost.getResources().getDrawable(VMSMediaManager.getDrawableResourceId("bg_install_btn")));
                break;
            case 1:
                button.setBackgroundDrawable(mHost.getResources().getDrawable(VMSMediaManager.getDrawableResourceId("bg_open_btn")));
                break;
            default:
                button.setBackgroundDrawable(mHost.getResources().getDrawable(VMSMediaManager.getDrawableResourceId("bg_detail_btn")));
                break;
        }
    }

    /**
     * 展示大图广告
     *
     */
    private View showLargeImageAd() {
        // The inflated layout must contain every id looked up below, and the parent of iv_image
        // must be a RelativeLayout, because its layout params are cast to that type later.
        Log.d("VMS_MEDIA", "NativeLoader calling showLargeImageAd()");

        View adView = LayoutInflater.from(nativeContainer.getContext()).inflate(VMSMediaManager.getLayoutResourceId("layout_stream_large_image"), null);

        final ImageView ivImage = adView.findViewById(VMSMediaManager.getIdResourceId("iv_image"));
        ImageView ivIcon = adView.findViewById(VMSMediaManager.getIdResourceId("iv_icon"));
        final LinearLayout llAppInfo = adView.findViewById(VMSMediaManager.getIdResourceId("ll_app_info"));
        TextView tvAppTitle = adView.findViewById(VMSMediaManager.getIdResourceId("tv_app_title"));
        final Button button = adView.findViewById(VMSMediaManager.getIdResourceId("btn_install"));
        TextView tvTitle = adView.findViewById(VMSMediaManager.getIdResourceId("tv_title"));
        ImageView ivClose = adView.findViewById(VMSMediaManager.getIdResourceId("iv_close"));

        // Each close path clears the container through hide and then reports a closed event; the
        // SDK objects are left as they are.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("VMS_MEDIA", "NativeLoader -> showLargeImageAd: close native ad");
                hide();

                ILBridge.dataUploadAd(DataUploader.AD_TYPE_INTERSTITIAL_NATIVE, DataUploader.AD_EVT_CLOSED);
            }
        });

        // Image sizing waits for the first layout pass, because before it ivImage's measured width
        // is not yet known.
        adView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first so that the resize and the image load run
                // once, not on every later layout pass.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    adView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                final int imgWidth = nativeMediaItem.getImgDimensions()[0];
                final int imgHeight = nativeMediaItem.getImgDimensions()[1];
                // Keeps the source aspect ratio at the view's measured width. For example, a 540
                // px wide view and a 1280x720 image give 540/1280*720 = 303.75, rounded to 304.
                final int imageHeight = Math.round(((float) ivImage.getMeasuredWidth() / imgWidth) * imgHeight);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivImage.getLayoutParams();
                layoutParams.height = imageHeight;
                ivImage.setLayoutParams(layoutParams);

                // The response must supply at least one image URL, because index 0 is read here.
                Picasso.with(mHost).load(nativeMediaItem.getImgUrl().get(0)).noFade().into(ivImage);
            }
        });

        if (!TextUtils.isEmpty(nativeMediaItem.getIconUrl())) {
            Picasso.with(mHost).load(nativeMediaItem.getIconUrl()).into(ivIcon);
        }

        //设置互动广告
        if (nativeMediaItem.getAdType() == 1) {
            llAppInfo.setVisibility(View.GONE);
            tvTitle.setText(nativeMediaItem.getTitle());
        } else {
            tvTitle.setVisibility(View.GONE);
            tvAppTitle.setText(nativeMediaItem.getTitle());
            if (nativeMediaItem.getAdType() == 8) {
                button.setVisibility(View.GONE);
            } else {
                setButton(button);
            }
        }

        renderAdLogoAndTag(adView);
        // Runs after all child views are filled. The button is passed along with the root view, so
        // the button given here is the same one styled or hidden above.
        nativeMediaItem.registerView(adView, button);

        return adView;
    }

    /**
     * 展示多图广告
     *
     */
    private View showMultiImageAd() {
        Log.d("VMS_MEDIA", "NativeLoader calling showMultiImageAd()");

        View adView = LayoutInflater.from(nativeContainer.getContext()).inflate(VMSMediaManager.getLayoutResourceId("layout_stream_multi_image"), null);

        // The three image views share one row, so they get equal sizes computed from the row's
        // measured width.
        final LinearLayout llMultiImage = adView.findViewById(VMSMediaManager.getIdResourceId("ll_multi_image"));
        final ImageView ivImage = adView.findViewById(VMSMediaManager.getIdResourceId("iv_image"));
        final ImageView ivImage1 = adView.findViewById(VMSMediaManager.getIdResourceId("iv_image1"));
        final ImageView ivImage2 = adView.findViewById(VMSMediaManager.getIdResourceId("iv_image2"));
        LinearLayout llAppInfo = adView.findViewById(VMSMediaManager.getIdResourceId("ll_app_info"));
        TextView tvAppTitle = adView.findViewById(VMSMediaManager.getIdResourceId("tv_app_title"));
        final Button button = adView.findViewById(VMSMediaManager.getIdResourceId("btn_install"));
        ImageView ivClose = adView.findViewById(VMSMediaManager.getIdResourceId("iv_close"));

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("VMS_MEDIA", "NativeLoader -> showMultiImageAd: close native ad");
                hide();

                ILBridge.dataUploadAd(DataUploader.AD_TYPE_INTERSTITIAL_NATIVE, DataUploader.AD_EVT_CLOSED);
            }
        });

        adView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    adView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                final int imgWidth = nativeMediaItem.getImgDimensions()[0];
                final int imgHeight = nativeMediaItem.getImgDimensions()[1];
                // Takes 2 dp from the row width and splits the rest into three. For example, a 600
                // px row at density 3.0 gives (600 - 6) / 3 = 198 px per image.
                final int imageWidth = (llMultiImage.getMeasuredWidth() - dp2px(mHost, 2)) / 3;
                // Height follows the source ratio. A 240x180 source at 198 px wide gives 148.5,
                // which rounds to 149.
                final int imageHeight = Math.round((float) imageWidth / imgWidth * imgHeight);

                // The parent of each image must be a LinearLayout for these casts to hold, and all
                // three views get the same width and height.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivImage.getLayoutParams();
                layoutParams.width = imageWidth;
                layoutParams.height = imageHeight;
                ivImage.setLayoutParams(layoutParams);

                layoutParams = (LinearLayout.LayoutParams) ivImage1.getLayoutParams();
                layoutParams.width = imageWidth;
                layoutParams.height = imageHeight;
                ivImage1.setLayoutParams(layoutParams);

                layoutParams = (LinearLayout.LayoutParams) ivImage2.getLayoutParams();
                layoutParams.width = imageWidth;
                layoutParams.height = imageHeight;
                ivImage2.setLayoutParams(layoutParams);
                // The response must supply at least three image URLs, because indices 0, 1 and 2
                // are read.
                Picasso.with(mHost).load(nativeMediaItem.getImgUrl().get(0)).noFade().into(ivImage);
                Picasso.with(mHost).load(nativeMediaItem.getImgUrl().get(1)).noFade().into(ivImage1);
                Picasso.with(mHost).load(nativeMediaItem.getImgUrl().get(2)).noFade().into(ivImage2);
            }
        });

        //设置互动广告
        if (nativeMediaItem.getAdType() == 1) {
            llAppInfo.setVisibility(View.GONE);
        } else {
            tvAppTitle.setText(nativeMediaItem.getTitle());
            if (nativeMediaItem.getAdType() == 8) {
                button.setVisibility(View.GONE);
            } else {
                setButton(button);
            }
        }

        renderAdLogoAndTag(adView);
        nativeMediaItem.registerView(adView, button);

        return adView;
    }

    /**
     * 展示无图广告
     *
     */
    private View showNoneImageAd() {
        Log.d("VMS_MEDIA", "NativeLoader calling showNoneImageAd()");

        // This layout has no interactive button, so the view is registered below with a null
        // button, and ad type is not checked here.
        View adView = LayoutInflater.from(nativeContainer.getContext()).inflate(VMSMediaManager.getLayoutResourceId("layout_stream_no_image"), null);

        ImageView ivIcon = adView.findViewById(VMSMediaManager.getIdResourceId("iv_icon"));
        TextView tvTitle = adView.findViewById(VMSMediaManager.getIdResourceId("tv_title"));
        TextView tvDesc = adView.findViewById(VMSMediaManager.getIdResourceId("tv_desc"));
        ImageView ivClose = adView.findViewById(VMSMediaManager.getIdResourceId("iv_close"));

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("VMS_MEDIA", "NativeLoader -> showNoneImageAd: close native ad");
                hide();

                ILBridge.dataUploadAd(DataUploader.AD_TYPE_INTERSTITIAL_NATIVE, DataUploader.AD_EVT_CLOSED);
            }
        });


        tvTitle.setText(nativeMediaItem.getTitle());
        tvDesc.setText(nativeMediaItem.getDesc());
        // The icon is loaded only when a URL is present; otherwise ivIcon keeps whatever the
        // layout gives it.
        if (!TextUtils.isEmpty(nativeMediaItem.getIconUrl())) {
            Picasso.with(mHost).load(nativeMediaItem.getIconUrl()).into(ivIcon);
        }

        renderAdLogoAndTag(adView);
        nativeMediaItem.registerView(adView, null);

        return adView;
    }

    /**
     * 展示小图广告
     *
     */
    private View showTinyImageAd() {
        Log.d("VMS_MEDIA", "NativeLoader calling showTinyImageAd()");

        // The single image is loaded at once with no layout-time resize, so it takes the size the
        // layout gives it. This needs at least one image URL.
        View adView = LayoutInflater.from(nativeContainer.getContext()).inflate(VMSMediaManager.getLayoutResourceId("layout_stream_tiny_image"), null);
        ImageView ivImage = adView.findViewById(VMSMediaManager.getIdResourceId("iv_image"));
        TextView tvTitle = adView.findViewById(VMSMediaManager.getIdResourceId("tv_title"));
        ImageView ivClose = adView.findViewById(VMSMediaManager.getIdResourceId("iv_close"));

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("VMS_MEDIA", "NativeLoader -> showTinyImageAd: close native ad");
                hide();

                ILBridge.dataUploadAd(DataUploader.AD_TYPE_INTERSTITIAL_NATIVE, DataUploader.AD_EVT_CLOSED);
            }
        });

        Picasso.with(mHost).load(nativeMediaItem.getImgUrl().get(0)).into(ivImage);
        tvTitle.setText(nativeMediaItem.getTitle());

        renderAdLogoAndTag(adView);
        nativeMediaItem.registerView(adView, null);

        return adView;
    }

    /**
     * Only the container's children are removed; the container stays attached to the host frame,
     * so a later onADLoaded can add a new ad view to it. The removal is posted to the UI thread,
     * and the null checks make a call before init do nothing.
     */
    public void hide() {
        Log.d("VMS_MEDIA", "NativeLoader calling close()");
        if (mHost != null) {

            mHost.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (nativeContainer != null) {
                        nativeContainer.removeAllViews();
                    }
                }
            });
        }
    }

    /**
     * Calling this again adds a further container to the frame and leaves the earlier one in
     * place.
     */
    public void init(Activity activity, FrameLayout fView) {
        Log.d("VMS_MEDIA", "NativeLoader calling init(Activity,FrameLayout), NATIVE_POSITION_ID=" + Constants.NATIVE_POSITION_ID);

        mHost = activity;
        frameContent = fView;

        nativeContainer = new LinearLayout(activity);
        nativeContainer.setOrientation(LinearLayout.VERTICAL);
        // The size is 600x480 px from the fields above, with the container centred in the frame.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(adWidth, adHeight);
        lp.gravity = Gravity.CENTER;
        nativeContainer.setLayoutParams(lp);

        frameContent.addView(nativeContainer);
    }

    public void load() {
        Log.d("VMS_MEDIA", "NativeLoader calling load()");

        // The placement comes from Constants.NATIVE_POSITION_ID; results arrive through the
        // NativeAdListener methods of this class.
        NativeAdParams.Builder builder = new NativeAdParams.Builder(Constants.NATIVE_POSITION_ID);
        mVivoNativeAd = new VivoNativeAd(mHost, builder.build(), this);
        mVivoNativeAd.loadAd();
    }

    @Override
    public void onADLoaded(List<NativeResponse> list) {
        // Only the first response is used. An empty or null list, or a null first entry, only logs
        // and skips both the fail report and closeAll that onNoAD performs.
        if (list != null && list.size() > 0 && list.get(0) != null) {
            Log.d("VMS_MEDIA", "NativeLoader -> onADLoaded: " + list.size());

            nativeMediaItem = list.get(0);

            Log.d("VMS_MEDIA", "NativeLoader -> onADLoaded: image type=" + nativeMediaItem.getMaterialMode());

            View adView;
            // Dispatch on material mode: -1 gives the no-image layout, 1 the three-image layout, 2
            // the large image, and any other value the tiny-image layout.
            if (nativeMediaItem.getMaterialMode() == -1) {
                adView = showNoneImageAd();
            } else if (nativeMediaItem.getMaterialMode() == 1) {
                adView = showMultiImageAd();
            } else if (nativeMediaItem.getMaterialMode() == 2) {
                adView = showLargeImageAd();
            } else {
                adView = showTinyImageAd();
            }

            if (adView != null) {

                // Clears any earlier ad so the container holds one ad view at a time, then reports
                // the show event once the view is added.
                nativeContainer.removeAllViews();

                nativeContainer.addView(adView);

                ILBridge.dataUploadAd(DataUploader.AD_TYPE_INTERSTITIAL_NATIVE, DataUploader.AD_EVT_SHOW);
            }
        } else {
            Log.i("VMS_MEDIA", "NativeLoader -> onADLoaded: NO AD");
        }
    }

    @Override
    public void onClick(NativeResponse nativeResponse) {
        Log.d("VMS_MEDIA", "NativeLoader -> onClick");

        ILBridge.dataUploadAd(DataUploader.AD_TYPE_INTERSTITIAL_NATIVE, DataUploader.AD_EVT_CLICK);
    }

    @Override
    public void onNoAD(AdError adError) {
        Log.e("VMS_MEDIA", "NativeLoader -> onNoAD: "+adError.getErrorMsg()+" "+adError.getErrorCode());

        TranslucentActivity.closeAll();

        ILBridge.dataUploadAd(DataUploader.AD_TYPE_INTERSTITIAL_NATIVE, DataUploader.AD_EVT_LOAD_FAIL);
    }
}
