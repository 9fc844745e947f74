/* Stand-in for EasySocket: what a reconnection manager may ask of the connection. */
package com.easysocket.interfaces.conn;

import com.easysocket.config.EasySocketOptions;
import com.easysocket.entity.SocketAddress;

public interface IConnectionManager {
    boolean isConnectViable();

    void connect();

    void switchHost(SocketAddress socketAddress);

    EasySocketOptions getOptions();
}
