/*
 * Robolectric tests of Flutter's scanBarcode and getMediaData calls, using native graphics so
 * bitmaps hold real pixels. For a scan, the main activity starts CustomCaptureActivity for a
 * result and the scanner picks a generated QR image from the gallery. The test then hands the
 * scanner's result back to the main activity, which answers Dart with the decoded text, or "-1" on
 * cancel. For media, the picker returns a valid PNG and a file of zero bytes, and both must come
 * back as paths.
 */
package com.tortarel.justerp.overseas.app.wholesale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.tortarel.justerp.overseas.FlutterSide;
import com.tortarel.justerp.overseas.MainLooper;
import com.tortarel.justerp.overseas.app.wholesale.ui.CustomCaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanAndMediaTest {

    /**
     * Encodes the text as a 300 × 300 QR matrix and paints it pixel by pixel, black for set cells.
     * It saves a PNG in the cache dir named by the text's hash, so the same text always maps to
     * the same file name.
     */
    private static File qrImage(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), text.hashCode() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality argument has no effect for lossless PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The user allows the camera and the pictures, as the screens ask. */
    @org.junit.Before
    public void allow() {
        // Granted before each test, so the camera and gallery screens go ahead without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO,
                android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * The picker ignores a tap within 0.6 s of its last one, by a clock that a device has run far
     * longer than this test has; the clock is moved past it.
     */
    private static void pastTheLastTap() throws Exception {
        // Reads the picker library's private static last-click time by reflection.
        java.lang.reflect.Field last = com.luck.picture.lib.utils.DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Example: a last tap at 5000 with the clock at 3000 gives a wait of 3000 ms. The 1000 ms
        // margin clears the 0.6 s guard, and a negative wait is clamped to zero because the guard
        // has already passed.
        long wait = last.getLong(null) + 1000 - android.os.SystemClock.elapsedRealtime();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Math.max(wait, 0)));
    }

    /** The system picker the gallery opened answers with these pictures. */
    private static void pick(Activity activity, File... pictures) {
        // Runs pending main-thread work, so the picker has been started for a result before it is
        // read here.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The first picture always goes in the data URI. More than one picture adds a ClipData
        // holding all of them, starting again with the first.
        Intent data = new Intent().setData(Uri.parse(pictures[0].getAbsolutePath()));
        if (pictures.length > 1) {
            ClipData clip = ClipData.newRawUri("", Uri.parse(pictures[0].getAbsolutePath()));
            for (int i = 1; i < pictures.length; i++) {
                clip.addItem(new ClipData.Item(Uri.parse(pictures[i].getAbsolutePath())));
            }
            data.setClipData(clip);
        }
        // Delivers the data to the activity as the result of the started intent, with RESULT_OK.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, data);
    }

    @Test
    public void aScanAnswersTheCodeOfAPickedImageAndACancelAnswersMinusOne() throws Exception {
        WholesaleActivity main = WholesaleActivityTest.openMain(true).get();
        FlutterSide dart = new FlutterSide();
        // As on a device, only a screen the manifest declares can be started.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        FlutterSide.Answer scan = dart.call("scanBarcode", new HashMap<>());
        // Robolectric's device has no gallery app for the picker the scanner opens.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(10003, capture.requestCode);
        assertEquals(CustomCaptureActivity.class.getName(), capture.intent.getComponent().getClassName());

        // Built from the same Intent the main activity started, so the scanner runs as that launch
        // would.
        CustomCaptureActivity scanner = Robolectric.buildActivity(CustomCaptureActivity.class, capture.intent).setup().get();
        // Must run before the click, or the picker could take the click for a double tap and
        // ignore it.
        pastTheLastTap();
        scanner.findViewById(com.tortarel.justerp.overseas.app.wholesale.R.id.select_image).performClick();
        pick(scanner, qrImage("JSHOP-ORDER-1001"));
        MainLooper.await(scanner::isFinishing);
        // Separately built activities are not linked, so the scanner's result code and Intent are
        // fed back to the main activity by hand.
        shadowOf(main).receiveResult(capture.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("JSHOP-ORDER-1001", scan.value);

        FlutterSide.Answer cancelled = dart.call("scanBarcode", new HashMap<>());
        capture = shadowOf(main).getNextStartedActivityForResult();
        // A cancelled scan with no data is answered with the string "-1".
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertEquals("-1", cancelled.value);
    }

    /** A good picture and a broken one, too big for the compressor to skip: both are answered. */
    @Test
    public void picturesPickedForAPageComeBackAsPaths() throws Exception {
        WholesaleActivity main = WholesaleActivityTest.openMain(true).get();
        FlutterSide dart = new FlutterSide();
        pastTheLastTap();
        FlutterSide.Answer media = dart.call("getMediaData",
                new ArrayList<>(Arrays.asList("image/*", "9", "false", "true", "0", "180", "20971520")));
        File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.png");
        // 200 KiB of zero bytes, which cannot be decoded as a PNG.
        java.nio.file.Files.write(broken.toPath(), new byte[200 * 1024]);
        pick(main, qrImage("first"), broken);
        MainLooper.await(() -> media.answered);
        List<?> paths = (List<?>) media.value;
        assertEquals(2, paths.size());
        assertTrue(new File(paths.get(0).toString()).exists());
        // The broken file still comes back as a .png path instead of failing the whole selection.
        assertTrue(paths.get(1).toString().endsWith(".png"));
        // Answering must leave the main activity open.
        assertFalse(main.isFinishing());
        // A receiveFile call also reaches Dart after the answer, so the test waits for it before
        // checking.
        MainLooper.await(() -> !dart.received.isEmpty());
        assertEquals("receiveFile", dart.received.get(0).method);
    }
}
