package com.prideza.sdk2.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.ListView;

import com.prideza.sdk2.Printer;
import com.prideza.sdk2.PrinterConfig;
import com.prideza.sdk2.PrinterContentProvider;
import com.prideza.sdk2.WifiAddressDialog;
import com.prideza.sdk2.model.BluetoothPrinterDevice;
import com.prideza.sdk2.model.Instruction;
import com.prideza.sdk2.model.PrinterDevice;
import com.prideza.sdk2.model.PrinterState;
import com.prideza.sdk2.model.WifiPrinterDevice;
import com.tortarel.justerp.overseas.MainLooper;
import com.tortarel.justerp.overseas.NetworkPrinterStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class PrinterConnectActivityTest {

    /**
     * Decoding both as ISO-8859-1 maps each byte to one char, so the substring test matches raw
     * bytes, including those above 0x7F.
     */
    private static boolean contains(byte[] data, byte[] part) {
        return new String(data, StandardCharsets.ISO_8859_1).contains(new String(part, StandardCharsets.ISO_8859_1));
    }

    @Test
    public void theScreenListsFoundPrintersAndConnectsTheAddedOneWhichThenPrints() throws Exception {
        // Android creates the manifest's providers as the app starts; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(PrinterContentProvider.class, "com.tortarel.justerp.overseas.app.wholesale.printersdk");
        // Granted up front so the screen's permission check passes without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        // A bonded device that the shadow adapter reports, so the Bluetooth side has one printer
        // to list without a real search.
        BluetoothDevice bonded = ShadowBluetoothDevice.newInstance("00:11:22:33:44:66");
        shadowOf(bonded).setName("Label printer");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Set.of(bonded));

        try (NetworkPrinterStandIn networkPrinter = new NetworkPrinterStandIn(3000)) {
            Intent explicit = new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.prideza.sdk2.ui.PrinterConnectActivity");
            PrinterConnectActivity screen = Robolectric.buildActivity(PrinterConnectActivity.class, explicit).setup().get();
            // Waits until the screen lists one printer of each kind, since the two lists fill
            // asynchronously.
            MainLooper.await(() -> screen.printerAdapter.getDevices().stream().anyMatch(d -> d instanceof BluetoothPrinterDevice)
                    && screen.printerAdapter.getDevices().stream().anyMatch(d -> d instanceof WifiPrinterDevice));
            WifiPrinterDevice found = (WifiPrinterDevice) screen.printerAdapter.getDevices().stream()
                    .filter(d -> d instanceof WifiPrinterDevice).findFirst().get();
            assertEquals(networkPrinter.port, found.getPort());
            assertEquals("127.0.0.1", found.getIp());
            assertEquals("Label printer", screen.printerAdapter.getDevices().stream()
                    .filter(d -> d instanceof BluetoothPrinterDevice).findFirst().get().getPrinterName());

            screen.clickAdd(null);
            WifiAddressDialog dialog = (WifiAddressDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(com.prideza.sdk2.R.id.et_ip)).setText("127.0.0.1");
            ((EditText) dialog.findViewById(com.prideza.sdk2.R.id.et_port)).setText(String.valueOf(networkPrinter.port));
            dialog.findViewById(com.prideza.sdk2.R.id.btn_ok).performClick();
            ListView list = screen.listView;
            // Stays -1 unless a row with that name is found; if there are duplicates, the last
            // match wins.
            int added = -1;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (((PrinterDevice) list.getAdapter().getItem(i)).getPrinterName().equals("127.0.0.1:" + networkPrinter.port)) {
                    added = i;
                }
            }
            assertTrue(added >= 0);
            // The test takes the screen finishing as the sign that the connection was made; the
            // last test shows that a failed one leaves the screen open.
            list.performItemClick(null, added, added);
            MainLooper.await(screen::isFinishing);

            Printer printer = Printer.getConnectedPrinters().get(0);
            assertTrue(printer.isConnected());
            byte[] receipt = "Receipt 1001\r\n".getBytes(StandardCharsets.US_ASCII);
            printer.print(receipt);
            MainLooper.await(() -> contains(networkPrinter.printed(), receipt));

            // Half dark, so the bitmap's bytes are not all plain ASCII; print returns what was sent.
            Bitmap label = Bitmap.createBitmap(16, 2, Bitmap.Config.ARGB_8888);
            label.eraseColor(Color.BLACK);
            label.setPixel(0, 0, Color.WHITE);
            PrinterConfig config = new PrinterConfig();
            config.setInstruction(Instruction.TSC);
            // Records the length so far, so the bitmap's bytes can be cut out of the log
            // afterwards.
            int before = networkPrinter.printed().length;
            byte[] sent = printer.print(label, 0, config);
            // A 16x2 bitmap is 2 bytes wide and 2 rows high, hence BITMAP 0,0,2,2,0, just as an
            // 8x1 one gives 0,0,1,1,0. The wait also needs every sent byte to have arrived.
            MainLooper.await(() -> contains(networkPrinter.printed(), "BITMAP 0,0,2,2,0,".getBytes(StandardCharsets.US_ASCII))
                    && networkPrinter.printed().length >= before + sent.length);
            // Everything received after the receipt must match, byte for byte, what print
            // returned.
            assertArrayEquals(Arrays.copyOfRange(networkPrinter.printed(), before, networkPrinter.printed().length), sent);

            AtomicReference<PrinterState> state = new AtomicReference<>();
            printer.getPrinterStatus(Instruction.ESC, state::set);
            MainLooper.await(() -> state.get() != null);
            // The masked status must equal the same 0x12 byte the raw query below receives; & 0xFF
            // compares it as unsigned.
            assertEquals(0x12, state.get().getStatus() & 0xFF);
            assertFalse(state.get().isOutOfPaper());
            AtomicReference<PrinterState> cpcl = new AtomicReference<>();
            printer.getPrinterStatus(Instruction.CPCL, cpcl::set);
            MainLooper.await(() -> cpcl.get() != null);
            // For CPCL the same printer must report neither out of paper nor open cover.
            assertFalse(cpcl.get().isOutOfPaper() || cpcl.get().isOpenCover());
            // A query read until its timeout hears what came, once.
            List<byte[]> replies = new CopyOnWriteArrayList<>();
            printer.print(new byte[]{0x10, 0x04, 0x01}, 300, true, replies::add);
            MainLooper.await(() -> !replies.isEmpty());
            // Sleeping as long as the 300 ms timeout gives any second delivery time to show up
            // before the count is checked.
            Thread.sleep(300);
            assertEquals(1, replies.size());
            assertArrayEquals(new byte[]{0x12}, replies.get(0));
            printer.disconnect();
            // Disconnecting keeps the printer's device, so the device stays known after the link
            // closes.
            assertNotNull(printer.getPrinterDevice());
        }
    }

    @Test
    public void aNetworkPrinterThatGoesAwayIsNoLongerConnected() throws Exception {
        // Each test sets up the provider again, since Robolectric builds a fresh application for
        // every test.
        Robolectric.setupContentProvider(PrinterContentProvider.class, "com.tortarel.justerp.overseas.app.wholesale.printersdk");
        try (NetworkPrinterStandIn networkPrinter = new NetworkPrinterStandIn(0)) {
            PrinterConnectActivity screen = Robolectric.buildActivity(PrinterConnectActivity.class).setup().get();
            // Adds the network printer directly, without the dialog; row 0 is expected to be this
            // printer.
            screen.addWifiPrinter("127.0.0.1", networkPrinter.port);
            screen.listView.performItemClick(null, 0, 0);
            MainLooper.await(screen::isFinishing);
            // Picks the printer by port rather than by position, so other connected printers do
            // not matter.
            Printer printer = Printer.getConnectedPrinters().stream()
                    .filter(p -> p.getPrinterDevice() instanceof WifiPrinterDevice && ((WifiPrinterDevice) p.getPrinterDevice()).getPort() == networkPrinter.port).findFirst().get();
            networkPrinter.close();
            MainLooper.await(() -> !printer.isConnected());
        }
    }

    @Test
    public void aPartlyRefusedSearchPermissionStartsNoSearch() {
        Robolectric.setupContentProvider(PrinterContentProvider.class, "com.tortarel.justerp.overseas.app.wholesale.printersdk");
        PrinterConnectActivity screen = Robolectric.buildActivity(PrinterConnectActivity.class).setup().get();
        // Denying one of the two permissions is enough to get the not-granted toast.
        screen.onRequestPermissionsResult(100, new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT},
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(screen.getString(com.prideza.sdk2.R.string.permission_not_granted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPrinterThatDoesNotAnswerLeavesTheScreenOpenAndSaysSo() throws Exception {
        Robolectric.setupContentProvider(PrinterContentProvider.class, "com.tortarel.justerp.overseas.app.wholesale.printersdk");
        int closedPort;
        // Binds port 0 to get a free port, then closes it so that nothing should be listening
        // there when the screen connects.
        try (java.net.ServerSocket free = new java.net.ServerSocket(0)) {
            closedPort = free.getLocalPort();
        }
        PrinterConnectActivity screen = Robolectric.buildActivity(PrinterConnectActivity.class).setup().get();
        screen.addWifiPrinter("127.0.0.1", closedPort);
        screen.listView.performItemClick(null, 0, 0);
        MainLooper.await(() -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().equals(screen.getString(com.prideza.sdk2.R.string.connect_fail)));
        // Unlike a success, a failed connection leaves the screen open.
        assertFalse(screen.isFinishing());
    }
}
