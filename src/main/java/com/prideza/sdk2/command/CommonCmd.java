package com.prideza.sdk2.command;

import com.prideza.sdk2.util.HexUtil;

/**
 * Holds only static helpers.
 */
public class CommonCmd {
    /**
     * 获取所有打印机都支持的指令集 Get common commandsets
     *
     * @return 指令集
     */
    public static byte[] getCmdSet() {
        // 0A 1F 1B 1F 50 05 05 50 0A
        return HexUtil.bytes("0A 1F 1B 1F 50 05 05 50 0A");
    }
}
