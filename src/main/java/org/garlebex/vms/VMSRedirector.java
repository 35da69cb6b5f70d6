/*
 * Overlays one single-line TextView on a host activity's FrameLayout at a given position and size,
 * and removes it again. init must run first to set the static host and container that every method
 * uses. showSingleText builds the view on the caller's thread, queues removal of the previous one,
 * then queues the add on the UI thread. Only there is the textView field set, so the next show or
 * hide can find and remove it.
 */
package org.garlebex.vms;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

public class VMSRedirector {
    private static final String TAG = "VMSRedirector";
    public static FrameLayout mContainer;
    public static Activity mHost;
    public static TextView textView;
    private static final int TEXT_SIZE = 18;
    private static final String TEXT_CONTENT = "TEXT_CONTENT_STUB";

    /**
     * Converts dp to pixels and rounds to the nearest pixel, e.g. 100 dp at density 2.75 gives 275
     * + 0.5, which truncates to 275.
     */
    private static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Returns 0 before init; getIdentifier also returns 0 for an unknown name, and 0 is never a
     * valid resource id.
     */
    private static int getResourceId(String type, String name) {
        if (mHost == null) {
            Log.e(TAG, "getResourceId mHost is null:" + type + "." + name);
            return 0;
        }
        Log.d(TAG, "getResourceId: " + name + "[" + type + "]");
        return mHost.getResources().getIdentifier(name, type, mHost.getPackageName());
    }

    public static void hideSingleText() {
        Log.d(TAG, "calling hideSingleText");
        // Views may only be changed on the UI thread; runOnUiThread runs at once when already on
        // it and queues otherwise. mHost must already be set.
        mHost.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (textView != null) {
                    mContainer.removeView(textView);
                    textView = null;
                }
            }
        });
    }

    public static void init(Activity mHostActivity, FrameLayout mContainerLayout) {
        Log.d(TAG, "Redirector init");
        mHost = mHostActivity;
        mContainer = mContainerLayout;
    }

    public static void showSingleText(int x, int y, int width, int height) {
        // Uses mHost before the overload's null check, so init must come first; a missing color
        // resource makes getColor throw.
        int color = mHost.getResources().getColor(getResourceId("color", "zhexin_fb_text_color"));
        showSingleText(x, y, width, height, color, TEXT_SIZE);
    }

    public static void showSingleText(int x, int y, int width, int height, int color, int textSize) {
        if (mHost == null || mContainer == null) {
            Log.e(TAG, "showSingleText error: should try init before show");
            return;
        }
        Log.d(TAG, "calling showSingleText: x=" + x + ", y=" + y + ", w=" + width + ", h=" + height);
        Log.d(TAG, "calling showSingleText: color=" + color);
        // Queued before the add below, so the old view is removed first on the UI thread.
        hideSingleText();
        final TextView tv = new TextView(mHost);
        tv.setText(TEXT_CONTENT);
        tv.setTextSize(textSize);
        tv.setSingleLine();
        tv.setTextColor(color);
        // Width and height are taken in dp and converted, while the x and y margins are applied as
        // raw pixels.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(dip2px(mHost, width), dip2px(mHost, height));
        layoutParams.setMargins(x, y, 0, 0);
        mHost.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mContainer.addView(tv, layoutParams);
                textView = tv;
            }
        });
    }
}
