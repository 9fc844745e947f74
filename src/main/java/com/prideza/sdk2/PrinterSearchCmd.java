/*
 * Builds a packet that carries a printer's MAC and IP address. The constructor parses both strings
 * into byte arrays and sets valid only when both parse. getBytes then lays out 'B', '[', the six
 * MAC bytes, ']', the fixed signature and the IP text as ASCII.
 */
package com.prideza.sdk2;

import com.prideza.sdk2.command.Cmd;
import com.prideza.sdk2.util.NetworkUtils;

import java.nio.charset.Charset;

public class PrinterSearchCmd extends Cmd {
    public boolean valid = false;
    public String ipAddress;

    public byte[] ipBytes = new byte[4];
    public byte[] macBytes = new byte[6];

    public final byte[] signature = "YJKE02GPRINTERGPS".getBytes(Charset.forName("ascii"));

    public PrinterSearchCmd(String mac, String ip) {
        boolean validMac = NetworkUtils.getMac(mac, macBytes);
        boolean validIp = NetworkUtils.getIP(ip, ipBytes);

        if (!validMac || !validIp) {
            valid = false;
            return;
        }

        this.ipAddress = ip;
        valid = true;
    }

    @Override
    public byte[] getBytes() {
        // A null result means the constructor rejected the MAC or the IP.
        if (!valid) return null;

        byte[] ipAscii = ipAddress.getBytes(Charset.forName("ascii"));
        byte[] ret = new byte[9 + signature.length + ipAscii.length];
        ret[0] = 'B';
        ret[1] = '[';
        ret[2] = macBytes[0];
        ret[3] = macBytes[1];
        ret[4] = macBytes[2];
        ret[5] = macBytes[3];
        ret[6] = macBytes[4];
        ret[7] = macBytes[5];

        ret[8] = ']';

        System.arraycopy(signature, 0, ret, 9, signature.length);
        System.arraycopy(ipAscii, 0, ret, 9 + signature.length, ipAscii.length);

        return ret;
    }
}
