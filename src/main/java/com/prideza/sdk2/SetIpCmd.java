package com.prideza.sdk2;

import com.prideza.sdk2.command.Cmd;
import com.prideza.sdk2.util.NetworkUtils;

import java.nio.charset.Charset;

/**
 * A cmd representing setting the IP address
 */
public class SetIpCmd extends Cmd{
    /**
     * attribute that maintains the printer MAC address
     */
    public byte[] macBytes;

    /**
     * attribute that maintains the printer IP address
     */
    public byte[] ipBytes;

    /**
     * attribute that maintains the result of getting the MAC and IP addresses from Strings
     */
    public boolean valid = false;

    public final byte[] PREFIX_BYTES = "YJKE02GPRINTERGPI".getBytes(Charset.forName("ascii"));

    /**
     * attribute that maintains a copy of the requested IP
     */
    public String ip;

    /**
     * SetIpCmd constructor
     *
     * @param mac the MAC address where the command will be executed
     * @param ip the IP address to set
     */
    public SetIpCmd(String mac, String ip) {
        this.ipBytes = new byte[4];
        this.macBytes = new byte[6];

        boolean validMac = NetworkUtils.getMac(mac, macBytes);
        // The 4-byte parse only validates the address. The frame carries the original dotted
        // string.
        boolean validIp = NetworkUtils.getIP(ip, ipBytes);
        if (validMac && validIp) {
            this.ip = ip;
            valid = true;
        } else {
            valid = false;
        }
    }

    @Override
    public byte[] getBytes() {
        if (!valid) {
            return null;
        }
        // This local shadows the field and holds the text form, not the 4 parsed bytes.
        byte[] ipBytes = ip.getBytes(Charset.forName("ascii"));
        byte[] data = new byte[macBytes.length + ipBytes.length + PREFIX_BYTES.length + 3];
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
        System.arraycopy(ipBytes, 0, data, 9 + PREFIX_BYTES.length, ipBytes.length);
        return data;
    }

}
