/*
 * Holds a network printer's address and the identity fields a search reply fills; an entry the
 * user typed may carry only an ip and a port. Every field is plain mutable state with no
 * validation.
 */
package com.prideza.sdk2.model;

/** A network printer: what it answers to a search, or the address the user typed. */
public class WifiPrinterDevice extends PrinterDevice {
    private String id;
    private String name;
    private String version;
    private String mfc;
    private String sn;
    /**
     * PrinterFinder drops later search replies with a MAC it has already reported.
     */
    private String mac;
    private boolean dhcp;
    private String dhcpTimeout;
    private String ip;
    private String netmask;
    private String gateway;
    /**
     * Stays 9100 until a reply or the user sets another port.
     */
    private int port = 9100;

    @Override
    public String getPrinterName() {
        return name == null || name.isEmpty() ? ip + ":" + port : name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMfc() {
        return mfc;
    }

    public void setMfc(String mfc) {
        this.mfc = mfc;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public boolean isDhcp() {
        return dhcp;
    }

    public void setDhcp(boolean dhcp) {
        this.dhcp = dhcp;
    }

    public String getDhcpTimeout() {
        return dhcpTimeout;
    }

    public void setDhcpTimeout(String dhcpTimeout) {
        this.dhcpTimeout = dhcpTimeout;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getNetmask() {
        return netmask;
    }

    public void setNetmask(String netmask) {
        this.netmask = netmask;
    }

    public String getGateway() {
        return gateway;
    }

    public void setGateway(String gateway) {
        this.gateway = gateway;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }
}
