/*
 * Byte helpers: an XOR checksum over a list, where an empty list gives 0, and a two-byte
 * packed-decimal encoding of a number.
 */
package com.tortarel.justerp.overseas.app.wholesale.utils;

import java.util.List;

public abstract class PaymentUtils {

    public static byte calCheckSum(List<Byte> data) {
        byte checkSum = 0;
        for (byte b : data) {
            checkSum = (byte) (checkSum ^ b);
        }
        return checkSum;
    }

    /**
     * 将int数字转换成BCD编码
     */
    public static byte[] intToBcd(int input) {
        // The number is zero-padded to four digits, so 57 becomes "0057" and packs to 0x00, 0x57.
        String digits = String.format("%04d", input);
        byte b1 = (byte) ((digits.charAt(0) - '0') << 4 | (digits.charAt(1) - '0'));
        byte b2 = (byte) ((digits.charAt(2) - '0') << 4 | (digits.charAt(3) - '0'));
        return new byte[]{b1, b2};
    }


}
