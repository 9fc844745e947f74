/*
 * Brackets each print job between a start command and an end command that carry an order number,
 * sends the whole packet to the printer in one call, and turns the printer's reply into a
 * PrintStatus for the caller's callback. Order numbers come from a static counter shared by every
 * instance and stay within 0 to 1048575. The callback gets null when the printer is not connected,
 * when no reply arrives, when a reply cannot be parsed or when sending throws; in the last case
 * the IOException is also rethrown. A reply that names another order is reported as a lost order.
 */
package com.prideza.sdk2;

import com.prideza.sdk2.model.PrintStatus;
import com.prideza.sdk2.util.KLog;

import java.io.IOException;

public class OneTicketOneControl {
    /**
     * This is 2^20 - 1, the largest value that four 5-bit groups can hold.
     */
    private static final int MAX_ORDER_NUMBER = 1048575;
    private static final String TAG = "OneTicketOneControl";
    private static int currentOrderNumber = 0;
    private Printer printer;

    public OneTicketOneControl(Printer printer) {
        this.printer = printer;
    }

    /**
     * Only used for log text; for example, {29, 11} becomes "1D 0B".
     */
    private String bytesToHex(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : data) {
            sb.append(String.format("%02X ", b));
        }
        return sb.toString().trim();
    }

    // The order number is sent as four 5-bit groups, lowest group first.
    private byte[] generateOrderEndCommand(int orderNumber) {
        // Example: order 1000 gives groups 8, 31, 0, 0, so the bytes are 29, 11, 1, 8, 31, 0, 0,
        // 2. The start command differs only in its final byte.
        return new byte[]{29, 11, 1, (byte) (orderNumber & 31), (byte) ((orderNumber >> 5) & 31), (byte) ((orderNumber >> 10) & 31), (byte) ((orderNumber >> 15) & 31), 2};
    }

    /**
     * Same layout as the end command, with 1 as the final byte.
     */
    private byte[] generateOrderStartCommand(int orderNumber) {
        return new byte[]{29, 11, 1, (byte) (orderNumber & 31), (byte) ((orderNumber >> 5) & 31), (byte) ((orderNumber >> 10) & 31), (byte) ((orderNumber >> 15) & 31), 1};
    }

    public static int getMaxOrderNumber() {
        return MAX_ORDER_NUMBER;
    }

    public static boolean isValidOrderNumber(int orderNumber) {
        return orderNumber >= 0 && orderNumber <= MAX_ORDER_NUMBER;
    }

    private PrintStatus parseStatusResponse(byte[] response, int expectedOrderNumber) {
        // A reply needs at least 8 bytes and must begin 29, 11, 3; anything else gives null.
        if (response == null || response.length < 8) {
            KLog.w(TAG, "响应数据长度不足: " + (response != null ? response.length : 0));
            return null;
        } else if (response[0] != 29 || response[1] != 11 || response[2] != 3) {
            KLog.w(TAG, "响应格式不正确: " + bytesToHex(response));
            return null;
        } else {
            // Reverses the encoding of the start and end commands: bytes 3 to 6 each give 5 bits,
            // so 8, 31, 0, 0 rebuilds 8 | 31 << 5 = 1000.
            int actualOrderNumber = ((response[6] & 0x1f) << 15) | (response[3] & 0x1f) | ((response[4] & 0x1f) << 5) | ((response[5] & 0x1f) << 10);
            KLog.d(TAG, "解析订单号: 期望=" + expectedOrderNumber + ", 实际=" + actualOrderNumber);
            // A reply for another order is reported as a lost order rather than null.
            if (actualOrderNumber != expectedOrderNumber) {
                KLog.w(TAG, "订单号不匹配，判定为丢单");
                return new PrintStatus(PrintStatus.STATUS_LOST_ORDER, expectedOrderNumber);
            }
            // The status byte is passed on unchanged.
            byte statusCode = response[7];
            KLog.d(TAG, "状态码: 0x" + Integer.toHexString(statusCode & 255));
            return new PrintStatus(statusCode, expectedOrderNumber);
        }
    }

    /**
     * Never returns 0. After the maximum it wraps to 1. Locked on the class, as the counter is
     * shared by every instance.
     */
    public static synchronized int getNextOrderNumber() {
        currentOrderNumber++;
        if (currentOrderNumber > MAX_ORDER_NUMBER) {
            currentOrderNumber = 1;
        }
        return currentOrderNumber;
    }

    public void print(final byte[] data, long timeoutMs, final PrinterResponse<PrintStatus> callback) throws IOException {
        Printer printer2 = this.printer;
        // Without a connection the callback gets null and the method returns without throwing and
        // without using up an order number.
        if (printer2 == null || !printer2.isConnected()) {
            KLog.e(TAG, "打印机未连接");
            if (callback != null) {
                callback.onPrinterResponse(null);
                return;
            }
            return;
        }
        // The number is taken before the packet is built, so the handler can compare the reply
        // against it.
        final int nextOrderNumber = getNextOrderNumber();
        KLog.i(TAG, "开始一票一控打印，订单号: " + nextOrderNumber);
        try {
            byte[] startCommand = generateOrderStartCommand(nextOrderNumber);
            KLog.d(TAG, "开始标记: " + bytesToHex(startCommand));
            byte[] endCommand = generateOrderEndCommand(nextOrderNumber);
            KLog.d(TAG, "结束标记: " + bytesToHex(endCommand));
            // The packet is the 8-byte start command, then the data, then the 8-byte end command.
            int length = startCommand.length + data.length + endCommand.length;
            byte[] packet = new byte[length];
            System.arraycopy(startCommand, 0, packet, 0, startCommand.length);
            System.arraycopy(data, 0, packet, startCommand.length, data.length);
            System.arraycopy(endCommand, 0, packet, startCommand.length + data.length, endCommand.length);
            KLog.i(TAG, "一次性发送完整数据: 开始标记(" + startCommand.length + "字节) + 打印数据(" + data.length + "字节) + 结束标记(" + endCommand.length + "字节) = 总计" + length + "字节");
            KLog.d(TAG, "开始等待打印机响应，超时时间: " + timeoutMs + "ms");
            PrinterResponse<byte[]> responseHandler = new PrinterResponse<byte[]>() {
                @Override
                public void onPrinterResponse(byte[] responseData) {
                    KLog.i(OneTicketOneControl.TAG, "========== 收到打印机回调 ==========");
                    KLog.d(OneTicketOneControl.TAG, "responseData == null? " + (responseData == null));
                    if (responseData != null) {
                        KLog.d(OneTicketOneControl.TAG, "responseData.length = " + responseData.length);
                    }

                    // A null reply is treated as a timeout or as no data.
                    if (responseData == null) {
                        KLog.w(OneTicketOneControl.TAG, "等待状态响应超时或无数据，订单号: " + nextOrderNumber);
                        if (callback != null) {
                            callback.onPrinterResponse(null);
                        }
                        return;
                    }
                    KLog.i(OneTicketOneControl.TAG, "收到响应数据，长度: " + responseData.length + " 字节");
                    KLog.d(OneTicketOneControl.TAG, "响应数据内容: " + OneTicketOneControl.this.bytesToHex(responseData));

                    PrintStatus status = OneTicketOneControl.this.parseStatusResponse(responseData, nextOrderNumber);
                    // A failed parse still reaches the callback, as null.
                    if (status != null) {
                        KLog.i(OneTicketOneControl.TAG, "解析状态成功: " + status.getMessage());
                    } else {
                        KLog.w(OneTicketOneControl.TAG, "解析状态失败");
                    }
                    if (callback != null) {
                        callback.onPrinterResponse(status);
                    }
                }
            };
            // The handler goes to the printer together with the packet and the timeout, cast to
            // int.
            this.printer.print(packet, (int) timeoutMs, responseHandler);
        } catch (IOException e) {
            KLog.e(TAG, "一票一控打印失败: " + e.getMessage());
            if (callback != null) {
                callback.onPrinterResponse(null);
            }
            // The callback has already been given null, so a caller sees both the null status and
            // the exception.
            throw e;
        }
    }

    public void print(byte[] data, PrinterResponse<PrintStatus> response) throws IOException {
        // Waits up to 5000 ms for the reply.
        print(data, 5000L, response);
    }

    public synchronized void resetOrderNumber() {
        // After a reset, the next number issued is 1.
        currentOrderNumber = 0;
    }

    public synchronized void setOrderNumber(int orderNumber) {
        // Values outside the range are ignored with a warning. Setting N makes the next number N +
        // 1, or 1 when N is the maximum.
        if (orderNumber >= 0 && orderNumber <= MAX_ORDER_NUMBER) {
            currentOrderNumber = orderNumber;
        } else {
            KLog.w(TAG, "订单号超出范围: " + orderNumber);
        }
    }
}
