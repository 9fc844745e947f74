/*
 * Static records are shared by all shadowed connections and emptied by the Resetter; each
 * connection remembers the printer it claimed last, which routes its out transfers and its close.
 */
package com.tortarel.justerp.overseas.standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import java.io.ByteArrayOutputStream;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for USB receipt printers, devices, on Robolectric's USB host (use it as a shadow of
 * UsbDeviceConnection). {@link #attach} plugs in a printer-class device with a bulk out and a
 * bulk in endpoint, allowed to the app; what the app sends to a claimed printer interface is kept,
 * per printer name, for {@link #printed}; {@link #held} tells whether a connection still holds a
 * printer's interface (claimed, and neither released nor closed).
 */
@Implements(UsbDeviceConnection.class)
public class UsbPrinterStandIn extends ShadowUsbDeviceConnection {
    private static final Map<String, ByteArrayOutputStream> PRINTED = new ConcurrentHashMap<>();
    private static final Set<String> HELD = ConcurrentHashMap.newKeySet();
    /** The printer whose interface this connection claimed, if it claimed one. */
    private String printerName;

    public static UsbDevice attach(Context context, String path, String name) {
        UsbDevice device = UsbDevices.build(path, name, UsbConstants.USB_CLASS_PRINTER, 0x01, 0x81);
        shadowOf(context.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(device, true);
        return device;
    }

    /** What the printer of that name has received so far. */
    public static byte[] printed(String name) {
        ByteArrayOutputStream paper = paper(name);
        synchronized (paper) {
            return paper.toByteArray();
        }
    }

    private static ByteArrayOutputStream paper(String name) {
        return PRINTED.computeIfAbsent(name, key -> new ByteArrayOutputStream());
    }

    public static boolean held(String name) {
        return HELD.contains(name);
    }

    @Resetter
    public static void reset() {
        PRINTED.clear();
        HELD.clear();
    }

    @Implementation
    @Override
    protected boolean claimInterface(UsbInterface face, boolean force) {
        printerName = face.getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER ? face.getName() : null;
        if (printerName != null) {
            HELD.add(printerName);
        }
        return super.claimInterface(face, force);
    }

    @Implementation
    @Override
    protected boolean releaseInterface(UsbInterface face) {
        HELD.remove(face.getName());
        return super.releaseInterface(face);
    }

    @Implementation
    protected void close() {
        if (printerName != null) {
            HELD.remove(printerName);
        }
    }

    /**
     * Unlike a real connection, a write to a claimed printer never fails or waits: the timeout is
     * ignored and the full length is returned.
     */
    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        if (printerName == null || endpoint.getDirection() != UsbConstants.USB_DIR_OUT) {
            return super.bulkTransfer(endpoint, buffer, length, timeout);
        }
        ByteArrayOutputStream paper = paper(printerName);
        synchronized (paper) {
            paper.write(buffer, 0, length);
        }
        return length;
    }
}
