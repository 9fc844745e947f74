/*
 * Wraps a bitmap in a Canvas, paints it white and draws on it in black with one shared Paint. Each
 * draw method returns the y coordinate just below what it drew, so callers can stack items down
 * the page by passing each result as the next call's y. The drawText overloads fill in defaults
 * and end in the full form: default typeface, width from x to the bitmap's right edge, no letter
 * spacing and 10 pixels between lines. Text size, typeface, letter spacing and stroke width stay
 * set on the shared paint from one call to the next.
 */
package com.prideza.sdk2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

/**
 * A white page to draw text, lines, rectangles and images on for printing.
 */
public class BitmapCanvas {
    private final Bitmap bitmap;
    private final Canvas canvas;
    private Context context;
    private final Paint paint;

    public BitmapCanvas(Context context, Bitmap bitmap) {
        this(context, bitmap, false);
    }

    public BitmapCanvas(Context context, Bitmap bitmap, boolean antiAlias) {
        this.context = context.getApplicationContext();
        this.bitmap = bitmap;
        this.canvas = new Canvas(bitmap);
        this.paint = new Paint();
        this.paint.setAntiAlias(antiAlias);
        this.paint.setColor(Color.BLACK);
        // Filling at construction overwrites whatever the given bitmap already held.
        this.canvas.drawColor(Color.WHITE);
    }

    // Breaks the text into pieces that each fit into the given width.
    private List<String> splitTextForWidth(String text, int maxWidth, Paint textPaint) {
        ArrayList arrayList = new ArrayList();
        if (text == null || text.isEmpty()) {
            return arrayList;
        }
        float f = (float) maxWidth;
        // Text that already fits is returned whole, without measuring each prefix.
        if (textPaint.measureText(text) < f) {
            arrayList.add(text);
            return arrayList;
        }
        int length = text.length();
        // Example: with 10 px per character, "abcd" and a width of 25, "abc" measures 30 at end 3,
        // so "ab" is taken and "cd" (20 px) comes back from the recursive call whole, giving
        // ["ab", "cd"].
        for (int end = 1; end <= length; end++) {
            if (textPaint.measureText(text.substring(0, end)) > f) {
                // The prefix ending at end-1 was the last that fit. The remainder is split
                // recursively. A first character wider than the line still takes a line of its own.
                int splitIndex = Math.max(end - 1, 1);
                arrayList.add(text.substring(0, splitIndex));
                arrayList.addAll(splitTextForWidth(text.substring(splitIndex), maxWidth, textPaint));
                return arrayList;
            }
        }
        return arrayList;
    }

    public int drawImage(int x, int y, Bitmap image) {
        this.canvas.drawBitmap(image, (float) x, (float) y, (Paint) null);
        // The result is the image's bottom edge.
        return y + image.getHeight();
    }

    public int drawLine(int startX, int startY, int stopX, int stopY, int strokeWidth) {
        if (this.paint.getStrokeWidth() != ((float) strokeWidth)) {
            this.paint.setStrokeWidth((float) strokeWidth);
        }
        this.canvas.drawLine((float) startX, (float) startY, (float) stopX, (float) stopY, this.paint);
        // The result is the lower endpoint plus the whole stroke width.
        return Math.max(startY, stopY) + strokeWidth;
    }

    public int drawRect(int left, int top, int right, int bottom, int strokeWidth) {
        if (this.paint.getStrokeWidth() != ((float) strokeWidth)) {
            this.paint.setStrokeWidth((float) strokeWidth);
        }
        // An outline: the shared paint goes back to filling for text and lines.
        this.paint.setStyle(Paint.Style.STROKE);
        this.canvas.drawRect((float) left, (float) top, (float) right, (float) bottom, this.paint);
        this.paint.setStyle(Paint.Style.FILL);
        return Math.max(top, bottom) + strokeWidth;
    }

    public int drawText(int x, int y, String text, int textSize) {
        return drawText(x, y, text, textSize, Typeface.DEFAULT);
    }

    public int drawText(int x, int y, String text, int textSize, Typeface typeface) {
        // The default width runs from x to the right edge of the bitmap.
        return drawText(x, y, text, textSize, typeface, this.bitmap.getWidth() - x);
    }

    public int drawText(int x, int y, String text, int textSize, Typeface typeface, int maxWidth) {
        return drawText(x, y, text, textSize, typeface, maxWidth, 0, 10);
    }

    public int drawText(int x, int y, String text, int textSize, Typeface typeface, int maxWidth, int letterSpacing, int lineSpacing) {
        float f = (float) textSize;
        if (this.paint.getTextSize() != f) {
            this.paint.setTextSize(f);
        }
        if (!(typeface == null || this.paint.getTypeface() == typeface)) {
            this.paint.setTypeface(typeface);
        }
        // Paint takes letter spacing in ems, so the pixel value is divided by the text size; for
        // example, 4 px at size 24 becomes about 0.167.
        float spacing = ((float) letterSpacing) / f;
        if (this.paint.getLetterSpacing() != spacing) {
            this.paint.setLetterSpacing(spacing);
        }
        // Ascent is negative, so the difference is the full height of a line.
        int lineHeight = (int) (this.paint.getFontMetrics().descent - this.paint.getFontMetrics().ascent);
        ArrayList arrayList = new ArrayList();
        // Each newline-separated line is trimmed and wrapped on its own. An empty line yields no
        // pieces, so blank lines add no vertical space.
        for (String line : text.split("\n")) {
            arrayList.addAll(splitTextForWidth(line.trim(), maxWidth, this.paint));
        }
        // y is the baseline of the first line, as Canvas.drawText draws at the baseline.
        int currentY = y;
        for (int index = 0; index < arrayList.size(); index++) {
            this.canvas.drawText(((String) arrayList.get(index)).trim(), (float) x, (float) currentY, this.paint);
            // Example: two lines with a line height of 28 and spacing of 10 from y 50 are drawn at
            // 50 and 88, and 126 is returned.
            currentY = lineHeight + currentY + lineSpacing;
        }
        return currentY;
    }

    public Bitmap getDrawBitmap() {
        return this.bitmap;
    }
}
