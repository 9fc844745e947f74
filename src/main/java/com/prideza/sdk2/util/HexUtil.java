/*
 * Converts between bytes and upper-case hex text with static methods that keep no state. The array
 * writer builds on the one-byte writer. The reader strips white space and parses two digits at a
 * time, and the comparison strips white space the same way and ignores case.
 */
package com.prideza.sdk2.util;

import java.io.ByteArrayOutputStream;
import java.util.Locale;

/** Bytes as upper-case hex text and back. */
public final class HexUtil {
    private HexUtil() {
    }

    public static String hex(byte value) {
        // Masking with 0xFF turns a negative byte into 0 to 255 first, so (byte) 0xFF prints as
        // "FF".
        return String.format(Locale.US, "%02X", value & 0xFF);
    }

    /** Two characters a byte, no separator. */
    public static String hex(byte[] data) {
        return hex(data, "");
    }

    public static String hex(byte[] data, String separator) {
        if (data == null) {
            return "";
        }
        // Reserves two digits plus one separator per byte; {0x0A, (byte) 0xFF} with " " gives "0A
        // FF".
        StringBuilder text = new StringBuilder(data.length * (2 + separator.length()));
        for (int i = 0; i < data.length; i++) {
            if (i > 0) {
                text.append(separator);
            }
            text.append(hex(data[i]));
        }
        return text.toString();
    }

    /** Reads pairs of hex digits of either case, skipping white space; "" gives no bytes. */
    public static byte[] bytes(String hex) {
        String digits = hex == null ? "" : hex.replaceAll("\\s", "");
        if (digits.length() % 2 != 0) {
            throw new IllegalArgumentException("Odd number of hex digits: " + hex);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(digits.length() / 2);
        for (int i = 0; i < digits.length(); i += 2) {
            // A pair that is not hex makes parseInt throw NumberFormatException; "ff" parses to
            // 255, and write keeps its low eight bits, giving (byte) 0xFF.
            out.write(Integer.parseInt(digits.substring(i, i + 2), 16));
        }
        return out.toByteArray();
    }

    public static boolean compareHexStrIgnoreSpace(String first, String second) {
        if (first == null || second == null) {
            // Two nulls are equal; a single null never equals any text.
            return first == second;
        }
        return first.replaceAll("\\s", "").equalsIgnoreCase(second.replaceAll("\\s", ""));
    }
}
