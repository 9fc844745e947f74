/*
 * Builds the commands used to find and configure network printers and parses printers' replies to
 * a search. Static methods return byte arrays for the caller to send: raw commands with a fixed
 * seven-byte prefix followed by binary address bytes, and UDP packets that name the target printer
 * by its MAC address. Only the two http methods do network I/O, as GET requests to the printer's
 * web interface. Addresses are checked through NetworkUtils first, and a rejected address gives an
 * empty array rather than an exception. The class keeps no state, so the methods can be called in
 * any order.
 */
package com.prideza.sdk2.command;

import com.prideza.sdk2.util.NetworkUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * Every builder that checks an address returns a zero-length array on rejection, so callers should
 * test the length before sending; udpSearchPrinterCommand and udpPrintSelfTestLabelCommand always
 * return their fixed bytes.
 */
public class PrinterNetworkCommand {

    /**
     * printerIP is placed verbatim as the URL authority, so a "host:port" value also works. A
     * connect timeout of 6 s or a read timeout of 10 s surfaces as an IOException to the caller.
     */
    public static void httpRebootPrinter(String printerIP) throws IOException {
        URL url = new URL(String.format("http://%s/reset_srv?reboot=Reboot", printerIP));
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        httpURLConnection.setConnectTimeout(6000);
        httpURLConnection.setReadTimeout(10000);
        httpURLConnection.setDoInput(true);
        byte[] response = new byte[1024];
        // Reading the response sends the request and waits for the reply. An HTTP error status
        // makes getInputStream throw IOException. At most 1024 bytes are read, and their content
        // is not used. The connection is released either way.
        try {
            httpURLConnection.getInputStream().read(response, 0, response.length);
            httpURLConnection.getInputStream().close();
        } finally {
            httpURLConnection.disconnect();
        }
    }

    /**
     * Submits the printer's TCP/IP settings form as one GET query. A dotted address with fewer
     * than four parts throws ArrayIndexOutOfBoundsException before any connection is opened, and
     * parts beyond the fourth are ignored. Values are inserted exactly as given.
     */
    public static void httpSetPrinterNetwork(String printerIP, boolean enableDHCP, int dhcpTime, String printerIPAddress, String printerNetmask, String printerGateway) throws IOException {
        StringBuilder sb = new StringBuilder();
        // split takes a regular expression, and a bare "." would match every character, so the dot
        // is wrapped in a character class.
        String delims = "[.]";

        String[] ipArr = printerIPAddress.split(delims);
        String[] netmaskArr = printerNetmask.split(delims);
        String[] gatewayArr = printerGateway.split(delims);

        sb.append("dhcp_mode=" + (enableDHCP ? 1 : 0));

        // DHCP_time is sent only when DHCP is enabled, so dhcpTime is ignored otherwise.
        if (enableDHCP) {
            sb.append("&DHCP_time=").append(dhcpTime);
        }

        sb.append("&IP_1=").append(ipArr[0])
                .append("&IP_2=").append(ipArr[1])
                .append("&IP_3=").append(ipArr[2])
                .append("&IP_4=").append(ipArr[3])
                .append("&MASK_1=").append(netmaskArr[0])
                .append("&MASK_2=").append(netmaskArr[1])
                .append("&MASK_3=").append(netmaskArr[2])
                .append("&MASK_4=").append(netmaskArr[3])
                .append("&GW_IP_1=").append(gatewayArr[0])
                .append("&GW_IP_2=").append(gatewayArr[1])
                .append("&GW_IP_3=").append(gatewayArr[2])
                .append("&GW_IP_4=").append(gatewayArr[3])
                .append("&__use_dhcp=0")
                .append("&save=+Save+");

        URL url = new URL(String.format("http://%s/tcpip_cfg.htm?%s", printerIP, sb.toString()));
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        httpURLConnection.setConnectTimeout(6000);
        httpURLConnection.setReadTimeout(10000);
        httpURLConnection.setDoInput(true);
        byte[] response = new byte[1024];
        // Same send-and-discard pattern as httpRebootPrinter: the settings take effect through the
        // request itself, and any HTTP error status raises IOException.
        try {
            httpURLConnection.getInputStream().read(response, 0, response.length);
            httpURLConnection.getInputStream().close();
        } finally {
            httpURLConnection.disconnect();
        }
    }

    /**
     * 设置网关
     *
     * @param printerGatewayAddress
     * @return
     */
    public static byte[] setPrinterGatewayCommand(String printerGatewayAddress) {
        byte[] gateway = new byte[4];
        if (!NetworkUtils.getGateway(printerGatewayAddress, gateway)) {
            return new byte[0];
        }

        // The result is the seven fixed prefix bytes followed by the four bytes NetworkUtils wrote
        // into gateway, giving 7 + 4 = 11 bytes.
        byte[] result = new byte[11];
        result[0] = 0x1f;
        result[1] = 0x1b;
        result[2] = 0x1f;
        result[3] = (byte) 0x91;
        result[4] = 0x00;
        result[5] = 0x49;// 命令类别I//
        result[6] = 0x46;
        // Bytes 7 to 10 hold the gateway, so the array must be exactly four bytes longer than the
        // prefix.
        System.arraycopy(gateway, 0, result, 7, gateway.length);
        return result;
    }

    /**
     * 设置IP地址
     *
     * @param printerIPAddress
     * @return
     */
    public static byte[] setPrinterIPCommand(String printerIPAddress) {
        // Laid out like the gateway command, with a different byte at index 6, so the result is
        // again 11 bytes.
        byte[] ip = new byte[4];
        if (!NetworkUtils.getIP(printerIPAddress, ip)) {
            return new byte[0];
        }
        byte[] result = new byte[11];
        result[0] = 0x1f;
        result[1] = 0x1b;
        result[2] = 0x1f;
        result[3] = (byte) 0x91;
        result[4] = 0x00;
        result[5] = 0x49;// 命令类别I//
        result[6] = 0x50;// 命令类型P
        System.arraycopy(ip, 0, result, 7, ip.length);
        return result;
    }

    public static byte[] setPrinterMacCommand(String printerMacAddress) {
        byte[] mac = new byte[6];
        if (!NetworkUtils.getMac(printerMacAddress, mac)) {
            return new byte[0];
        }
        // A MAC is six bytes, so the frame grows to 7 + 6 = 13 bytes.
        byte[] result = new byte[13];
        result[0] = 0x1f;
        result[1] = 0x1b;
        result[2] = 0x1f;
        result[3] = (byte) 0x91;
        result[4] = 0x00;
        result[5] = 0x49;// 命令类别I//
        result[6] = 0x44;// 命令类型D
        System.arraycopy(mac, 0, result, 7, mac.length);
        return result;
    }

    /**
     * 设置掩码
     *
     * @param printerNetMaskAddress
     * @return
     */
    public static byte[] setPrinterNetMaskCommand(String printerNetMaskAddress) {
        // Same 11-byte layout as the IP and gateway commands; only index 6 differs.
        byte[] mask = new byte[4];
        if (!NetworkUtils.getNetmask(printerNetMaskAddress, mask)) {
            return new byte[0];
        }

        byte[] result = new byte[11];
        result[0] = 0x1f;
        result[1] = 0x1b;
        result[2] = 0x1f;
        result[3] = (byte) 0x91;
        result[4] = 0x00;
        result[5] = 0x49;// 命令类别I//
        result[6] = 0x45;// 命令类型E
        System.arraycopy(mask, 0, result, 7, mask.length);

        return result;
    }

    /**
     * UDP协议打印自检页
     *
     * @param printerMacAddress
     * @return
     */
    public static byte[] udpPrintSelfTestLabelCommand(String printerMacAddress) {
        // A fixed seven-byte sequence is returned on every call, and the MAC argument does not
        // affect it.
        byte[] commands = new byte[]{0x1d, 0x28, 0x41, 0x02, 0x00, 0x00, 0x02};
        return commands;
    }

    /**
     * UDP协议重启打印机
     *
     * @param printerMacAddress
     * @return
     */
    public static byte[] udpRebootPrinterCommand(String printerMacAddress) {
        byte[] mac = new byte[6];
        if (!NetworkUtils.getMac(printerMacAddress, mac)) {
            return new byte[0];
        }
        // The layout is one leading byte, "[", the six MAC bytes at indexes 2 to 7, "]" at index
        // 8, then seven fixed bytes, for 15 bytes in total.
        byte[] temp = new byte[15];
        temp[0] = 0x42;
        temp[1] = 0x5b;
        System.arraycopy(mac, 0, temp, 2, mac.length);// 复制mac地址
        temp[8] = 0x5d;
        temp[9] = 0x45;
        temp[10] = 0x4a;
        temp[11] = 0x4b;
        temp[12] = 0x45;
        temp[13] = 0x30;
        temp[14] = 0x32;
        return temp;
    }

    /**
     * 恢复出厂设置
     *
     * @param printerMacAddress
     * @return
     */
    public static byte[] udpResetPrinterCommand(String printerMacAddress) {
        byte[] mac = new byte[6];
        if (!NetworkUtils.getMac(printerMacAddress, mac)) {
            return new byte[0];
        }
        // The nine-byte header (leading byte, "[", MAC, "]") is also built by the other UDP
        // builders, and this addressing lets a printer pick out packets meant for it.
        byte[] head = new byte[9];
        head[0] = 0x42;
        head[1] = 0x5b;
        head[2] = mac[0];
        head[3] = mac[1];
        head[4] = mac[2];
        head[5] = mac[3];
        head[6] = mac[4];
        head[7] = mac[5];
        head[8] = 0x5d;
        // The 17-character ASCII command text follows the header, so the packet is 9 + 17 = 26
        // bytes.
        byte[] temp = "YJKE02GPRINTERGPR".getBytes(Charset.forName("ascii"));
        byte[] commands = new byte[head.length + temp.length];
        System.arraycopy(head, 0, commands, 0, head.length);// 复制头
        System.arraycopy(temp, 0, commands, head.length, temp.length);// 复制命令
        return commands;
    }

    /**
     * Unlike the other UDP commands, this one carries no MAC header, so it is not addressed to any
     * single printer.
     */
    public static byte[] udpSearchPrinterCommand() {
        byte[] commands = new byte[4];
        commands[0] = 0x42;// B
        commands[1] = 0x5b;// [
        commands[2] = 0x5d;// ]
        commands[3] = 0x47;// G
        return commands;
    }

    /**
     * UDP 搜索打印机 返回内容解析
     *
     * @param responseData
     * @return
     */
    public static Map<String, String> udpSearchPrinterCommandDecodeResponse(byte[] responseData) {
        // Null or empty input returns null, not an empty map, so callers must check for null.
        if (null == responseData || responseData.length < 1) {
            return null;
        }
        Map<String, String> resMap = new HashMap<String, String>();
        // Decoding uses the platform's default charset.
        String responseText = new String(responseData);
        String[] lineArr = responseText.split(";");
        for (String temp : lineArr) {
            if (temp.isEmpty()) continue;
            // Only the first colon splits an entry, so values that contain colons, such as a MAC,
            // stay whole. An entry with no colon, or with a colon as its last character, is
            // skipped.
            int colonIndex = temp.indexOf(":");
            if (colonIndex > -1 && colonIndex < temp.length() - 1) {
                String key = temp.substring(0, colonIndex).trim();
                String value = temp.substring(colonIndex + 1).trim();
                // If a key repeats, the later value replaces the earlier one.
                resMap.put(key, value);
            }
        }
        return resMap;
    }

    /**
     * 启用DHCP
     *
     * @return
     */
    public static byte[] udpSetPrinterDHCPCommand(String printerMacAddress, boolean isUse) {
        byte[] mac = new byte[6];
        if (!NetworkUtils.getMac(printerMacAddress, mac)) {
            return new byte[0];
        }
        byte[] head = new byte[9];
        head[0] = 0x42;
        head[1] = 0x5b;
        head[2] = mac[0];
        head[3] = mac[1];
        head[4] = mac[2];
        head[5] = mac[3];
        head[6] = mac[4];
        head[7] = mac[5];
        head[8] = 0x5d;

        byte[] temp = "YJKE02GPRINTERGPD".getBytes(Charset.forName("ascii"));
        // The flag is sent as the ASCII digit "1" to enable DHCP and "0" to disable it, giving a 9
        // + 17 + 1 = 27-byte packet.
        byte u8 = 0x30;
        if (isUse) u8 = 0x31;
        byte[] commands = new byte[head.length + temp.length + 1];
        System.arraycopy(head, 0, commands, 0, head.length);// 复制头
        System.arraycopy(temp, 0, commands, head.length, temp.length);// 复制命令
        commands[head.length + temp.length] = u8;// 在结尾处增加是否启用DHCP指令
        return commands;
    }

    /**
     * 设置DHCP 超时时长
     *
     * @param printerMacAddress
     * @param milliseconds
     * @return
     */
    public static byte[] udpSetPrinterDHCPTimeoutCommand(String printerMacAddress, int milliseconds) {
        byte[] mac = new byte[6];
        if (!NetworkUtils.getMac(printerMacAddress, mac)) {
            return new byte[0];
        }
        byte[] temp = "YJKE02GPRINTERGPt".getBytes(Charset.forName("ascii"));
        // The timeout goes out as decimal ASCII text, so its length varies. Example: 3000 gives
        // "3000", making the packet 9 + 17 + 4 = 30 bytes. A negative value keeps its "-" sign.
        byte[] time = Integer.toString(milliseconds).getBytes(Charset.forName("ascii"));
        byte[] commands = new byte[9 + temp.length + time.length];
        commands[0] = 0x42;
        commands[1] = 0x5b;
        System.arraycopy(mac, 0, commands, 2, mac.length);
        commands[8] = 0x5d;
        System.arraycopy(temp, 0, commands, 9, temp.length);
        System.arraycopy(time, 0, commands, 9 + temp.length, time.length);
        return commands;
    }

    /**
     * 设置打印机网络网关
     *
     * @param printerGateway
     * @return
     */
    public static byte[] udpSetPrinterGatewayCommand(String printerMacAddress, String printerGateway) {
        byte[] mac = new byte[6];
        byte[] gatewayByte = new byte[4];
        if (!NetworkUtils.getMac(printerMacAddress, mac) ||
                !NetworkUtils.getGateway(printerGateway, gatewayByte)) {
            return new byte[0];
        }
        byte[] temp = "YJKE02GPRINTERGPW".getBytes(Charset.forName("ascii"));
        byte[] gateway = printerGateway.getBytes(Charset.forName("ascii"));
        byte[] commands = new byte[9 + temp.length + gateway.length];
        commands[0] = 0x42;
        commands[1] = 0x5b;
        commands[2] = mac[0];
        commands[3] = mac[1];
        commands[4] = mac[2];
        commands[5] = mac[3];
        commands[6] = mac[4];
        commands[7] = mac[5];
        commands[8] = 0x5d;
        System.arraycopy(temp, 0, commands, 9, temp.length);
        System.arraycopy(gateway, 0, commands, 9 + temp.length, gateway.length);
        return commands;
    }

    /**
     * 设置IP地址
     *
     * @param printerMacAddress
     * @param newPrinterIPAddress
     * @return
     */
    public static byte[] udpSetPrinterIPCommand(String printerMacAddress, String newPrinterIPAddress) {
        byte[] mac = new byte[6];
        byte[] ip = new byte[4];
        if (!NetworkUtils.getMac(printerMacAddress, mac) ||
                !NetworkUtils.getIP(newPrinterIPAddress, ip)) {
            return new byte[0];
        }
        // As with the gateway command, the parsed ip bytes are only used to validate the address.
        // The packet carries the ASCII text of the new address after the command text.
        byte[] temp = "YJKE02GPRINTERGPI".getBytes(Charset.forName("ascii"));
        byte[] ipBytes = newPrinterIPAddress.getBytes(Charset.forName("ascii"));
        byte[] commands = new byte[9 + temp.length + ipBytes.length];
        commands[0] = 0x42;
        commands[1] = 0x5b;
        commands[2] = mac[0];
        commands[3] = mac[1];
        commands[4] = mac[2];
        commands[5] = mac[3];
        commands[6] = mac[4];
        commands[7] = mac[5];
        commands[8] = 0x5d;
        System.arraycopy(temp, 0, commands, 9, temp.length);
        System.arraycopy(ipBytes, 0, commands, 9 + temp.length, ipBytes.length);
        return commands;
    }

    public static byte[] udpSetPrinterNetMaskCommand(String printerMacAddress, String newPrinterNetMaskAddress) {
        byte[] mac = new byte[6];
        byte[] mask = new byte[4];
        if (!NetworkUtils.getMac(printerMacAddress, mac) ||
                !NetworkUtils.getNetmask(newPrinterNetMaskAddress, mask)) {
            return new byte[0];
        }
        byte[] temp = "YJKE02GPRINTERGPS".getBytes(Charset.forName("ascii"));
        byte[] maskBytes = newPrinterNetMaskAddress.getBytes(Charset.forName("ascii"));
        byte[] commands = new byte[9 + temp.length + maskBytes.length];
        commands[0] = 0x42;
        commands[1] = 0x5b;
        commands[2] = mac[0];
        commands[3] = mac[1];
        commands[4] = mac[2];
        commands[5] = mac[3];
        commands[6] = mac[4];
        commands[7] = mac[5];
        commands[8] = 0x5d;
        System.arraycopy(temp, 0, commands, 9, temp.length);
        System.arraycopy(maskBytes, 0, commands, 9 + temp.length, maskBytes.length);
        return commands;
    }
}
