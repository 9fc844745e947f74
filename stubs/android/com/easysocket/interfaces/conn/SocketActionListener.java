/* Stand-in for EasySocket: what a subscriber hears about its connection (on the main thread). */
package com.easysocket.interfaces.conn;

import com.easysocket.entity.SocketAddress;

public class SocketActionListener {
    public void onSocketConnSuccess(SocketAddress socketAddress) {
    }

    public void onSocketConnFail(SocketAddress socketAddress, boolean canReconnect) {
    }

    public void onSocketDisconnect(SocketAddress socketAddress, boolean canReconnect) {
    }
}
