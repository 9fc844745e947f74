package com.prideza.sdk2.command;

/**
 * @description：生活类打印机指令
 *
 */
public class LifePrinterCommand {
    /**
     * 获取基础信息 Get base info
     *
     * @return 指令
     */
    public static byte[] getBaseInfo() {
        // 1F 05 41 01
        return new byte[]{
                0x1f, 0x05, 0x41, 0x01
        };
    }

    /**
     * 获取工作信息 Get work info
     *
     * @return 指令
     */
    public static byte[] getWorkInfo() {
        // 1F 05 41 02
        return new byte[]{
                0x1f, 0x05, 0x41, 0x02
        };
    }

    /**
     * 获取实时状态信息 Get real-time status info
     *
     * @return 指令
     */
    public static byte[] getStatusInfo() {
        // 1F 05 41 03
        return new byte[]{
                0x1f, 0x05, 0x41, 0x03
        };
    }

    /**
     * 获取用户信息 Get user info
     *
     * @return 指令
     */
    public static byte[] getUserInfo() {
        // 1F 05 41 04
        return new byte[]{
                0x1f, 0x05, 0x41, 0x04
        };
    }

    /**
     * 设置自动关机时间(分钟) Set up automatic shutdown time (minutes)
     *
     * @param minutes 自动关机时间
     * @return 指令
     */
    public static byte[] setPowerOff(int minutes) {
        // 1F 05 02 {x1}
        return new byte[]{
                0x1f, 0x05, 0x02, (byte) minutes
        };
    }

    /**
     * 设置标签类型(长,宽)(毫米) Set label type (length, width) (mm)
     *
     * @param length 标签长度(毫米)
     * @param width  标签宽度(毫米)
     * @return 指令
     */
    public static byte[] setSize(int length, int width) {
        // 1F 05 03 {x1} {x2}
        return new byte[]{
                0x1f, 0x05, 0x03, (byte) length, (byte) width
        };
    }

    /**
     * 设置间隙(毫米) Set interval (mm)
     *
     * @param gap 标签间隙(毫米)
     * @return 指令
     */
    public static byte[] setGap(int gap) {
        // 1F 05 04 {x1}
        return new byte[]{
                0x1f, 0x05, 0x04, (byte) gap
        };
    }

    /**
     * 设置蜂鸣器状态
     *
     * @param enable 是否启用
     * @return 指令
     */
    public static byte[] setSound(boolean enable) {
        // The flag is sent as 0x00 or 0x01 in the last byte.
        byte b = 0x00;
        if (enable) {
            b = 0x01;
        }
        // 1F 05 01 {x1}
        return new byte[]{
                0x1f, 0x05, 0x01, b
        };
    }

    /**
     * 回原点 Return to the origin
     *
     * @return 指令
     */
    public static byte[] home() {
        // 1F 05 05
        return new byte[]{
                0x1f, 0x05, 0x05
        };
    }

    /**
     * 进入或退出升级状态 Enter or exit the upgrade status
     *
     * @param status 状态值
     * @return 指令
     */
    public static byte[] changeMode(int status) {
        // 1F 05 06 {x1}
        return new byte[]{
                0x1f, 0x05, 0x06, (byte) status
        };
    }

    /**
     * 调节浓度 Adjust density
     *
     * @param level 级别
     * @return 指令
     */
    public static byte[] setDensity(int level) {
        // 1F 05 07 {x1}
        return new byte[]{
                0x1f, 0x05, 0x07, (byte) level
        };
    }

    /**
     * 继续打印 Continue to print
     *
     * @return 指令
     */
    public static byte[] continuePrint() {
        // 1F 05 08 01
        return new byte[]{
                0x1f, 0x05, 0x08, 0x01
        };
    }

    /**
     * 自检 Self-examination
     *
     * @return 指令
     */
    public static byte[] selfTest() {
        // 1F 05 09
        return new byte[]{
                0x1f, 0x05, 0x09
        };
    }
}
