package com.tortarel.justerp.overseas.standin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;

import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the USB card terminal, a device, on Robolectric's USB host (use it as a shadow of
 * UsbDeviceConnection). {@link #attach} plugs in a device with one bulk out and one bulk in
 * endpoint, without permission: a test or a run grants it as the user would. Each claim of its
 * interface on a connection is served on its own thread: a frame (STX, BCD length, JSON text, ETX,
 * XOR of length..ETX) is answered by a frame of the same form holding the request with "status":
 * "approved", or "declined" when it carries no "amount".
 */
@Implements(UsbDeviceConnection.class)
public class CardTerminalStandIn extends ShadowUsbDeviceConnection {
    private static final String NAME = "card terminal";
    /** When set (by a test), replies carry a wrong check byte. */
    public static volatile boolean corruptReplies;

    public static UsbDevice attach(Context context) {
        UsbDevice device = UsbDevices.build("/dev/bus/usb/001/009", NAME, UsbConstants.USB_CLASS_VENDOR_SPEC, 0x01, 0x81);
        shadowOf(context.getSystemService(UsbManager.class)).addOrUpdateUsbDevice(device, false);
        return device;
    }

    @Implementation
    @Override
    protected boolean claimInterface(UsbInterface face, boolean force) {
        boolean claimed = super.claimInterface(face, force);
        if (claimed && NAME.equals(face.getName())) {
            InputStream requests = getOutgoingDataStream();
            Thread serving = new Thread(() -> serve(requests), NAME);
            serving.setDaemon(true);
            serving.start();
        }
        return claimed;
    }

    private void serve(InputStream requests) {
        DataInputStream in = new DataInputStream(requests);
        try {
            while (true) {
                byte[] head = new byte[3];
                in.readFully(head);
                int length = bcd(head[1]) * 100 + bcd(head[2]);
                byte[] rest = new byte[length + 2];
                in.readFully(rest);
                JSONObject request = new JSONObject(new String(rest, 0, length, StandardCharsets.UTF_8));
                request.put("status", request.has("amount") ? "approved" : "declined");
                writeIncomingData(frame(request.toString().getBytes(StandardCharsets.UTF_8)));
            }
        } catch (IOException | org.json.JSONException closed) {
            // The app closed the connection, or sent what is no request.
        }
    }

    private static int bcd(byte b) {
        return (b >> 4 & 0xF) * 10 + (b & 0xF);
    }

    private static byte[] frame(byte[] text) {
        byte[] frame = new byte[text.length + 5];
        frame[0] = 0x02;
        frame[1] = (byte) (text.length / 1000 << 4 | text.length / 100 % 10);
        frame[2] = (byte) (text.length / 10 % 10 << 4 | text.length % 10);
        System.arraycopy(text, 0, frame, 3, text.length);
        frame[frame.length - 2] = 0x03;
        byte check = 0;
        for (int i = 1; i < frame.length - 1; i++) {
            check ^= frame[i];
        }
        frame[frame.length - 1] = (byte) (corruptReplies ? ~check : check);
        return frame;
    }
}
