/* Stand-in for EasySocket (not served by any registry here): a host, a port and a backup. */
package com.easysocket.entity;

public class SocketAddress {
    private final String ip;
    private final int port;
    private SocketAddress backupAddress;

    public SocketAddress(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public SocketAddress getBackupAddress() {
        return backupAddress;
    }

    public void setBackupAddress(SocketAddress backupAddress) {
        this.backupAddress = backupAddress;
    }
}
