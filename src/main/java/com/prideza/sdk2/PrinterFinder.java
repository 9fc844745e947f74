/*
 * Finds printers over five kinds of link and reports each one through a
 * SearchPrinterResultListener, ending every search with one onSearchCompleted. USB and serial
 * searches run on the caller's thread and complete before returning. The network search runs on
 * the thread pool, broadcasting one query and collecting answers for a fixed wait. The Bluetooth
 * search reports bonded devices, registers a receiver and completes when discovery finishes. The
 * udpClient and bluetoothReceiver fields hold the running network and Bluetooth searches, so
 * stopSearchDevice can end them from another thread.
 */
package com.prideza.sdk2;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import androidx.core.content.ContextCompat;

import com.prideza.sdk2.model.BluetoothPrinterDevice;
import com.prideza.sdk2.model.SerialPortPrinterDevice;
import com.prideza.sdk2.model.UsbAccessoryPrinterDevice;
import com.prideza.sdk2.model.UsbPrinterDevice;
import com.prideza.sdk2.model.WifiPrinterDevice;
import com.prideza.sdk2.util.KLog;
import com.prideza.sdk2.util.ThreadPool;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Searches printers on each connect type: USB accessories and USB devices of the printer class,
 * the serial ports this app may open, network printers that answer a UDP search sent to port 3000
 * of the broadcast address, and bonded then discovered Bluetooth devices. Each search reports its
 * printers, then completes once.
 */
public class PrinterFinder {
    private static final String TAG = "PrinterFinder";
    /** How long network printers may take to answer a search. */
    private static final long WIFI_SEARCH_MILLIS = 2000;
    /**
     * Every serial port found is offered at this one rate; nothing probes the port for its actual
     * rate.
     */
    private static final int SERIAL_BAUD_RATE = 115200;

    public interface SearchPrinterResultListener {
        void onSearchSerialPortPrinter(SerialPortPrinterDevice serialPortPrinterDevice);

        void onSearchBluetoothPrinter(BluetoothPrinterDevice bluetoothPrinterDevice);

        void onSearchUsbPrinter(UsbAccessoryPrinterDevice usbAccessoryPrinterDevice);

        void onSearchUsbPrinter(UsbPrinterDevice usbPrinterDevice);

        void onSearchNetworkPrinter(WifiPrinterDevice wifiPrinterDevice);

        void onSearchCompleted();
    }

    /**
     * Every callback is empty, so a caller overrides only the ones it needs.
     */
    public static class SimpleSearchPrinterResultListener implements SearchPrinterResultListener {
        @Override
        public void onSearchSerialPortPrinter(SerialPortPrinterDevice serialPortPrinterDevice) {
        }

        @Override
        public void onSearchBluetoothPrinter(BluetoothPrinterDevice bluetoothPrinterDevice) {
        }

        @Override
        public void onSearchUsbPrinter(UsbAccessoryPrinterDevice usbAccessoryPrinterDevice) {
        }

        @Override
        public void onSearchUsbPrinter(UsbPrinterDevice usbPrinterDevice) {
        }

        @Override
        public void onSearchNetworkPrinter(WifiPrinterDevice wifiPrinterDevice) {
        }

        @Override
        public void onSearchCompleted() {
        }
    }

    private final Context context = PrinterContentProvider.context;
    /**
     * Volatile because stopSearchDevice reads it on a different thread from the pool thread that
     * sets it. It keeps the last client even after that search has closed it.
     */
    private volatile UdpClient udpClient;
    /**
     * Non-null while a Bluetooth discovery is being listened to; it is cleared only inside
     * stopBluetoothDiscovery.
     */
    private BroadcastReceiver bluetoothReceiver;

    /** Searches every connect type; the listener hears each printer and, at the end, one completion. */
    public void searchPrinters(SearchPrinterResultListener listener) {
        ThreadPool.submit(new SearchTask(this, listener));
    }

    /**
     * Callbacks arrive on different threads by type: USB and serial ones fire synchronously here,
     * network ones on a pool thread, and Bluetooth ones from the broadcast receiver.
     */
    public void searchPrinters(ConnectType type, SearchPrinterResultListener listener) {
        switch (type) {
            case USB_ACCESSORY:
                // getAccessoryList returns null rather than an empty array when nothing is
                // attached, hence the check.
                UsbAccessory[] accessories = usbManager().getAccessoryList();
                if (accessories != null) {
                    for (UsbAccessory accessory : accessories) {
                        listener.onSearchUsbPrinter(new UsbAccessoryPrinterDevice(accessory));
                    }
                }
                listener.onSearchCompleted();
                break;
            case USB_DEVICE:
                for (UsbDevice device : usbManager().getDeviceList().values()) {
                    // Only devices exposing a printer-class interface are reported, so a printer
                    // whose interfaces are all vendor-specific is skipped.
                    if (isUsbPrinter(device)) {
                        listener.onSearchUsbPrinter(new UsbPrinterDevice(device));
                    }
                }
                listener.onSearchCompleted();
                break;
            case SERIAL_PORT:
                // Matches names in /dev such as ttyS0, ttyUSB1, ttyACM0 or ttyMT2. listFiles
                // returns null when /dev cannot be listed.
                File[] ports = new File("/dev").listFiles((folder, name) -> name.matches("tty(S|USB|ACM|MT)\\d+"));
                if (ports != null) {
                    for (File port : ports) {
                        // Ports this process cannot both read and write are left out.
                        if (port.canRead() && port.canWrite()) {
                            listener.onSearchSerialPortPrinter(new SerialPortPrinterDevice(port.getPath(), SERIAL_BAUD_RATE));
                        }
                    }
                }
                listener.onSearchCompleted();
                break;
            case WIFI:
                // Runs off the caller's thread because the search sleeps for seconds; its
                // completion comes from that pool thread.
                ThreadPool.submit(() -> searchNetworkPrinters(listener));
                break;
            case BLUETOOTH:
                searchBluetoothPrinters(listener);
                break;
        }
    }

    private void searchNetworkPrinters(SearchPrinterResultListener listener) {
        UdpClient client = new UdpClient();
        udpClient = client;
        Set<String> found = new HashSet<>();
        // Replies that parseDevice turns into null are dropped. A printer that answers more than
        // once is reported only for the first reply carrying its MAC.
        client.open(0, reply -> {
            WifiPrinterDevice printer = DeviceInfoCmd.parseDevice(reply);
            if (printer != null && found.add(printer.getMac())) {
                listener.onSearchNetworkPrinter(printer);
            }
        });
        try {
            // Waits up to 50 × 20 ms = 1 s for client.socket to be set; after that the send is
            // tried regardless.
            for (int i = 0; i < 50 && client.socket == null; i++) {
                Thread.sleep(20);
            }
            // Sends one broadcast of the device-info query to port 3000; every answer that arrives
            // within the next WIFI_SEARCH_MILLIS counts.
            client.send("255.255.255.255", 3000, new DeviceInfoCmd().getBytes());
            Thread.sleep(WIFI_SEARCH_MILLIS);
        } catch (Exception e) {
            KLog.e(TAG, e);
        } finally {
            client.close();
            listener.onSearchCompleted();
        }
    }

    @SuppressLint("MissingPermission")
    private void searchBluetoothPrinters(SearchPrinterResultListener listener) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // With no adapter, or with Bluetooth off, the search completes at once without even
        // listing bonded devices.
        if (adapter == null || !adapter.isEnabled()) {
            listener.onSearchCompleted();
            return;
        }
        // Bonded devices are reported first, without discovery. The receiver below skips bonded
        // devices, so none is reported twice.
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            listener.onSearchBluetoothPrinter(new BluetoothPrinterDevice(device));
        }
        // Ends any discovery a previous call left running; that earlier search's listener then
        // gets no completion.
        stopBluetoothDiscovery();
        bluetoothReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device != null && device.getBondState() != BluetoothDevice.BOND_BONDED) {
                        listener.onSearchBluetoothPrinter(new BluetoothPrinterDevice(device));
                    }
                } else if (stopBluetoothDiscovery()) {
                    listener.onSearchCompleted();
                }
            }
        };
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        ContextCompat.registerReceiver(context, bluetoothReceiver, filter, ContextCompat.RECEIVER_EXPORTED);
        // If discovery cannot start, the receiver is removed and the search completes with only
        // the bonded devices already reported.
        if (!adapter.startDiscovery() && stopBluetoothDiscovery()) {
            listener.onSearchCompleted();
        }
    }

    /** Ends a running Bluetooth discovery; true if there was one. */
    @SuppressLint("MissingPermission")
    private synchronized boolean stopBluetoothDiscovery() {
        // The method is synchronized so the receiver, a failed start and stopSearchDevice cannot
        // all see the receiver and unregister it twice, which would throw
        // IllegalArgumentException.
        if (bluetoothReceiver == null) {
            return false;
        }
        context.unregisterReceiver(bluetoothReceiver);
        bluetoothReceiver = null;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Cancels discovery only if it is running. The receiver is already gone by now, so the
        // finish broadcast this triggers goes unheard.
        if (adapter != null && adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
        return true;
    }

    /**
     * Closes the network client and ends Bluetooth discovery. A network search still reports
     * completion when its wait ends, but a stopped Bluetooth search does not.
     */
    public void stopSearchDevice() {
        UdpClient client = udpClient;
        if (client != null) {
            client.close();
        }
        stopBluetoothDiscovery();
    }

    /** A USB device is a printer when one of its interfaces has the printer class. */
    public static boolean isUsbPrinter(UsbDevice device) {
        // A device with no interfaces is never a printer; a composite device qualifies if any one
        // of its interfaces has the printer class.
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                return true;
            }
        }
        return false;
    }

    private UsbManager usbManager() {
        return (UsbManager) context.getSystemService(Context.USB_SERVICE);
    }
}
