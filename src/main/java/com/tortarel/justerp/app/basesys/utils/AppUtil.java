/*
 * Static helpers that read an activity's resources: one classifies the screen size, the other
 * converts dp to pixels.
 */
package com.tortarel.justerp.app.basesys.utils;

import android.app.Activity;
import android.content.res.Configuration;

public abstract class AppUtil {

    /**
     * A tablet is a device whose screen is of the large size class or bigger.
     */
    public static boolean isDeviceTablet(Activity activity) {
        int size = activity.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int dp2px(Activity activity, int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5
        // + 0.5 = 5 px.
        return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
    }
}
