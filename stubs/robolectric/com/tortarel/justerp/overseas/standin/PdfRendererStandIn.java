/*
 * The constructor scans the whole file once for MediaBox entries, in file order, and each page
 * shadow takes its rounded size by index through Shadow.extract.
 */
package com.tortarel.justerp.overseas.standin;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for Android's PDF renderer (native, absent from Robolectric's host; use this and
 * {@link PageStandIn} as shadows): each page's size in points comes from its MediaBox, and
 * rendering leaves the bitmap as it is, so a page prints blank.
 */
@Implements(PdfRenderer.class)
public class PdfRendererStandIn {
    private static final Pattern MEDIA_BOX = Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s*]");

    private final List<int[]> pageSizes = new ArrayList<>();
    @RealObject
    private PdfRenderer renderer;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        try (FileInputStream in = new FileInputStream(input.getFileDescriptor())) {
            Matcher box = MEDIA_BOX.matcher(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
            while (box.find()) {
                pageSizes.add(new int[]{
                        Math.round(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1))),
                        Math.round(Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2)))});
            }
        }
        if (pageSizes.isEmpty()) {
            throw new IOException("not a PDF with pages");
        }
    }

    @Implementation
    protected int getPageCount() {
        return pageSizes.size();
    }

    /**
     * Unlike Android, which throws once the renderer is closed or while another page is open, this
     * opens a page with no checks.
     */
    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, renderer), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() {
    }

    @Implements(PdfRenderer.Page.class)
    public static class PageStandIn {
        private int[] size;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            size = ((PdfRendererStandIn) Shadow.extract(renderer)).pageSizes.get(index);
        }

        @Implementation
        protected int getWidth() {
            return size[0];
        }

        @Implementation
        protected int getHeight() {
            return size[1];
        }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        }

        @Implementation
        protected void close() {
        }
    }
}
