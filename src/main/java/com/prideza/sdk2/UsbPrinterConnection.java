/*
 * Drives a USB printer through Android's host API. connect checks the device, finds it in the
 * UsbManager list, and either opens it or asks for permission. UsbReceiver restarts connect when
 * permission is granted, or disconnects when the device is detached. openInterface claims a
 * printer-class interface and records the bulk in and out endpoints that read and writeRange pass
 * to bulkTransfer. disconnect releases the interface, clears every handle and unregisters the
 * receiver.
 */
package com.prideza.sdk2;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.annotation.Nullable;

import com.prideza.sdk2.util.KLog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

/**
 * USB printer connection using bulk transfers on a claimed interface. Connecting goes through
 * connect. If permission is missing, it requests it, and the permission broadcast calls
 * connect again.
 */
public class UsbPrinterConnection extends PrinterConnection {

    /**
     * Registered on the application context each time connect passes the device checks; disconnect
     * unregisters it.
     */
    public final BroadcastReceiver usbReceiver = new UsbPrinterConnection.UsbReceiver();

    /**
     * The device to open. connect replaces it with the matching entry from the manager's list, and
     * a granted permission replaces it with the device from the intent.
     */
    public UsbDevice usbDevice;
    public UsbDeviceConnection deviceConnection;
    public UsbInterface usbInterface;
    public UsbEndpoint outEndpoint;
    public UsbEndpoint inEndpoint;

    public UsbPrinterConnection(@NonNull Context context, @NonNull UsbDevice device, @Nullable ConnectionListenerInternal internalListener) {
        super(context, internalListener);
        this.usbDevice = device;
        this.connectType = ConnectType.USB_DEVICE;
    }

    /**
     * Reads one bulk transfer into the whole buffer with a 200 ms timeout and returns the byte
     * count. It returns -1 when not connected or when no in endpoint was found, and bulkTransfer
     * also gives a negative value on error or timeout.
     */
    @Override
    public int read(byte[] buffer) {
        return this.isConnected() && this.deviceConnection != null && this.inEndpoint != null ? this.deviceConnection.bulkTransfer(this.inEndpoint, buffer, buffer.length, 200) : -1;
    }

    @Override
    public void writeRange(@NonNull byte[] buffer, int start, int size) {
        if (start >= buffer.length) {
            return;
        }
        KLog.i("UsbDeviceConnection", "write " + size + " bytes");

        byte[] bytes = buffer;
        int length = start + size > buffer.length ? buffer.length - start : size;

        // Before Android P, a bulk transfer larger than 16384 bytes is cut short, so older
        // versions copy the range out and send it in pieces. From P on, the whole range goes in
        // one call using its offset.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            if (start != 0 || length != buffer.length) {
                bytes = Arrays.copyOfRange(buffer, start, start + length);
            }

            int USB_CHUNK_SIZE = 16384;
            int pos = 0;

            //大图，需要分割成 16384 字节的小包
            while (pos < bytes.length) {
                int chunkSize = Math.min(USB_CHUNK_SIZE, bytes.length - pos);
                byte[] chunk = pos == 0 ? bytes : Arrays.copyOfRange(bytes, pos, pos + chunkSize);
                pos += chunkSize;

                // Once the connection or endpoint is gone, the remaining pieces are stepped over
                // without being sent.
                if (!this.isConnected() || this.deviceConnection == null || this.outEndpoint == null) {
                    continue;
                }

                // A timeout of 0 waits until the transfer completes. A negative result disconnects
                // and ends the loop.
                int result = this.deviceConnection.bulkTransfer(this.outEndpoint, chunk, chunk.length, 0);
                if (result < 0) {
                    this.disconnect();
                    break;
                }
            }

        } else if (this.isConnected() && this.deviceConnection != null && this.outEndpoint != null) {
            int result = this.deviceConnection.bulkTransfer(this.outEndpoint, buffer, start, length, 0);
            if (result < 0) {
                this.disconnect();
            }

        }
    }

    @Override
    public void write(@NonNull byte[] buffer) {
        this.writeRange(buffer, 0, buffer.length);
    }

    @Override
    public void connect() {
        super.connect();
        String error = null;
        if (this.usbDevice == null) {
            error = "usb device is null";
        } else if (!PrinterFinder.isUsbPrinter(usbDevice)) {
            error = "invalid usb device productId or vendorId";
        } else {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.android.example.USB_PERMISSION");
            filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
            ContextCompat.registerReceiver(this.context.getApplicationContext(), this.usbReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

            UsbManager usbManager = (UsbManager) this.context.getSystemService(Context.USB_SERVICE);
            if (usbManager == null) {
                error = "该设备没有UsbManager功能";
            } else {
                HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
                Iterator<UsbDevice> iterator = deviceList.values().iterator();
                if (deviceList.size() > 0) {
                    while (true) {
                        while (iterator.hasNext()) {
                            UsbDevice device = iterator.next();
                            if (device.equals(this.usbDevice)) {
                                this.usbDevice = device;
                                if (usbManager.hasPermission(device)) {
                                    // Endpoints and interface are cleared first, so the check
                                    // after openInterface reflects only this attempt.
                                    this.inEndpoint = this.outEndpoint = null;
                                    this.usbInterface = null;
                                    try {
                                        this.openInterface(usbManager, this.usbDevice);
                                    } catch (Exception e) {
                                        KLog.e("UsbDeviceConnection", e);
                                    }

                                    if (this.inEndpoint != null && this.outEndpoint != null) {
                                        this.notifyConnected();
                                    } else {
                                        this.notifyConnectFailed();
                                    }
                                } else {
                                    // From Android S a PendingIntent needs an explicit mutability
                                    // flag. It is mutable so the system can add the device and
                                    // grant-result extras to the broadcast.
                                    int flags = 0;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                        flags |= PendingIntent.FLAG_MUTABLE;
                                    }
                                    // setPackage makes the broadcast explicit, so the receiver
                                    // registered as not exported still receives it.
                                    PendingIntent pi = PendingIntent.getBroadcast(this.context, 0, new Intent("com.android.example.USB_PERMISSION").setPackage(this.context.getPackageName()), flags);
                                    usbManager.requestPermission(this.usbDevice, pi);
                                }

                                // Returns here whether or not permission was present, which skips
                                // the failure report at the end.
                                return;
                            }
                        }

                        error = "usb device not found";
                        break;
                    }
                }
                error = "usb device not found";
            }
        }

        KLog.e("UsbDeviceConnection", error);
        this.notifyConnectFailed();
    }

    /**
     * Picks an interface of the printer class. It then opens the
     * device, claims the interface, and records its bulk endpoints. On failure it only logs and
     * leaves the endpoints null, which connect reports as a failed connect.
     */
    public final void openInterface(UsbManager usbManager, UsbDevice usbDevice) {
        int count = usbDevice.getConfigurationCount();

        for (int i = 0; i < count; ++i) {
            UsbConfiguration config = usbDevice.getConfiguration(i);
            int interfaceCount = config.getInterfaceCount();

            for (int j = 0; j < interfaceCount; ++j) {
                UsbInterface item = config.getInterface(j);
                // The break leaves only the inner loop, so a printer interface in a later
                // configuration replaces one found earlier. Interfaces that do not match are
                // logged.
                if (item.getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                    this.usbInterface = item;
                    break;
                }

                KLog.i("UsbDeviceConnection", item.toString());
            }
        }

        String errorStr = null;
        if (this.usbInterface == null) {
            errorStr = "usb interface class(printer) not found";
        } else {
            this.deviceConnection = usbManager.openDevice(usbDevice);
            if (this.deviceConnection == null) {
                errorStr = "failed to open usb device";
            } else {
                // Passing true for force detaches any kernel driver that holds the interface. Any
                // bulk endpoint that is not OUT counts as IN, and when several share a direction
                // the last one is kept.
                if (this.deviceConnection.claimInterface(this.usbInterface, true)) {
                    for (int i = 0; i < this.usbInterface.getEndpointCount(); ++i) {
                        UsbEndpoint endpoint = this.usbInterface.getEndpoint(i);
                        if (endpoint != null && endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                            if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                                this.outEndpoint = endpoint;
                            } else {
                                this.inEndpoint = endpoint;
                            }
                        }
                    }

                    return;
                }

                // After a failed claim the device is closed and deviceConnection is cleared, so
                // disconnect finds nothing to release.
                errorStr = "failed to claim usb interface";
                this.deviceConnection.close();
                this.deviceConnection = null;
            }
        }

        KLog.e("UsbDeviceConnection", errorStr);
    }

    @Override
    public void disconnect() {
        if (this.usbInterface != null && this.deviceConnection != null) {
            this.deviceConnection.releaseInterface(this.usbInterface);
            this.deviceConnection.close();
        }

        this.usbInterface = null;
        this.outEndpoint = this.inEndpoint = null;
        this.deviceConnection = null;

        try {
            this.context.unregisterReceiver(this.usbReceiver);
        } catch (IllegalArgumentException e) {
            KLog.e("UsbDeviceConnection", e);
        }
        super.disconnect();
    }

    /**
     * On a granted permission it stores the device from the intent and calls connect again, which
     * now finds permission; a denied request reports failure. A detach of the current device while
     * connected disconnects.
     */
    private class UsbReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            KLog.i(UsbPrinterConnection.UsbReceiver.class.getName(), action);
            if ("com.android.example.USB_PERMISSION".equals(action)) {
                synchronized (this) {
                    UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        KLog.d(UsbPrinterConnection.UsbReceiver.class.getName(), "Allow USB Permission");
                        UsbPrinterConnection.this.usbDevice = usbDevice;
                        try {
                            UsbPrinterConnection.this.connect();
                        } catch (Exception e) {
                            KLog.e("UsbDeviceConnection", e);
                            UsbPrinterConnection.this.notifyConnectFailed();
                        }
                    } else {
                        KLog.i("UsbDeviceConnection", "permission denied for accessory ");
                        UsbPrinterConnection.this.notifyConnectFailed();
                    }
                }
            } else if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
                UsbDevice dev = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                // Detach events for other devices, or arriving while not connected, are ignored.
                if (dev != null && dev.equals(UsbPrinterConnection.this.usbDevice) && UsbPrinterConnection.this.connected) {
                    KLog.i("UsbDeviceConnection", "USB Device Detached");
                    UsbPrinterConnection.this.disconnect();
                }
            }

        }
    }
}
