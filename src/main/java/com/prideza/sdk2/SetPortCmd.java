package com.prideza.sdk2;

import com.prideza.sdk2.command.Cmd;
import com.prideza.sdk2.util.NetworkUtils;

import java.nio.charset.Charset;

/**
 * A cmd representing setting the port used
 */
public class SetPortCmd extends Cmd {
    /**
     * attribute that maintains the result of getting the MAC address from a String
     */
    public boolean valid;

    /**
     * attribute that maintains the printer port
     */
    public int port;

    /**
     * attribute that maintains the printer MAC address
     */
    public byte[] mac = new byte[6];

    /**
     * SetPortCmd constructor
     *
     * @param mac the MAC address where the command will be executed
     * @param port the port to set
     */
    public SetPortCmd(String mac, int port) {
        this.port = port;
        // An unparseable MAC makes getBytes return null.
        this.valid = NetworkUtils.getMac(mac, this.mac);
    }

    @Override
    public byte[] getBytes() {
        if (!valid) {
            return null;
        }
        // The port is sent as decimal ASCII digits.
        byte[] portBytes = Integer.toString(port).getBytes(Charset.forName("ascii"));
        // The 9-byte header plus the prefix plus the digits. For example, port 9100 gives 6 + 17 +
        // 3 + 4 = 30 bytes.
        byte[] data = new byte[mac.length + PREFIX_BYTES.length + 3 + portBytes.length];
        data[0] = 0x42;
        data[1] = 0x5b;
        System.arraycopy(mac, 0, data, 2, mac.length);
        data[8] = 0x5d;
        System.arraycopy(PREFIX_BYTES, 0, data, 9, PREFIX_BYTES.length);
        System.arraycopy(portBytes, 0, data, 9 + PREFIX_BYTES.length, portBytes.length);
        return data;
    }

    public static final byte[] PREFIX_BYTES = "YJKE02GPRINTERGPt".getBytes(Charset.forName("ascii"));
}
