package com.prideza.sdk2;

import com.prideza.sdk2.command.Cmd;
import com.prideza.sdk2.util.NetworkUtils;

/**
 * A cmd representing setting the printer MAC address
 */
public class SetMacCmd extends Cmd {

    public String mac;
    /**
     * SetMacCmd constructor
     *
     * @param mac the MAC address
     */
    public SetMacCmd(String mac) {
        this.mac = mac;
    }

    @Override
    public byte[] getBytes() {
        byte[] macBytes = new byte[6];
        boolean isOk = NetworkUtils.getMac(mac, macBytes);

        // An unparseable MAC yields null, so the write thread skips this command.
        if (!isOk) {
            return null;
        }

        // The 15-byte frame is two lead bytes, the six MAC bytes, a closing byte, then a fixed
        // tail.
        byte[] frame = new byte[]{0x42, 0x5b, macBytes[0], macBytes[1], macBytes[2], macBytes[3], macBytes[4], macBytes[5], 0x5d, 0x45, 0x4a, 0x4b, 0x45, 0x30, 0x32};

        return frame;
    }
}
