/*
 * Encodes printer image data for ZPL commands. z64 and b64 wrap bytes as Base64, z64 after zlib
 * compression through ZLibUtils, and both append a CRC-16/XMODEM of the encoded text. zip
 * run-length encodes a string row by row: split cuts it into rows and getLengthFlag turns run
 * lengths into count letters. unzip adds those letters back up, using the map that initMap builds
 * on first use and that both methods share.
 */
package com.prideza.sdk2.util;

import java.io.IOException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * 哲理标签打印语言相关工具类
 */
public class ZplCompressUtil {


    /**
     * Base64编码（带Zlib压缩）
     *
     * @param data 数据
     */
    public static String z64(byte[] data) {
        try {
            byte[] zlibEncodeData = ZLibUtils.zLib(data);
            // The MIME encoder breaks the text into lines of at most 76 characters separated by
            // CRLF, and those line breaks are among the bytes the CRC covers.
            byte[] b64bs = Base64.getMimeEncoder().encode(zlibEncodeData);
            short crc = crc16Xmodem(b64bs, 0, b64bs.length);

            // After a colon, the CRC's high byte goes first and its low byte second, each through
            // HexUtil.hex.
            return ":Z64:"
                    + new String(b64bs)
                    + ":"
                    + HexUtil.hex((byte) (crc >> 8))
                    + HexUtil.hex((byte) (crc & 0xFF));
        } catch (IOException e) {
            // A compression failure prints the trace and the method returns null instead of a
            // string.
            e.printStackTrace();
        }

        return null;
    }


    /**
     * 纯Base64编码
     */
    public static String b64(byte[] data) {
        byte[] b64bs = Base64.getMimeEncoder().encode(data);
        short crc = crc16Xmodem(b64bs, 0, b64bs.length);

        return ":B64:"
                + new String(b64bs)
                + ":"
                + HexUtil.hex((byte) (crc >> 8))
                + HexUtil.hex((byte) (crc & 0xFF));
    }

    /**
     * 计算CRC16-XMODEM校验值
     */
    public static short crc16Xmodem(byte[] buffer, int offset, int length) {
        // MSB-first CRC with polynomial 0x1021 and initial value 0. For the single byte 0x01 the
        // register becomes 0x0100; seven shifts bring it to 0x8000, and the eighth shift drops the
        // top bit and XORs in the polynomial, giving 0x1021.
        short wCRCin = 0;
        short wCPoly = 0x1021;
        int wByte = offset;
        while (length-- > 0) {
            int nRecIn = (int) buffer[wByte++];
            // The signed byte is sign-extended, but the compound assignment casts the result back
            // to short, so only its low 8 bits land in the register's high byte.
            wCRCin ^= ((short) nRecIn) << 8;
            for (byte i = 0; i < 8; i++) {
                if ((wCRCin & 32768) != 0) {
                    wCRCin = (short) ((wCRCin << 1) ^ wCPoly);
                } else {
                    wCRCin = (short) (wCRCin << 1);
                }
            }
        }

        return wCRCin;
    }


    /**
     * ZPL图像数据压缩
     *
     * @param src   原始数据
     * @param width 每行字符数
     * @return 对应转码后哲理字符串
     */
    public static String zip(String src, int width) {
        if (src == null || src.isEmpty()) return "";

        if (src.length() < width) return src; //原始数据没有width长 则无法转码

        if (map == null) initMap();

        StringBuilder sb = new StringBuilder();
        String lastLine = "";
        // Rows are encoded one at a time. A row equal to the previous row becomes a single ':',
        // and any other row is written as runs, each given as count letters and then the
        // character. The row FFFF0000 has four F and four 0, which gives JFJ0.
        for (String line : split(src, width)) {
            int len = line.length();
            if (len == 0) continue;
            if (lastLine.equals(line)) {
                sb.append(':');
                continue;
            }
            char[] srcArray = line.toCharArray();
            char current = srcArray[0];
            int count = 0;
            for (int i = 0; i < srcArray.length; i++) {
                char charAt = srcArray[i];
                if (current == charAt) {
                    count++;
                } else {
                    sb.append(getLengthFlag(count))
                            .append(current);
                    current = charAt;
                    count = 1;
                }
                // The last run of a row has no different character after it to trigger the write
                // in the else branch, so it is written here.
                if (i == srcArray.length - 1) {
                    sb.append(getLengthFlag(count))
                            .append(current);
                }
            }
            lastLine = line;
        }
        return sb.toString();
    }

    /**
     * 反转码
     */
    public static String unzip(String zip) {
        if (map == null) initMap();
        // Hex digits are data. The count letters before a hex digit add up, the digit is repeated
        // that many times, and the count resets. Case tells the counts apart (G is 1, g is 20).
        // Characters absent from the map, such as ':' and ',', are skipped.
        char[] chs = zip.toCharArray();
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (int i = 0; i < chs.length; i++) {
            char ch = chs[i]; //当前操作字符

            if ((ch >= '0' && ch <= '9')
                    || (ch >= 'A' && ch <= 'F')) {
                if (count > 0) {
                    for (int j = 0; j < count; j++) {
                        builder.append(ch);
                    }
                }
                count = 0;
                continue;
            }

            //当前操作字符是计数参数
            Integer integer = map.get(String.valueOf(ch));
            if (integer != null && integer > 0) {
                count += integer; //累加计数参数
            }
        }

        return builder.toString();
    }

    /**
     * Splits the length into multiples of 20, written as g to z (g=20 up to z=400), and a
     * remainder, written as G to Y (1 to 19). For 905, zRep is 45 and the remainder 5: two z give
     * 800, 45 mod 20 = 5 gives k for 100, and K adds 5.
     */
    private static String getLengthFlag(int len) {
        if (len <= 0) return "";
        StringBuilder sb = new StringBuilder();
        int zRep = len / 20; //计算20的倍数
        int remainder = len % 20; //计算取余
        //计算zRep
        if (zRep > 0) {
            if (zRep > 20) {
                int zRep2 = zRep / 20;
                for (int i = 0; i < zRep2; i++) {
                    sb.append('z');
                }
                char c = (char) ((int) 'f' + zRep % 20);
                // When zRep is a multiple of 20 the z letters already cover it; 'f' carries no
                // count, so no letter is added.
                if (c >= 'g') sb.append(c);
            } else {
                sb.append((char) ((int) 'f' + zRep));
            }
        }
        if (remainder > 0) {
            sb.append((char) ((int) 'F' + remainder));
        }
        return sb.toString();
    }

    private static Map<String, Integer> map;

    private static void initMap() {
        map = new HashMap<>();
        // g h i j k l m n o p q r s t u v w x y z  20个
        map.put("G", 1);
        map.put("H", 2);
        map.put("I", 3);
        map.put("J", 4);
        map.put("K", 5);
        map.put("L", 6);
        map.put("M", 7);
        map.put("N", 8);
        map.put("O", 9);
        map.put("P", 10);
        map.put("Q", 11);
        map.put("R", 12);
        map.put("S", 13);
        map.put("T", 14);
        map.put("U", 15);
        map.put("V", 16);
        map.put("W", 17);
        map.put("X", 18);
        map.put("Y", 19);

        map.put("g", 20);
        map.put("h", 40);
        map.put("i", 60);
        map.put("j", 80);
        map.put("k", 100);
        map.put("l", 120);
        map.put("m", 140);
        map.put("n", 160);
        map.put("o", 180);
        map.put("p", 200);
        map.put("q", 220);
        map.put("r", 240);
        map.put("s", 260);
        map.put("t", 280);
        map.put("u", 300);
        map.put("v", 320);
        map.put("w", 340);
        map.put("x", 360);
        map.put("y", 380);
        map.put("z", 400);

    }

    /**
     * 分割字符串<p>
     * !!应注意字符串不是空字符串，并且长度大于执行步长
     *
     * @param src 源字符串
     * @param len 步长
     * @return 分割后的字符串数组
     */
    public static String[] split(String src, int len) {
        // Cuts src into pieces of len characters, with a shorter last piece holding the remainder;
        // abcdefg with len 3 gives abc, def and g.
        if (src == null) return null;
        if (src.length() <= len) {
            return new String[]{src};
        }
        int count = src.length() / len;
        int remainder = src.length() % len;
        String[] str = new String[count + (remainder > 0 ? 1 : 0)];
        int idx = 0;
        for (int i = 0; i < src.length(); idx++) {
            int s = i + len;
            if (s > src.length()) {
                s = i + remainder;
            }
            str[idx] = src.substring(i, s);
            i += len;
        }
        return str;
    }
}
