/*
 * A single shared instance that needs init with a context before getPresentationDisplays is used,
 * because the display service is fetched only there; WholesaleActivity does both in onCreate.
 */
package com.tortarel.justerp.app.basesys.display;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

/**
 * Finds the display a presentation (the customer display) can go on.
 */
public class ScreenManager {
    private static final ScreenManager INSTANCE = new ScreenManager();
    private DisplayManager displayManager;

    public static ScreenManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
    }

    /**
     * The first presentation display, or null when there is none.
     */
    public Display getPresentationDisplays() {
        Display[] displays = displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION);
        // When there are several presentation displays, only the first is returned.
        return displays.length > 0 ? displays[0] : null;
    }
}
