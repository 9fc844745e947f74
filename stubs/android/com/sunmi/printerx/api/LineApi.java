/*
 * Stand-in for Sunmi printerx: line printing. In transaction mode bitmaps wait until printTrans,
 * which prints them and reports; outside it they print at once.
 */
package com.sunmi.printerx.api;

import android.graphics.Bitmap;

import com.sunmi.printerx.style.BaseStyle;
import com.sunmi.printerx.style.BitmapStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LineApi {
    private boolean transMode;
    private final List<Bitmap> pending = new ArrayList<>();
    private final List<Bitmap> printed = Collections.synchronizedList(new ArrayList<>());
    private int paperOuts;

    /**
     * The style is ignored here, while printerx applies it to the lines that follow.
     */
    public void initLine(BaseStyle style) {
    }

    public void enableTransMode(boolean enable) {
        transMode = enable;
        if (!enable) {
            pending.clear();
        }
    }

    /**
     * The style is ignored here, while printerx aligns the bitmap and turns it into dots by it.
     */
    public void printBitmap(Bitmap bitmap, BitmapStyle style) {
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        if (transMode) {
            pending.add(copy);
        } else {
            printed.add(copy);
        }
    }

    public void autoOut() {
        paperOuts++;
    }

    public void printTrans(PrintResult result) {
        boolean ok = transMode;
        if (ok) {
            printed.addAll(pending);
            pending.clear();
        }
        if (result != null) {
            result.onResult(ok ? 0 : -1, ok ? "" : "Not in transaction mode");
        }
    }

    public List<Bitmap> getPrinted() {
        return printed;
    }
}
