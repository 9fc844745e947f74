package com.prideza.sdk2;

import com.prideza.sdk2.command.Cmd;
import com.prideza.sdk2.util.NetworkUtils;

import java.nio.charset.Charset;

/**
 * A cmd representing setting or unsetting the DHCP configuration
 */
public class SetDhcpCmd extends Cmd {
    /**
     * flag that represents if the DHCP will be activated or deactivated
     */
    public boolean enable;

    /**
     * attribute that maintains the result of getting the MAC address from a String
     */
    public boolean valid;

    /**
     * attribute that maintains the printer MAC address
     */
    public byte[] macBytes = new byte[6];

    /**
     * SetDhcpCmd constructor
     *
     * @param mac the MAC address where the command will be executed
     * @param enable flag used to activate or deactivate the DHCP configuration
     */
    public SetDhcpCmd(String mac, boolean enable) {
        this.enable = enable;
        // Validity is decided once here. An unparseable MAC makes getBytes return null.
        this.valid = NetworkUtils.getMac(mac, macBytes);
    }

    @Override
    public byte[] getBytes() {
        if (!valid) {
            return null;
        }
        // Layout is 2 lead bytes, 6 MAC bytes, 1 closing byte, 17 prefix bytes, then 1 flag byte:
        // 6 + 17 + 1 + 3 = 27 bytes in all.
        byte[] data = new byte[macBytes.length + PREFIX_BYTES.length + 1 + 3];
        data[0] = 0x42;
        data[1] = 0x5b;
        data[2] = macBytes[0];
        data[3] = macBytes[1];
        data[4] = macBytes[2];
        data[5] = macBytes[3];
        data[6] = macBytes[4];
        data[7] = macBytes[5];
        data[8] = 0x5d;
        System.arraycopy(PREFIX_BYTES, 0, data, 9, PREFIX_BYTES.length);
        if (enable) {
            // ASCII '1' enables DHCP and '0' disables it.
            data[9 + PREFIX_BYTES.length] = 0x31;
        } else {
            data[9 + PREFIX_BYTES.length] = 0x30;
        }
        return data;
    }

    public static final byte[] PREFIX_BYTES = "YJKE02GPRINTERGPD".getBytes(Charset.forName("ascii"));
}
