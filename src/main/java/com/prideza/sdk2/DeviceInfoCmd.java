/*
 * Builds a fixed four-byte request and turns a reply of semicolon-separated KEY:value text into a
 * WifiPrinterDevice. parseDevice splits the reply with parseMap, requires a MAC entry, reformats
 * it with dashes and copies the other known keys onto the device. Any failure along the way ends
 * as null rather than an exception.
 */
package com.prideza.sdk2;

import com.prideza.sdk2.command.Cmd;
import com.prideza.sdk2.model.WifiPrinterDevice;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * This Cmd is used to obtain data of the printer, such as the version number
 */
public class DeviceInfoCmd extends Cmd {

    /**
     * DeviceInfoCmd constructor
     */
    public DeviceInfoCmd() {
    }

    /**
     * Convert the response to a map
     *
     * @param bytes bytes that represent a printer device
     *
     * @return the key/value pairs of the response
     */
    public static Map<String, String> parseMap(byte[] bytes) {
        if (bytes == null || bytes.length < 1) {
            return null;
        }
        // Decodes with the platform default charset. Empty segments from leading, trailing or
        // doubled semicolons are skipped below.
        String k = new String(bytes);
        String[] info = k.split(";");
        Map<String, String> data = new HashMap<>();
        for (String aInfo : info) {
            if (aInfo.isEmpty()) {
                continue;
            }
            // Limit 2 splits only at the first colon, so "A:b:c" gives key A and value b:c. A
            // segment with no colon is dropped, and a repeated key keeps its last value.
            String[] kv = aInfo.split(":", 2);
            if (kv.length >= 2) {
                data.put(kv[0], kv[1]);
            }
        }
        return data;
    }

    /**
     * parse the printer device
     *
     * @param bytes bytes that represent a printer device
     *
     * @return The device printer configured
     */
    public static WifiPrinterDevice parseDevice(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        try {
            WifiPrinterDevice printer = new WifiPrinterDevice();
            Map<String, String> data = parseMap(bytes);
            if (data != null) {
                String mac = data.get("MAC");
                // A reply without a MAC entry is not treated as a device.
                if (mac == null || mac.isEmpty()) return null;
                mac = mac.replace(" ", "");

                printer.setId(data.get("ID"));
                printer.setName(data.get("DEVICENAME"));
                printer.setVersion(data.get("VER"));
                printer.setMfc(data.get("MFC"));
                printer.setSn(data.get("SN"));
                // Takes the first 12 characters in pairs: "00 11 22 33 44 55" becomes 001122334455
                // and then 00-11-22-33-44-55. Fewer than 12 characters throws, which the catch
                // turns into null, and characters past 12 are dropped.
                printer.setMac(new String(new byte[]{(byte) mac.charAt(0), (byte) mac.charAt(1), '-', (byte) mac.charAt(2), (byte) mac.charAt(3), '-', (byte) mac.charAt(4), (byte) mac.charAt(5), '-', (byte) mac.charAt(6), (byte) mac.charAt(7), '-', (byte) mac.charAt(8), (byte) mac.charAt(9), '-', (byte) mac.charAt(10), (byte) mac.charAt(11)}));
                // Only the exact value Enable counts; a missing key or any other text gives false.
                printer.setDhcp(Objects.equals(data.get("DHCP"), "Enable"));
                printer.setDhcpTimeout(data.get("DTIMEOUT"));
                printer.setIp(data.get("IP"));
                printer.setNetmask(data.get("SUBNETWORK"));
                printer.setGateway(data.get("GATEWAY"));
                String port = data.get("PRNPORT");
                if (port != null) {
                    // Non-numeric text throws and ends as null; a missing key leaves the port
                    // unset.
                    printer.setPort(Integer.parseInt(port));
                }
                return printer;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public byte[] getBytes() {
        return new byte[]{0x42, 0x5b, 0x5d, 0x47};
    }
}
