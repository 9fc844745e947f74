/*
 * Builds command bytes for a label printer and parses its replies, appending every command through
 * Tspl's addData. Query methods append CRLF-framed text commands or fixed hex frames, and analyze
 * methods turn the reply bytes into enums, beans, lists or arrays. Binary set commands are written
 * as a header from getOrderHead, then the payload, then four checksum bytes from flash_crc32_ret
 * over the bytes from getCrcData. parseRespCmd checks a reply's header and checksum. The checksum
 * keeps its running value in the crc_flash field, which each flash_crc32_ret call resets, so two
 * checksum computations on one instance must not run at the same time.
 */
package com.prideza.sdk2.command.custom;

import android.graphics.Bitmap;
import android.util.Log;

import com.prideza.sdk2.command.Tspl;
import com.prideza.sdk2.command.custom.bean.xq01.DeviceInfo;
import com.prideza.sdk2.command.custom.bean.xq01.PrintState;
import com.prideza.sdk2.command.custom.bean.xq01.RespKeyAction;
import com.prideza.sdk2.util.BitmapUtil;
import com.prideza.sdk2.util.HexUtil;
import com.prideza.sdk2.util.KLog;

import org.jetbrains.annotations.NotNull;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class XQ01Cmd extends Tspl {
    public final String TAG = "XQ01Cmd";
    /**
     * Sixteen-entry lookup table that flash_crc32_step indexes with a 4-bit value, one lookup per
     * nibble.
     */
    public final long[] blue_crc_tb1 = new long[]{3988292384L, 4027552580L, 3604390888L, 3412177804L, 0L, 498536548L, 997073096L, 651767980L, 1994146192L, 1802195444L, 1303535960L, 1342533948L, 2607071920L, 2262029012L, 2685067896L, 3183342108L};
    /**
     * Running checksum register shared by flash_crc32_ret and flash_crc32_step; it is reset to all
     * ones at the start of each flash_crc32_ret call.
     */
    public long crc_flash = 0xffffffffL;

    /**
     * Time display granularities, from year-month-day-hour-minute down to year only; setTimeFormat
     * sends one of them and analyzeRespTimeFormat returns one.
     */
    public enum DateFormat {
        YMDHm, YMDH, YMD, YM, Y
    }

    /**
     * Selects the screen frame, the print frame or both in setTimeFormat; queryTimeFormat sends
     * the screen query for any value other than print.
     */
    public enum SetType {
        screen, print, both
    }

    /**
     * Converts the reply to hex text and compares it, ignoring spaces, with one fixed frame; a
     * null or empty reply gives false without comparing.
     */
    public boolean recognizePrinter(byte[] respBuff) {
        if (respBuff == null || respBuff.length <= 0) {
            return false;
        }
        return HexUtil.compareHexStrIgnoreSpace(HexUtil.hex(respBuff), "1F 55 03 00 08 00 00 00 09 BA 74 CC 22");
    }

    @NotNull
    public DeviceInfo analyzeRespDeviceInfo(@NotNull byte[] respBuff) {
        return new DeviceInfo(respBuff);
    }

    @NotNull
    public PrintState analyzeRespPrintState(@NotNull byte[] respBuff) {
        return new PrintState(respBuff);
    }

    @NotNull
    public RespKeyAction analyzeRespKeyAction(@NotNull byte[] respBuff) {
        return new RespKeyAction(respBuff);
    }

    /**
     * The reply is decoded with the platform default charset; a null reply, or a reply with none
     * of the keywords, gives null.
     */
    public DateFormat analyzeRespTimeFormat(byte[] respBuff) {
        if (respBuff == null) {
            return null;
        }

        String format = new String(respBuff);
        // Checked in this order, so a reply holding several keywords maps to the first match;
        // MINUTE with DAY gives YMDHm, and HOUR with DAY gives YMDH.
        if (format.contains("MINUTE")) {
            return DateFormat.YMDHm;
        } else if (format.contains("HOUR")) {
            return DateFormat.YMDH;
        } else if (format.contains("DAY")) {
            return DateFormat.YMD;
        } else if (format.contains("MON")) {
            return DateFormat.YM;
        } else if (format.contains("YEAR")) {
            return DateFormat.Y;
        } else {
            return null;
        }
    }

    /**
     * Returns the text after the first colon, up to the first CRLF; for example "SEP:-\r\n" gives
     * "-".
     */
    public String analyzeRespTimeSeparator(byte[] respBuff) {
        String timeSeparator = new String(respBuff);
        return timeSeparator.substring(timeSeparator.indexOf(":") + 1, timeSeparator.indexOf("\r\n"));
    }

    /**
     * @param respBuff: 响应数据
     * @return length=2的int数组
     * 下标为0的值为小时, 下标为1的值为分钟
     * 0xff 0xff 解析为{0, 30}, 0xee 0xee 表示永不关机, 解析为{0, 0}
     * 返回{-1, -1}表示解析失败
     */
    public int[] analyzeRespShutdownTime(byte[] respBuff) {
        // Marker bytes searched for in the reply; the two time bytes are read directly after the
        // marker.
        byte[] signBytes = new byte[]{84, 105, 109, 101, 58};
        // p counts how many marker bytes have matched in a row and drops back to 0 on a mismatch;
        // when the whole marker matches, the loop breaks with i on the marker's last byte.
        int p = 0;
        boolean flag = false;
        int i = 0;
        if (respBuff != null && respBuff.length > 0) {
            while (i < respBuff.length) {
                if (respBuff[i] == signBytes[p]) {
                    if (++p == signBytes.length) {
                        flag = true;
                        break;
                    }
                } else {
                    p = 0;
                }
                i++;
            }
        }
        int pause = 0;
        int close = 0;
        // Both time bytes at i+1 and i+2 must lie inside the buffer. The bytes stay sign-extended,
        // which is why they are compared with (byte) casts; for example FF FF becomes {0, 30}, EE
        // EE becomes {0, 0}, and 01 1E stays {1, 30}.
        if (flag && i + 2 < respBuff.length) {
            pause = respBuff[i + 1];
            close = respBuff[i + 2];
            if (pause == (byte) 0xff && close == (byte) 0xff) {
                pause = 0;
                close = 30;
            } else if (pause == (byte) 0xee && close == (byte) 0xee) {
                pause = 0;
                close = 0;
            }
            return new int[]{pause, close};
        }
        return new int[]{-1, -1};
    }

    /**
     * Each CRLF-separated line is read as "a:b c:d". The integer a becomes the record index and b
     * becomes epoch milliseconds, so "3:1000 X:7" gives PrintRecord(3, new Date(1000)). Empty
     * lines are skipped, "SEND_END" ends the parse, and a line that fails to parse is printed and
     * skipped.
     */
    public List<PrintRecord> analyzeRespPrintMemory(byte[] respBuff) {
        String respStr = new String(respBuff);
        String[] repeatedStrings = respStr.split("\r\n");

        List<PrintRecord> records = new ArrayList<>();

        for (String repeatedString : repeatedStrings) {
            if (repeatedString.isEmpty()) {
                continue;
            }

            if (repeatedString.equals("SEND_END")) {
                break;
            }

            try {
                String[] split = repeatedString.split(" ");
                String[] timeSplit = split[0].split(":");
                String[] timeSequenceSplit = split[1].split(":");

                int memorySize = Integer.parseInt(timeSplit[0]);
                long ms = Long.parseLong(timeSplit[1]);
                String sequence = timeSequenceSplit[1];
                records.add(new PrintRecord(memorySize, new Date(ms)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return records;
    }

    /**
     * True if "OPEN" appears anywhere in the decoded reply.
     */
    public boolean analyzeRespPrintMemoryState(byte[] respBuff) {
        String statusStr = new String(respBuff);
        return statusStr.indexOf("OPEN") > -1;
    }

    @NotNull
    public byte[] getHandshakeCmd() {
        return HexUtil.bytes("1F 55 01 00 05 09 C8 4B 7E 73");
    }

    public void queryDeviceInfo() {
        addData("\r\nVERSION\r\n".getBytes(StandardCharsets.UTF_8));
    }

    public void queryPrintState() {
        addData(getPrinterStatusBytes());
    }

    /**
     * The key value is formatted in decimal, so 2 sends "\r\nKEYWHAT 2\r\n".
     */
    public void queryKeyAction(int keyValue) {
        String cmd = String.format("\r\nKEYWHAT %s\r\n", keyValue);
        addData(cmd);
    }

    public void queryTimeSeparator() {
        addData("\r\nTIMESEPAROR\r\n".getBytes(StandardCharsets.UTF_8));
    }

    public void queryTimeFormat(SetType type) {
        addData(type == SetType.print ? "\r\nGET_PRINTTIME_STATE\r\n" : "\r\nGET_OLED_TIME_STATE\r\n");
    }

    public void queryPrintMemory(int num) {
        String cmd = "";
        // A count from 1 to 700 is zero-padded to three digits (7 becomes "007"); zero, a negative
        // number or anything above 700 asks for all records instead.
        if (num > 0 && num <= 700) {
            cmd = String.format("\r\nPRINT_MEMORY_NUM %s\r\n", String.format("%03d", num));
        } else {
            cmd = "\r\nPRINT_MEMORY_NUM " + "ALL\r\n";
        }
        addData(cmd);
    }

    public void queryPrintMemoryState() {
        addData("\r\nGET_MEMORY_STATE\r\n");
    }

    public void queryBatteryState() {
        String cmd = "1f 1b 1f a8 10 11 12 13 14 15 77";
        addData(HexUtil.bytes(cmd));
    }

    public void queryShutdownTime() {
        String cmd = "1f 1b 1f 2e 11 12 13 ef";
        addData(HexUtil.bytes(cmd), true);
    }

    /**
     * Only a 208x24 bitmap is accepted; any other size is logged and nothing is appended. The
     * image goes out as command type 1.
     */
    public void addSignOrRemarkCmd(@NotNull Bitmap bitmap) {
        if (bitmap.getWidth() !=  208 || bitmap.getHeight() != 24) {
            Log.e(TAG, "Printer firmware does not support images other than 208 * 24", new IllegalStateException());
            return;
        }
        addBitmapData((byte) 1, bitmap);
    }

    /**
     * Checks null, recycled and size before any pixel access; a bitmap that fails is logged and
     * nothing is appended.
     */
    public void addDeadlineCmd(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() !=  120 || bitmap.getHeight() != 40) {
            Log.e(TAG, "Printer firmware does not support images other than 120 * 40", new IllegalStateException());
            return;
        }
        addBitmapData((byte) 11, bitmap);
    }

    public void addStartTimeCmd(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() != 208 || bitmap.getHeight() != 24) {
            Log.e(TAG, "Printer firmware does not support images other than 208 * 24", new IllegalStateException());
            return;
        }
        addBitmapData((byte)  12, bitmap);
    }

    public void addEndTimeCmd(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() != 208 || bitmap.getHeight() != 24) {
            Log.e(TAG, "Printer firmware does not support images other than 208 * 24", new IllegalStateException());
            return;
        }
        addBitmapData((byte) 13, bitmap);
    }

    public void switchPrintMemory(boolean isOpen) {
        String cmd = "0D 0A 1F 55 01 00 06 15 %s 0D 0A";
        // The frame has the same layout as getOrderHead with a one-byte payload. The two choices
        // differ in the flag byte and in the four fixed bytes that sit where built frames carry
        // their checksum.
        cmd = String.format(cmd, isOpen ? "00 16 A9 9D E0" : "01 FA CA 6F C6");
        addData(HexUtil.bytes(cmd));
    }

    public void deletePrintMemory() {
        String cmd = "0D 0A 1F 55 01 00 05 14 3E F2 58 28 0D 0A";
        addData(HexUtil.bytes(cmd));
    }

    /**
     * For each format, the OLED frame (type 12) and the print frame (type 13) carry one payload
     * byte and four fixed trailing bytes; both sends the two frames in one buffer, separated by
     * CRLF.
     */
    public void setTimeFormat(DateFormat format, SetType type) {
        String timeOled = "1F 55 01 00 06 12 ";
        String timePrint = "1F 55 01 00 06 13 ";

        switch (format) {
            case YMD:
                timeOled += "01 53 0C AB CF";
                timePrint += "01 FE 87 40 7B";
                break;
            case YMDH:
                timeOled += "04 B1 B4 D1 DB";
                timePrint += "04 1C 3F 3A 6F";
                break;
            case YMDHm:
                timeOled += "00 BF 6F 59 E9";
                timePrint += "00 12 E4 B2 5D";
                break;
            case Y:
                timeOled += "03 CB DE 8B 73";
                timePrint += "03 66 55 60 C7";
                break;
            case YM:
                timeOled += "02 27 BD 79 55";
                timePrint += "02 8A 36 92 E1";
                break;
        }

        switch (type) {
            case screen:
                addData(HexUtil.bytes(String.format("0D 0A %s 0D 0A", timeOled)));
                break;
            case print:
                addData(HexUtil.bytes(String.format("0D 0A %s 0D 0A", timePrint)));
                break;
            case both:
                addData(HexUtil.bytes(String.format("0D 0A %s 0D 0A %s 0D 0A", timeOled, timePrint)));
                break;
        }
    }

    /**
     * Types 2 and 3 get their own frames; any other value, including 1, sends payload byte 01.
     */
    public void useModel(int type) {
        String cmd = "0D 0A 1F 55 01 00 06 0A ";

        switch (type) {
            case 2:
                cmd += "02 B9 CD ED AA";
                break;
            case 3:
                cmd += "03 55 AE 1F 8C";
                break;
            default:
                cmd += "01 CD 7C 3F 30";
        }
        cmd += "0D 0A";
        addData(HexUtil.bytes(cmd));
    }

    /**
     * 该命令设置关机时间，0小时0分表示永不关机
     * @param closeTime 小时，有效范围为0~23
     * @param pauseTime 分钟，有效范围为0~60，小时为0时最少为5分钟
     */
    public void setShutdownTime(int closeTime, int pauseTime) {
        // Hour 0 with minute 0 is sent as EE EE, meaning never shut down. An hour outside 0 to 23,
        // a minute outside 0 to 60, or hour 0 with fewer than 5 minutes is logged, and nothing is
        // appended. Otherwise the hour and the minute are sent as one byte each.
        String cmd = "1f 1b 1f 2e 11 12 13 14 ";
        String hexTime = "";
        if (closeTime == 0 && pauseTime == 0) {
            hexTime += "ee ee";
        } else if (closeTime < 0 || closeTime > 23 || pauseTime < 0 || pauseTime > 60) {
            KLog.e("hour or minute is illegal");
            return;
        } else if (closeTime == 0 && pauseTime < 5){
            KLog.e("hour or minute is illegal");
            return;
        } else {
            hexTime += HexUtil.hex((byte) closeTime) + HexUtil.hex((byte) pauseTime);
        }
        cmd += hexTime;
        addData(HexUtil.bytes(cmd), true);
    }

    /**
     * 设置默认不关机
     */
    public void setNeverShutdown() {
        setShutdownTime(0, 0);
    }

    public void restoreDefaultMode() {
        // A blank 208x24 bitmap passes the size check in addSignOrRemarkCmd, so command type 1 is
        // sent with an empty image.
        Bitmap emptyBitmap = Bitmap.createBitmap(208, 24, Bitmap.Config.ARGB_8888);
        addSignOrRemarkCmd(emptyBitmap);
    }
    public void restoreDefaultDeadline() {
        String cmd = "0D 0A 1F 55 01 00 05 0E B2 21 24 DB 0D 0A";
        addData(HexUtil.bytes(cmd));
    }

    public void restoreDefaultStartTime() {
        String cmd = "0D 0A 1F 55 01 00 05 0F 5E 42 D6 FD 0D 0A";
        addData(HexUtil.bytes(cmd));
    }

    public void restoreDefaultEndTime() {
        String cmd = "0D 0A 1F 55 01 00 05 10 30 29 D0 1A 0D 0A";
        addData(HexUtil.bytes(cmd));
    }

    public void restoreKeyCmd() {
        byte cmdType = 0x07;
        // With no payload the header's length field is 5, and the checksum covers only the four
        // bytes from getCrcData.
        byte[] data = getOrderHead(0, cmdType);
        addData(data);
        addData(flash_crc32_ret(getCrcData(cmdType, null)));
    }

    public void addSetKeyCmd(int keyL, int keyR, int clickTime, int keyAction) {
        byte cmdType = 0x03;
        byte[] order = getOrderHead(4, cmdType);
        // keyL fills the high nibble and keyR the low nibble of byte 0, clickTime goes big-endian
        // into bytes 1 and 2, and the action goes into byte 3. For example keyL 1, keyR 2,
        // clickTime 300 gives 12, 01, 2C.
        byte[] data = new byte[]{(byte) (((keyL & 0xF) << 4) + (keyR & 0xF)), (byte) ((clickTime >> 8) & 0xFF), (byte) (clickTime & 0xFF), (byte) keyAction};
        byte[] crc = getCrcData(cmdType, data);//校验和 包含命令类型

        addData(order);
        addData(data);
        addData(flash_crc32_ret(crc));
    }

    public void addCalibrationTimeCmd(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The year is reduced modulo 100, and the month is shifted from Calendar's zero-based
        // count to 1 to 12; fields are read in the default time zone of Calendar.getInstance.
        int year = calendar.get(Calendar.YEAR) % 100;
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        byte cmdType = 0x04;
        byte[] order = getOrderHead(6, cmdType);
        byte[] data = new byte[]{(byte) year, (byte) month, (byte) day, (byte) hour, (byte) minute, (byte) second};
        byte[] crc = getCrcData(cmdType, data);
        addData(order);
        addData(data);
        addData(flash_crc32_ret(crc));
    }

    public void confirmCalibrationTimeCmd(boolean isSuccess) {
        // The state byte is 1 for success and 2 otherwise; the same byte is both the payload and
        // part of the checksum input.
        byte state = (byte) (isSuccess ? 1 : 2);
        byte cmdType = 5;
        byte[] data = getOrderHead(1, cmdType);
        addData(data);
        addData(state);
        addData(flash_crc32_ret(getCrcData(cmdType, new byte[]{state})));
    }

    public void addSetTimeFormatCmd(int timeFormat) {
        byte cmdType = 0x02;
        byte[] order = getOrderHead(1, cmdType);
        byte format = (byte) timeFormat;
        byte[] crc = getCrcData(cmdType, new byte[]{format});//校验和 包含命令类型

        addData(order);
        addData(format);
        addData(flash_crc32_ret(crc));
    }

    /**
     * Feeds every byte through flash_crc32_step from an all-ones start and returns the register
     * big-endian with no final inversion. A negative byte is sign-extended when passed as int, but
     * the step uses only bits 0 to 7, so the result is the same as for the unsigned value.
     */
    public byte[] flash_crc32_ret(byte[] array) {
        crc_flash = 0xffffffffL;
        for (byte b : array) {
            flash_crc32_step(b);
        }
        return new byte[]{(byte) (crc_flash >> 24), (byte) ((crc_flash >> 16) & 0xff), (byte) ((crc_flash >> 8) & 0xff), (byte) (crc_flash & 0xff)};
    }

    // CRC32 over one byte, processed as two nibbles; the table index uses the value before the shift
    private void flash_crc32_step(int value) {
        crc_flash = (crc_flash >> 4) ^ this.blue_crc_tb1[(int) ((crc_flash ^ value) & 0x0F)];
        crc_flash = (crc_flash >> 4) ^ this.blue_crc_tb1[(int) ((crc_flash ^ (((long) value) >> 4)) & 0x0F)];
    }

    /**
     * Builds 01, length high, length low and the command type, followed by the payload. The length
     * is the payload size plus 5, as in getOrderHead, so the checksum covers the header from its
     * 01 byte onward; for example a one-byte payload b gives 01 00 06 type b.
     */
    private byte[] getCrcData(byte cmdType, byte[] data) {
        int len = data == null ? 0 : data.length;
        int curLen = len + 5;

        byte lenH = (byte) ((curLen >> 8) & 0xff);
        byte lenL = (byte) (curLen & 0xff);

        byte[] head = new byte[]{(byte) 1, lenH, lenL, cmdType};
        byte[] crcData = new byte[4 + len];
        int p = 0;
        for (int i = 0; i < 4; i++) {
            crcData[p++] = head[i];
        }
        for (int i = 0; i < len; i++) {
            crcData[p++] = data[i];
        }
        return crcData;
    }

    private void addBitmapData(byte cmdType, @NotNull Bitmap bitmap) {
        // The header length is taken from the dot-matrix byte count, not from the bitmap size, and
        // the length field holds 16 bits.
        byte[] dotImage = BitmapUtil.getDotMatrixOfBitmapForPrint(bitmap, false, true);
        byte[] order = getOrderHead(dotImage.length, cmdType);
        byte[] crc = getCrcData(cmdType, dotImage);

        addData(order);
        addData(dotImage);
        addData(flash_crc32_ret(crc));
    }

    /**
     * The frame starts with CR LF, then 1F 55 01, the 16-bit length as payload plus 5, and the
     * type; for example a 4-byte payload gives length bytes 00 09.
     */
    private byte[] getOrderHead(int dataBuffLength, byte typeOrderCode) {
        int curLen = dataBuffLength + 5;

        byte lenH = (byte) ((curLen >> 8) & 0xff);
        byte lenL = (byte) (curLen & 0xff);

        byte[] head = new byte[]{(byte) 13, (byte) 10, (byte) 31, (byte) 85, (byte) 1, lenH, lenL, typeOrderCode};
        return head;
    }

    @NotNull
    public byte[] parseRespCmd(@NotNull byte[] respBuff) {
        byte[] signBytes = new byte[]{31, 85, 3, 0, 8};
        String failMsg = "";

        // Only as many header bytes as the reply holds are compared, up to five, so a short reply
        // that matches so far reaches the length check below.
        for (int i = 0; i < respBuff.length; i++) {
            if (i >= 5) {
                break;
            }
            if (signBytes[i] != respBuff[i]) {
                failMsg = "验证头指令失败";
                System.out.println(failMsg);
                return new byte[]{-1, -1};
            }
        }

        // A reply too short to hold bytes 5 to 8 fails like a wrong header.
        if (respBuff.length < 9) {
            return new byte[]{-1, -1};
        }
        // The checksum input is the header bytes 2 to 4 (03 00 08) plus reply bytes 5 to 8,
        // matching the getCrcData layout.
        byte[] calc_com_crc32 = flash_crc32_ret(new byte[]{3, 0, 8, respBuff[5], respBuff[6], respBuff[7], respBuff[8]});

        boolean flag = true;
        // m starts at the fourth byte from the end, so the reply's last four bytes are compared
        // with the computed checksum in order.
        for (int i = 0, m = respBuff.length - 4; i < calc_com_crc32.length; i++, m++) {
            if (calc_com_crc32[i] != respBuff[m]) {
                failMsg += "验证校验和失败";
                System.out.println(failMsg);
                flag = false;
                break;
            }
        }

        // On success the result is reply byte 8 first and byte 5 second.
        return flag ? new byte[]{respBuff[8], respBuff[5]} : new byte[]{-1, -1};
    }

    /**
     * One print-memory entry holding a number and a time, set only in the constructor and read
     * through getters.
     */
    public static class PrintRecord {
        private int index;
        private Date time;

        public PrintRecord(int index, Date time) {
            this.index = index;
            this.time = time;
        }

        public int getIndex() {
            return index;
        }

        public Date getTime() {
            return time;
        }

        @Override
        public String toString() {
            return "PrintRecord{" +
                    "index=" + index +
                    ", time=" + time +
                    '}';
        }
    }
}
