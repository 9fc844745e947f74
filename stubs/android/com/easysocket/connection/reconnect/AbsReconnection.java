/* Stand-in for EasySocket: a reconnection manager hears the connection's events. */
package com.easysocket.connection.reconnect;

import com.easysocket.entity.SocketAddress;
import com.easysocket.interfaces.conn.IConnectionManager;
import com.easysocket.interfaces.conn.SocketActionListener;

public abstract class AbsReconnection extends SocketActionListener {
    protected IConnectionManager connectionManager;
    /** Set once the connection it served is destroyed. */
    protected volatile boolean isDetach;

    public synchronized void attach(IConnectionManager connectionManager) {
        this.connectionManager = connectionManager;
        this.isDetach = false;
    }

    public void detach() {
        isDetach = true;
    }

    public abstract boolean isReconning();

    @Override
    public abstract void onSocketConnSuccess(SocketAddress socketAddress);

    @Override
    public abstract void onSocketConnFail(SocketAddress socketAddress, boolean canReconnect);

    @Override
    public abstract void onSocketDisconnect(SocketAddress socketAddress, boolean canReconnect);
}
