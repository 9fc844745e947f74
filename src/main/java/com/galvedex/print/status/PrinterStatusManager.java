/*
 * Reads printer status from device files and turns it into three-character codes, which
 * parseStatusCode maps to the CODE_ constants. readD4Status reads one digit from a single status
 * file and translates it. readV3Status joins the first lines of three IO state files, reversing
 * their order on 58mm printers. Two static fields are shared. lastStatus lets either reader log
 * only changes. available becomes false when a file fails to open, when V3 reads 111, or when
 * certain models report 100, 110 or 111. Once it is false both readers return an empty string, and
 * nothing in this class sets it back to true.
 */
package com.galvedex.print.status;

import android.util.Log;

import com.galvedex.print.usb.UsbPrinter2;
import com.galvedex.printerlib.util.LogUtils;
import com.galvedex.printerlib.util.Utils;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * 打印机状态管理器
 * 用于管理打印机的状态读取和识别
 */
public abstract class PrinterStatusManager {
    public static final String TAG = "IminPrintUtils_PrinterStatusManager";

    public static final String PRINTER_IO1_STATE_PATH = "/sys/extcon-usb-gpio/printerIO1_state";
    public static final String PRINTER_IO2_STATE_PATH = "/sys/extcon-usb-gpio/printerIO2_state";
    public static final String PRINTER_IO3_STATE_PATH = "/sys/extcon-usb-gpio/printerIO3_state";
    public static final String PRINTER_STATUS_PATH = "/dev/imin/printer_status";

    public static final int STATUS_READ_INTERVAL_MS = 1000;
    /**
     * Shared by both readers.
     */
    public static String lastStatus = "";

    public static final int CODE_NONE = 0;
    public static final int CODE_COVER_OPEN = 3;
    public static final int CODE_PAPER_LOW = 4;
    public static final int CODE_PAPER_OUT = 5;
    public static final int CODE_OVERHEAT = 6;
    public static final int CODE_ERROR = 7;

    public static final String STATUS_CODE_000 = "000";
    public static final String STATUS_CODE_001 = "001";
    public static final String STATUS_CODE_010 = "010";
    public static final String STATUS_CODE_011 = "011";
    public static final String STATUS_CODE_100 = "100";
    public static final String STATUS_CODE_110 = "110";
    public static final String STATUS_CODE_111 = "111";

    public static PrinterStatusManager instance;
    /**
     * Volatile so a change is seen by threads that poll the readers.
     */
    public static volatile boolean available = true;

    /**
     * 通过状态码识别打印机状态
     */
    public static int parseStatusCode(String statusCode) {
        // Null or empty input, as judged by Utils.isEmpty, maps to -1.
        if (Utils.isEmpty(statusCode)) {
            return -1;
        }

        switch (statusCode) {
            case STATUS_CODE_000:
                return CODE_NONE;

            case STATUS_CODE_001:
                return CODE_ERROR;

            case STATUS_CODE_010:
                return CODE_PAPER_OUT;

            case STATUS_CODE_011:
                return CODE_COVER_OPEN;

            case STATUS_CODE_100:
                // On models named D1, D1-Pro or D1 Pro, or whose name contains Max or MAX, this
                // code turns off further status reads and returns -1; other models report paper
                // low.
                if (Utils.getModel().equals("D1") || Utils.getModel().equals("D1-Pro")
                        || Utils.getModel().equals("D1 Pro")
                        || Utils.getModel().contains("Max")
                        || Utils.getModel().contains("MAX")) {
                    available = false;
                    return -1;
                } else {
                    return CODE_PAPER_LOW;
                }

            case STATUS_CODE_110:
                if (Utils.getModel().equals("D1") || Utils.getModel().equals("D1-Pro")
                        || Utils.getModel().equals("D1 Pro")
                        || Utils.getModel().contains("Max")
                        || Utils.getModel().contains("MAX")) {
                    available = false;
                    return -1;
                } else {
                    return CODE_OVERHEAT;
                }

            // 111 returns -1 on every model, but only the listed models also turn off status
            // reads.
            case STATUS_CODE_111:
                if (Utils.getModel().equals("D1") || Utils.getModel().equals("D1-Pro")
                        || Utils.getModel().equals("D1 Pro")
                        || Utils.getModel().contains("Max")
                        || Utils.getModel().contains("MAX")) {
                    available = false;
                    return -1;
                } else {
                    return -1;
                }

            // Any other code returns 99; e.g. D4 value "5" becomes "101", which lands here.
            default:
                return 99;
        }
    }

    /**
     * 读取D4机型的状态值
     */
    public static String readD4Status() {
        if (!available) return "";

        BufferedReader reader = null;
        String statusValue = "";
        String value;

        try {
            reader = new BufferedReader(new FileReader(PRINTER_STATUS_PATH));
            // Only the first line of the file is used.
            value = reader.readLine();
        } catch (Exception e) {
            Log.d(TAG, " readD4StatusValue Exception=====》  " + e.getMessage());
            // Only an exception whose message contains "open failed" disables later reads; other
            // errors return "" and the next call tries again.
            if (!Utils.isEmpty(e.getMessage()) && e.getMessage().contains("open failed")) {
                available = false;
            }
            return "";
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                Log.d(TAG, " readD4StatusValue Exception1=====》  " + e.getMessage());
                // A failure while closing also returns "", discarding a value that was already
                // read.
                return "";
            }
        }

        // Values other than 0 to 6 leave statusValue empty, which parseStatusCode maps to -1.
        if (!Utils.isEmpty(value)) {
            switch (value) {
                case "1": statusValue = STATUS_CODE_001; break;
                case "2": statusValue = STATUS_CODE_010; break;
                case "3": statusValue = STATUS_CODE_011; break;
                case "4": statusValue = STATUS_CODE_100; break;
                case "5": statusValue = "101"; break;
                case "6": statusValue = STATUS_CODE_110; break;
                case "0": statusValue = STATUS_CODE_000; break;
            }
        }

        // The value is logged only when it differs from the last one either reader recorded.
        if (!lastStatus.equals(statusValue)) {
            lastStatus = statusValue;
            LogUtils.d(TAG, " readD4StatusValue value=====》  " + statusValue + "  ");
        }

        return statusValue;
    }

    /**
     * 读取V3机型的IO状态值
     */
    public static String readV3Status() {
        if (!available) return "";

        BufferedReader reader1 = null;
        BufferedReader reader2 = null;
        BufferedReader reader3 = null;
        String line1;
        String line2;
        String line3;

        try {
            reader1 = new BufferedReader(new FileReader(PRINTER_IO1_STATE_PATH));
            line1 = reader1.readLine();

            reader2 = new BufferedReader(new FileReader(PRINTER_IO2_STATE_PATH));
            line2 = reader2.readLine();

            reader3 = new BufferedReader(new FileReader(PRINTER_IO3_STATE_PATH));
            line3 = reader3.readLine();
        } catch (Exception e) {
            Log.d(TAG, " readV3IOStatus Exception=====》  " + e.getMessage());
            if (!Utils.isEmpty(e.getMessage()) && e.getMessage().contains("open failed")) {
                available = false;
            }
            return "";
        } finally {
            try {
                if (reader1 != null) {
                    reader1.close();
                }
                if (reader2 != null) {
                    reader2.close();
                }
                if (reader3 != null) {
                    reader3.close();
                }
            } catch (Exception e) {
                Log.d(TAG, " readV3IOStatus Exception=====》  " + e.getMessage());
                return "";
            }
        }

        String status = "";
        // On 58mm printers the order is IO3, IO2, IO1; e.g. lines "1", "0", "0" give "100"
        // normally but "001" there, which parses as an error rather than paper low.
        if (UsbPrinter2.is58mmPrinter()) {
            // A null line, from an empty file, is joined as the text "null", which parseStatusCode
            // maps to 99.
            status = line3 + "" + line2 + "" + line1;
        } else {
            status = line1 + "" + line2 + "" + line3;
        }

        if (!lastStatus.equals(status)) {
            lastStatus = status;
            LogUtils.d(TAG, " readV3IOStatus 11111 value=====》  " + status + "  ");
        }

        // All three lines high turns off later reads, and this call returns "".
        if (status.equals(STATUS_CODE_111)) {
            available = false;
            return "";
        }
        return status;
    }
}
