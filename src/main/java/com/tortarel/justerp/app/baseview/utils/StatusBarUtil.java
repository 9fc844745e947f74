/*
 * Colours an Activity's status bar: setColor lets the window draw the bar background, turns off
 * translucency and sets a colour that calculateStatusColor darkens.
 */
package com.tortarel.justerp.app.baseview.utils;

import android.app.Activity;
import android.view.WindowManager;

import com.tortarel.justerp.app.baseview.R;

/**
 * 沉浸式状态栏
 *
 */

public abstract class StatusBarUtil {

    public static final int DEFAULT_STATUS_BAR_ALPHA = 112;
    public static final int FAKE_STATUS_BAR_VIEW_ID = R.id.statusbarutil_fake_status_bar_view;
    public static final int FAKE_TRANSLUCENT_VIEW_ID = R.id.statusbarutil_translucent_view;

    /**
     * 为statusBar着色。
     */
    public static void setColor(Activity activity, int color, int alpha) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().setStatusBarColor(calculateStatusColor(color, alpha));
    }

    public static int calculateStatusColor(int color, int alpha) {
        if (alpha == 0) {
            return color;
        }
        // a is the share of each channel that is kept. Alpha 112 gives a ≈ 0.561, so red 200
        // becomes (int)(200*0.561+0.5) = 112. Alpha 255 gives black, and any alpha other than 0
        // yields an opaque colour.
        float a = 1 - alpha / 255f;
        int red = color >> 16 & 0xff;
        int green = color >> 8 & 0xff;
        int blue = color & 0xff;
        red = (int) (red * a + 0.5);
        green = (int) (green * a + 0.5);
        blue = (int) (blue * a + 0.5);
        return 0xff << 24 | red << 16 | green << 8 | blue;
    }
}
