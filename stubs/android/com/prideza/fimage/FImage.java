package com.prideza.fimage;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Stand-in for the printer SDK's image library (outside code, not served here): only the
 * threshold the ESC commands call. A pixel whose grey (0 to 1) lies below the middle of
 * [low, high] becomes black, the rest white; invert swaps the two.
 */
public final class FImage {
    private FImage() {
    }

    public static Bitmap threshold(Bitmap bitmap, float low, float high, boolean invert) {
        float level = (low + high) / 2;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            float grey = (Color.red(c) * 0.299f + Color.green(c) * 0.587f + Color.blue(c) * 0.114f) / 255f;
            pixels[i] = (grey < level) != invert ? Color.BLACK : Color.WHITE;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
