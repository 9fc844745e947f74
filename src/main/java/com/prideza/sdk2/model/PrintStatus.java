/*
 * Turns a status code and order number from a print result into a success flag and a Chinese
 * message. The constructor stores both values and runs parseStatus once; with no setters the
 * result never changes afterwards. Only code 0x20 counts as success; 0x21, still printing, is
 * reported as not successful.
 */
package com.prideza.sdk2.model;

public class PrintStatus {
    // 打印状态
    public static final byte STATUS_PRINT_SUCCESS = 0x20; // 打印成功
    public static final byte STATUS_PRINTING = 0x21; // 正在打印
    public static final byte STATUS_LOST_ORDER = 0x22; // 丢单
    public static final byte STATUS_PAPER_OUT = 0x23; // 缺纸
    public static final byte STATUS_COVER_OPEN = 0x24; // 开盖
    public static final byte STATUS_OVERHEAT = 0x25; // 过热
    public static final byte STATUS_CUTTER_JAM = 0x26; // 卡刀

    private byte statusCode;        // 状态码
    private boolean success;        // 是否成功
    private String message;         // 状态描述
    private int orderNumber;        // 打印序号

    public PrintStatus(byte statusCode, int orderNumber) {
        this.statusCode = statusCode;
        this.orderNumber = orderNumber;
        parseStatus();
    }

    private void parseStatus() {
        // Switching on the byte matches the byte constants directly; any code outside 0x20 to 0x26
        // falls to default.
        switch (statusCode) {
            case STATUS_PRINT_SUCCESS:
                success = true;
                message = "打印成功";
                break;
            case STATUS_PRINTING:
                success = false;
                message = "打印中";
                break;
            case STATUS_LOST_ORDER:
                success = false;
                message = "打印失败：丢单";
                break;
            case STATUS_PAPER_OUT:
                success = false;
                message = "打印失败：缺纸";
                break;
            case STATUS_COVER_OPEN:
                success = false;
                message = "打印失败：开盖";
                break;
            case STATUS_OVERHEAT:
                success = false;
                message = "打印失败：过热";
                break;
            case STATUS_CUTTER_JAM:
                success = false;
                message = "卡切刀";
                break;
            default:
                success = false;
                // Masking with 0xFF stops a negative byte from sign-extending, so (byte)0xA5 shows
                // as 0xA5, not 0xFFFFFFA5; no zero padding is added, so 0x05 shows as 0x5.
                message = "打印失败：未知错误(0x" + Integer.toHexString(statusCode & 0xFF).toUpperCase() + ")";
                break;
        }
    }

    public byte getStatusCode() {
        return statusCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public int getOrderNumber() {
        return orderNumber;
    }

    @Override
    public String toString() {
        // Masks the code the same way, so it prints like the hex in the default message.
        return "PrintStatus{" +
                "statusCode=0x" + Integer.toHexString(statusCode & 0xFF).toUpperCase() +
                ", success=" + success +
                ", message='" + message + '\'' +
                ", orderNumber=" + orderNumber +
                '}';
    }
}
