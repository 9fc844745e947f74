/*
 * Parses MAC, IPv4, gateway and netmask text into raw bytes, writing them into the caller's array
 * and answering whether the text was valid. The netmask is read as an IPv4 address first and then
 * its bits are checked. A reachability probe answers whether a host responds.
 */
package com.prideza.sdk2.util;

import java.io.IOException;
import java.net.InetAddress;

/** Reads addresses into the bytes the printer's network commands carry. */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    /** Six hex pairs separated by '-' or ':', or none; false when it is no MAC. */
    public static boolean getMac(String mac, byte[] out) {
        if (mac == null) {
            return false;
        }
        // Every '-' and ':' is dropped wherever it sits, so only the twelve remaining digits
        // decide; "aa:bb:cc:dd:ee:ff" gives 0xAA to 0xFF.
        String digits = mac.replaceAll("[-:]", "");
        if (!digits.matches("[0-9a-fA-F]{12}") || out.length < 6) {
            return false;
        }
        for (int i = 0; i < 6; i++) {
            out[i] = (byte) Integer.parseInt(digits.substring(i * 2, i * 2 + 2), 16);
        }
        return true;
    }

    /** A dotted IPv4 address; false when it is none. */
    public static boolean getIP(String ip, byte[] out) {
        if (ip == null || out.length < 4) {
            return false;
        }
        // The -1 limit keeps empty trailing parts, so "1.2.3." splits into four parts with an
        // empty last one, which then fails.
        String[] parts = ip.trim().split("\\.", -1);
        if (parts.length != 4) {
            return false;
        }
        byte[] bytes = new byte[4];
        for (int i = 0; i < 4; i++) {
            if (!parts[i].matches("\\d{1,3}") || Integer.parseInt(parts[i]) > 255) {
                return false;
            }
            bytes[i] = (byte) Integer.parseInt(parts[i]);
        }
        // Out is written only after all four parts pass, so a failure leaves it unchanged.
        System.arraycopy(bytes, 0, out, 0, 4);
        return true;
    }

    public static boolean getGateway(String gateway, byte[] out) {
        return getIP(gateway, out);
    }

    /** A netmask: a dotted address whose ones all come before its zeros. */
    public static boolean getNetmask(String netmask, byte[] out) {
        byte[] bytes = new byte[4];
        if (!getIP(netmask, bytes)) {
            return false;
        }
        int mask = (bytes[0] & 0xFF) << 24 | (bytes[1] & 0xFF) << 16 | (bytes[2] & 0xFF) << 8 | (bytes[3] & 0xFF);
        if ((~mask & (~mask + 1)) != 0) {
            return false;
        }
        System.arraycopy(bytes, 0, out, 0, 4);
        return true;
    }

    /** Whether the host answers within a second (an echo, or a refused TCP connection). */
    public static boolean isAvailableByPing(String host) {
        try {
            return InetAddress.getByName(host).isReachable(1000);
        } catch (IOException e) {
            return false;
        }
    }
}
