/*
 * All built devices share one vendor and product id, serial "0001" and 64-byte bulk packets, so
 * only path, name, class and endpoints tell them apart.
 */
package com.tortarel.justerp.overseas.standin;

import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

/**
 * Builds devices for Robolectric's USB host (attach them with ShadowUsbManager): one
 * configuration with one interface, named name, of the given class, with a bulk endpoint at each
 * address (0x80 set: in).
 */
public final class UsbDevices {
    private UsbDevices() {
    }

    public static UsbDevice build(String path, String name, int interfaceClass, int... endpointAddresses) {
        UsbEndpoint[] endpoints = new UsbEndpoint[endpointAddresses.length];
        for (int i = 0; i < endpoints.length; i++) {
            endpoints[i] = new UsbEndpoint(endpointAddresses[i], UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
        }
        UsbInterface face = new UsbInterface(0, 0, name, interfaceClass, 0, 0);
        face.setEndpoints(endpoints);
        UsbConfiguration configuration = new UsbConfiguration(1, name, 0, 50);
        configuration.setInterfaces(new UsbInterface[]{face});
        return new UsbDevice.Builder(path, 0x1234, 0x5678, 0, 0, 0, "stand-in", name, "1.0",
                new UsbConfiguration[]{configuration}, "0001", false, false, false, false, false).build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return "0001";
                    }
                });
    }
}
