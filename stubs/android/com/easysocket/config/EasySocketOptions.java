/* Stand-in for EasySocket: where to connect, and who reconnects. */
package com.easysocket.config;

import com.easysocket.connection.reconnect.AbsReconnection;
import com.easysocket.entity.SocketAddress;

public class EasySocketOptions {
    private SocketAddress socketAddress;
    private DefaultMessageProtocol readerProtocol;
    private AbsReconnection reconnectionManager;
    private int connectTimeout = 5000;

    public SocketAddress getSocketAddress() {
        return socketAddress;
    }

    public AbsReconnection getReconnectionManager() {
        return reconnectionManager;
    }

    /** Milliseconds. */
    public int getConnectTimeout() {
        return connectTimeout;
    }

    public static class Builder {
        private final EasySocketOptions options = new EasySocketOptions();

        public Builder setSocketAddress(SocketAddress socketAddress) {
            options.socketAddress = socketAddress;
            return this;
        }

        /**
         * The protocol is kept but nothing uses it, since no replies are read here.
         */
        public Builder setReaderProtocol(DefaultMessageProtocol protocol) {
            options.readerProtocol = protocol;
            return this;
        }

        public Builder setReconnectionManager(AbsReconnection reconnection) {
            options.reconnectionManager = reconnection;
            return this;
        }

        public EasySocketOptions build() {
            return options;
        }
    }
}
