/*
 * Tests the print method channel end to end: Bluetooth scan, connect and print; USB; printing by
 * IP; and the built-in iMin and Sunmi printers. Before each test, every permission the manifest
 * requests is granted. The main screen is then opened, so its channel handlers exist, and a fresh
 * FlutterSide records the calls back to Dart. Pages are built as Dart's codec delivers them: maps
 * holding a width and a list of models, with numbers as doubles and lists as ArrayLists. Results
 * are checked as raster byte streams, parsed by rasterHeights, or as bitmaps the printer libraries
 * list through getPrinted.
 */
package com.tortarel.justerp.overseas.bluetooth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.galvedex.printerlib.IminPrintUtils;
import com.sun.net.httpserver.HttpServer;
import com.sunmi.printerx.PrinterSdk;
import com.tortarel.justerp.overseas.BackendStandIn;
import com.tortarel.justerp.overseas.FlutterSide;
import com.tortarel.justerp.overseas.MainLooper;
import com.tortarel.justerp.overseas.NetworkPrinterStandIn;
import com.tortarel.justerp.overseas.app.wholesale.WholesaleActivityTestAccess;
import com.tortarel.justerp.overseas.standin.CardTerminalStandIn;
import com.tortarel.justerp.overseas.standin.UsbPrinterStandIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PrintingTest {
    /**
     * Channel for method calls in both directions, such as startScan from Dart and ScanResult or
     * printComplete back to it.
     */
    private static final String METHODS = "com.tortarel/bluetooth_print/methods";
    /**
     * Channel on which connection states arrive as "success" calls carrying an int.
     */
    private static final String STATE = "com.tortarel/bluetooth_print/state";
    /**
     * Address of the bonded printer. The scan reports it back under the key "uuid".
     */
    private static final String MAC = "00:11:22:33:44:55";

    private FlutterSide dart;

    @BeforeClass
    public static void standIn() throws Exception {
        BackendStandIn.ensureRunning();
    }

    @Before
    public void openMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted as on SDK 35: what the manifest asks for there (nothing kept for older SDKs).
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // All requested permissions are granted at once, so no print path stops on a permission
        // check.
        shadowOf(app).grantPermissions(info.requestedPermissions);
        WholesaleActivityTestAccess.openMain();
        dart = new FlutterSide();
    }

    /**
     * Starts from type plus left, top and align at 0.0, then applies key/value pairs that may
     * override these. For example, model(0, "align", 1.0) has align 1.0. The arguments must
     * alternate String key and value. An odd count throws when the missing value is read.
     */
    private static Map<String, Object> model(double type, Object... keysAndValues) {
        Map<String, Object> model = new HashMap<>(Map.of("type", type, "left", 0.0, "top", 0.0, "align", 0.0));
        for (int i = 0; i < keysAndValues.length; i += 2) {
            model.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return model;
    }

    /** A receipt: a title, two rows of three columns and a QR code, 384 dots wide. */
    static HashMap<String, Object> receipt() {
        // Like Dart's message codec, lists arrive as ArrayLists.
        ArrayList<Double> aligns = new ArrayList<>(List.of(0.0, 1.0, 2.0));
        // The column widths add up to 184 + 100 + 100 = 384, the page width.
        ArrayList<Double> widths = new ArrayList<>(List.of(184.0, 100.0, 100.0));
        // Per the description above, the type 0 model is the title, the two type 5 models are the
        // rows, and the type 2 model is the QR code.
        return new HashMap<>(Map.of("width", 384.0, "models", new ArrayList<>(List.of(
                model(0, "value", "Demo Main Store", "isBlod", true, "align", 1.0),
                model(5, "colsAlign", aligns, "colsWidthArr", widths, "colsTextArr", new ArrayList<>(List.of("Tea", "2", "6.00"))),
                model(5, "colsAlign", aligns, "colsWidthArr", widths, "colsTextArr", new ArrayList<>(List.of("Cake", "1", "4.50"))),
                model(2, "value", "SO-1001", "lineheight", 240.0, "align", 1.0)))));
    }

    /**
     * Unlike List.of, this list accepts null elements, which several print calls pass.
     */
    private static List<Object> arguments(Object... values) {
        return new ArrayList<>(Arrays.asList(values));
    }

    /** The heights of the GS v 0 raster images in a byte stream, in order. */
    private static List<Integer> rasterHeights(byte[] bytes) {
        // Scans for the header bytes 1D 76 30. It reads the width in bytes from offsets 4 and 5,
        // and the height from offsets 6 and 7, both little-endian. It then jumps over the header
        // and width × height data bytes, so image data is never read as a header. For example, 1D
        // 76 30 00 01 00 02 00 gives height 2 and skips 8 + 1 × 2 = 10 bytes. i + 8 <= length
        // ensures a full header is present before it is read.
        List<Integer> heights = new ArrayList<>();
        for (int i = 0; i + 8 <= bytes.length; ) {
            if (bytes[i] == 0x1D && bytes[i + 1] == 0x76 && bytes[i + 2] == 0x30) {
                int widthBytes = (bytes[i + 4] & 0xFF) | (bytes[i + 5] & 0xFF) << 8;
                int height = (bytes[i + 6] & 0xFF) | (bytes[i + 7] & 0xFF) << 8;
                heights.add(height);
                i += 8 + widthBytes * height;
            } else {
                i++;
            }
        }
        return heights;
    }

    @Test
    public void aScanListsTheBondedPrinterWhichConnectsAndPrintsTheReceiptInSlices() throws Exception {
        // A named, bonded device, so the scan can list it without a discovery broadcast.
        BluetoothDevice printer = ShadowBluetoothDevice.newInstance(MAC);
        shadowOf(printer).setName("Receipt printer");
        shadowOf(printer).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Set.of(printer));

        // Listens on the state channel first, so the connection events are recorded.
        dart.callOn(STATE, "listen", null);
        assertTrue(dart.callOn(METHODS, "startScan", arguments(1, "scan")).answered);
        // Scan results are posted to the main looper, so the test waits until one arrives.
        MainLooper.await(() -> !dart.argumentsOf(METHODS, "ScanResult").isEmpty());
        Map<?, ?> found = (Map<?, ?>) dart.argumentsOf(METHODS, "ScanResult").get(0);
        assertEquals("Receipt printer", found.get("name"));
        assertEquals(MAC, found.get("uuid"));

        FlutterSide.Answer connected = dart.callOn(METHODS, "connect", new HashMap<>(Map.of("uuid", MAC)));
        // A connect must report state 0 and then state 1 before the answer and isConnected are
        // checked.
        MainLooper.await(() -> dart.argumentsOf(STATE, "success").size() == 2);
        assertTrue(connected.answered);
        assertEquals(List.of(0, 1), dart.argumentsOf(STATE, "success"));
        assertEquals(true, dart.callOn(METHODS, "isConnected", null).value);

        BluetoothSocket socket = printer.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        // Reads what the app writes to the socket on a separate thread, so the writes are drained
        // as they come. printed is guarded because the test thread reads it at the same time. The
        // loop ends when read returns no bytes, or when it throws after the socket closes.
        Thread drain = new Thread(() -> {
            byte[] buffer = new byte[4096];
            try {
                for (int n; (n = sink.read(buffer)) > 0; ) {
                    synchronized (printed) {
                        printed.write(buffer, 0, n);
                    }
                }
            } catch (Exception ended) {
                // The socket closed.
            }
        });
        drain.setDaemon(true);
        drain.start();
        // The card terminal is no printer: the page still goes to Bluetooth.
        CardTerminalStandIn.attach(RuntimeEnvironment.getApplication());
        assertEquals(false, dart.callOn(METHODS, "hasUsbPrinter", null).value);
        FlutterSide.Answer printedAnswer = dart.callOn(METHODS, "printModel", arguments(null, receipt(), null, false, null));
        MainLooper.await(() -> printedAnswer.answered);
        // Waits until the stream ends with the bytes 0x1B 0x69, which must be the last bytes
        // written for the page.
        MainLooper.await(() -> {
            synchronized (printed) {
                byte[] bytes = printed.toByteArray();
                return bytes.length > 2 && bytes[bytes.length - 2] == 0x1B && bytes[bytes.length - 1] == 0x69;
            }
        });
        List<Integer> slices = rasterHeights(printed.toByteArray());
        assertTrue(slices.toString(), slices.size() >= 2);
        // The first image is exactly 255 rows and none is taller. The page is cut into slices of
        // at most 255 rows, so the receipt needs at least two.
        assertEquals(255, (int) slices.get(0));
        assertTrue(slices.stream().allMatch(height -> height <= 255));

        dart.callOn(METHODS, "disconnect", null);
        // Disconnect adds a third state event, -1.
        assertEquals(-1, dart.argumentsOf(STATE, "success").get(2));
        assertEquals(false, dart.callOn(METHODS, "isConnected", null).value);
    }

    /** Scanning again leaves one receiver: a printer found then is listed once. */
    @Test
    public void aPrinterFoundAfterTwoScansIsListedOnce() throws Exception {
        // Two scans are started before a device-found broadcast. A single ScanResult for the
        // address shows that only one receiver answered.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        dart.callOn(METHODS, "startScan", arguments(1, "scan"));
        dart.callOn(METHODS, "startScan", arguments(1, "scan"));
        BluetoothDevice found = ShadowBluetoothDevice.newInstance("00:11:22:33:44:77");
        shadowOf(found).setName("Kitchen printer");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, found));
        // Delivers the broadcast queued on the main looper before counting results.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dart.argumentsOf(METHODS, "ScanResult").stream()
                .filter(result -> "00:11:22:33:44:77".equals(((Map<?, ?>) result).get("uuid"))).count());
    }

    /** A page for a USB printer: Dart hears it is done, and the printer is let go. */
    @Test
    @Config(shadows = UsbPrinterStandIn.class)
    public void aUsbPrintLetsThePrinterGo() throws Exception {
        // Attaches a USB printer at this device path under the name that held() checks later.
        UsbPrinterStandIn.attach(RuntimeEnvironment.getApplication(), "/dev/bus/usb/001/009", "Receipt USB");
        FlutterSide.Answer answer = dart.callOn(METHODS, "printModel", arguments(null, receipt(), null, false, null));
        MainLooper.await(() -> answer.answered);
        // Once the print is answered, the printer must no longer be held.
        assertFalse(UsbPrinterStandIn.held("Receipt USB"));
    }

    @Test
    public void aPageForANetworkPrinterLandsInTheStandInsFile() throws Exception {
        // Port 0 takes a free port. try-with-resources closes the printer after the checks.
        try (NetworkPrinterStandIn printer = new NetworkPrinterStandIn(0)) {
            dart.callOn(METHODS, "printModelByIP", arguments("127.0.0.1", printer.port, receipt(), null, false));
            MainLooper.await(() -> !dart.argumentsOf(METHODS, "printComplete").isEmpty());
            // printComplete is sent exactly once, with true.
            assertEquals(List.of(true), dart.argumentsOf(METHODS, "printComplete"));
            // The received bytes must hold at least two raster images, so the page arrived in
            // slices.
            MainLooper.await(() -> rasterHeights(printer.printed()).size() >= 2);
        }
    }

    @Test
    public void theBuiltInPrintersPrintThePageAndDartHearsPrintComplete() throws Exception {
        // The iMin printed list keeps growing across tests, so its size is noted first and the new
        // page is read at that index.
        int iminBefore = IminPrintUtils.getInstance(null).getPrinted().size();
        dart.callOn(METHODS, "printModelByInIMIN", arguments(receipt(), null, false));
        // Moves the looper clock three seconds ahead, so delayed print steps are run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        MainLooper.await(() -> !dart.argumentsOf(METHODS, "printComplete").isEmpty());
        List<Bitmap> iminPrinted = IminPrintUtils.getInstance(null).getPrinted();
        assertEquals(iminBefore + 1, iminPrinted.size());
        Bitmap page = iminPrinted.get(iminBefore);
        assertEquals(384, page.getWidth());

        dart.callOn(METHODS, "printModelByInSunmi", arguments(receipt(), null, false));
        // The Sunmi print adds a second printComplete.
        MainLooper.await(() -> dart.argumentsOf(METHODS, "printComplete").size() == 2);
        assertEquals(List.of(true, true), dart.argumentsOf(METHODS, "printComplete"));
        List<PrinterSdk.Printer> sunmi = new ArrayList<>();
        // sunmi.get(0) is read right after this call, so the default printer must be delivered
        // before getPrinter returns.
        PrinterSdk.getInstance().getPrinter(null, new PrinterSdk.PrinterListen() {
            @Override
            public void onDefPrinter(PrinterSdk.Printer printer) {
                sunmi.add(printer);
            }

            @Override
            public void onPrinters(List<PrinterSdk.Printer> printers) {
            }
        });
        List<Bitmap> slices = sunmi.get(0).lineApi().getPrinted();
        assertTrue(slices.size() >= 2);
        // The Sunmi slices' heights must add up to the whole iMin page height, so the same page
        // was printed in pieces with no rows lost.
        assertEquals(page.getHeight(), slices.stream().mapToInt(Bitmap::getHeight).sum());
    }

    /** A picture the page names by URL, served from this machine, is on the page iMin prints. */
    @Test
    public void theIminPrinterPrintsThePagesPicture() throws Exception {
        // A 40×40 all-black square, encoded as PNG and served over HTTP on a free loopback port.
        Bitmap square = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.BLACK);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        square.compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/logo.png", exchange -> {
            // The exact byte length is sent as the content length.
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/logo.png";
            HashMap<String, Object> page = new HashMap<>(Map.of("width", 384.0, "models",
                    new ArrayList<>(List.of(model(4, "value", url, "width", 40.0, "height", 40.0)))));
            int before = IminPrintUtils.getInstance(null).getPrinted().size();
            dart.callOn(METHODS, "printModelByInIMIN", arguments(page, null, false));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            MainLooper.await(() -> !dart.argumentsOf(METHODS, "printComplete").isEmpty());
            assertEquals(List.of(true), dart.argumentsOf(METHODS, "printComplete"));
            Bitmap printed = IminPrintUtils.getInstance(null).getPrinted().get(before);
            // The pixel at column 20, 20 rows above the page's bottom edge, must come from the
            // black square.
            assertEquals(Color.BLACK, printed.getPixel(20, printed.getHeight() - 20));
        } finally {
            // Stops the server with no delay. It runs in finally, so the server stops even when an
            // assertion fails.
            server.stop(0);
        }
    }

    /** A word aligned to the start, the centre or the end lands in that third of the page. */
    @Test
    public void textAlignmentPlacesTheWordAcrossThePage() throws Exception {
        // Aligns 0, 1 and 2 are each printed on their own page.
        for (double align : new double[]{0, 1, 2}) {
            HashMap<String, Object> page = new HashMap<>(Map.of("width", 384.0, "models",
                    new ArrayList<>(List.of(model(0, "value", "WORD", "isBlod", true, "align", align)))));
            int before = IminPrintUtils.getInstance(null).getPrinted().size();
            dart.callOn(METHODS, "printModelByInIMIN", arguments(page, null, false));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            MainLooper.await(() -> IminPrintUtils.getInstance(null).getPrinted().size() == before + 1);
            Bitmap printed = IminPrintUtils.getInstance(null).getPrinted().get(before);
            // left starts at the width and right at 0, then they narrow to the leftmost and
            // rightmost dark pixel. A pixel counts as dark when its red channel is below 128.
            int left = printed.getWidth();
            int right = 0;
            for (int y = 0; y < printed.getHeight(); y++) {
                for (int x = 0; x < printed.getWidth(); x++) {
                    if (Color.red(printed.getPixel(x, y)) < 128) {
                        left = Math.min(left, x);
                        right = Math.max(right, x);
                    }
                }
            }
            int middle = (left + right) / 2;
            // middle × 3 / 384 gives the third of the page the text sits in. For example, middle
            // 50 gives 0, middle 192 gives 1, and middle 350 gives 2 (1050 / 384).
            assertEquals("align " + align + " dark from " + left + " to " + right, (int) align, middle * 3 / 384);
        }
    }

    /** An 8x2 slice: the first row's left half dark, the second row light. */
    @Test
    public void aSliceBecomesOneRasterImageWithADotForEachDarkPixel() {
        // The expected bytes are the header 1D 76 30 00, then width bytes 1 (8 pixels / 8), then
        // height 2. After that come one byte per row: 0xF0 for the first row, whose four leftmost
        // dots are dark with the leftmost pixel as the high bit, and 0x00 for the light row.
        Bitmap slice = Bitmap.createBitmap(8, 2, Bitmap.Config.ARGB_8888);
        slice.eraseColor(Color.WHITE);
        for (int x = 0; x < 4; x++) {
            slice.setPixel(x, 0, Color.BLACK);
        }
        assertArrayEquals(new byte[]{0x1D, 0x76, 0x30, 0, 1, 0, 2, 0, (byte) 0xF0, 0}, Utils.decodeBitmap(slice));
    }
}
