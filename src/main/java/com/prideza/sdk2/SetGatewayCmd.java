package com.prideza.sdk2;

import com.prideza.sdk2.command.Cmd;
import com.prideza.sdk2.util.NetworkUtils;

import java.nio.charset.Charset;

/**
 * A cmd representing setting the gateway address
 */
public class SetGatewayCmd extends Cmd {
    /**
     * attribute that maintains the gateway
     */
    public byte[] gatewayBytes;

    /**
     * attribute that maintains the printer MAC address
     */
    public byte[] macBytes;

    /**
     * attribute that maintains the result of getting the MAC and IP addresses from Strings
     */
    public boolean valid = false;

    public final byte[] PREFIX_BYTES = "YJKE02GPRINTERGPW".getBytes(Charset.forName("ascii"));

    /**
     * attribute that maintains a copy of the requested gateway address
     */
    public String gateway;

    /**
     * SetGatewayCmd constructor
     *
     * @param mac the MAC address where the command will be executed
     * @param gateway the gateway to set
     */
    public SetGatewayCmd(String mac, String gateway) {
        this.gatewayBytes = new byte[4];
        this.macBytes = new byte[6];

        boolean validMac = NetworkUtils.getMac(mac, macBytes);
        // The 4-byte parse only validates the address. The frame carries the original dotted
        // string.
        boolean validGateway = NetworkUtils.getIP(gateway, gatewayBytes);
        if (validMac && validGateway) {
            this.gateway = gateway;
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

        // This local shadows the field and holds the ASCII text of the gateway, not the 4 parsed
        // bytes.
        byte[] gatewayBytes = gateway.getBytes(Charset.forName("ascii"));
        byte[] data = new byte[macBytes.length + gatewayBytes.length + PREFIX_BYTES.length + 3];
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
        System.arraycopy(gatewayBytes, 0, data, 9 + PREFIX_BYTES.length, gatewayBytes.length);
        return data;
    }
}
