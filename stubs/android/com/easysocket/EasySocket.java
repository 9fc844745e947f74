/*
 * Stand-in for EasySocket (not served by any registry here), on a java.net.Socket: one
 * connection at a time, opened on its own thread; its subscribers and its reconnection manager
 * hear the outcome on the main thread; upMessage writes the bytes as they are (no framing).
 */
package com.easysocket;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.easysocket.config.EasySocketOptions;
import com.easysocket.connection.reconnect.AbsReconnection;
import com.easysocket.entity.SocketAddress;
import com.easysocket.interfaces.conn.IConnectionManager;
import com.easysocket.interfaces.conn.SocketActionListener;
import com.easysocket.utils.LogUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class EasySocket {
    private static final EasySocket INSTANCE = new EasySocket();
    private Connection connection;

    public static EasySocket getInstance() {
        return INSTANCE;
    }

    public synchronized EasySocket createConnection(EasySocketOptions options, Context context) {
        connection = new Connection(options);
        connection.connect();
        return this;
    }

    public synchronized void destroyConnection() {
        if (connection == null) {
            throw new IllegalStateException("No connection to destroy");
        }
        connection.close();
        connection = null;
    }

    public synchronized EasySocket subscribeSocketAction(SocketActionListener listener) {
        if (connection == null) {
            throw new IllegalStateException("Create a connection first");
        }
        connection.listeners.add(listener);
        return this;
    }

    public void upMessage(byte[] message) {
        Connection current;
        synchronized (this) {
            current = connection;
        }
        if (current == null) {
            throw new IllegalStateException("No connection");
        }
        current.write(message);
    }

    private static final class Connection implements IConnectionManager {
        private final EasySocketOptions options;
        private final List<SocketActionListener> listeners = new CopyOnWriteArrayList<>();
        private final Handler main = new Handler(Looper.getMainLooper());
        private SocketAddress address;
        private volatile Socket socket;
        private volatile boolean closed;

        Connection(EasySocketOptions options) {
            this.options = options;
            this.address = options.getSocketAddress();
            AbsReconnection reconnection = options.getReconnectionManager();
            if (reconnection != null) {
                reconnection.attach(this);
                listeners.add(reconnection);
            }
        }

        @Override
        public boolean isConnectViable() {
            return !closed && socket == null;
        }

        @Override
        public void connect() {
            SocketAddress target = address;
            new Thread(() -> {
                Socket opened = new Socket();
                try {
                    opened.connect(new InetSocketAddress(target.getIp(), target.getPort()), options.getConnectTimeout());
                } catch (IOException | IllegalArgumentException e) {
                    LogUtil.e("Connecting to " + target.getIp() + ":" + target.getPort() + " failed: " + e.getMessage());
                    tellListeners(listener -> listener.onSocketConnFail(target, !closed));
                    return;
                }
                if (closed) {
                    closeQuietly(opened);
                    return;
                }
                // Nothing is read from the opened socket: no reader starts here, so the peer's
                // replies never reach subscribers, whereas EasySocket reads them through its
                // reader protocol and hands them on.
                socket = opened;
                tellListeners(listener -> listener.onSocketConnSuccess(target));
            }, "easysocket-connect").start();
        }

        @Override
        public void switchHost(SocketAddress socketAddress) {
            address = socketAddress;
            connect();
        }

        @Override
        public EasySocketOptions getOptions() {
            return options;
        }

        /**
         * Writes on the caller's thread and throws before the connection opens, while EasySocket
         * queues messages for its own writer thread.
         */
        void write(byte[] message) {
            Socket current = socket;
            if (current == null) {
                throw new IllegalStateException("Not connected");
            }
            try {
                OutputStream out = current.getOutputStream();
                out.write(message);
                out.flush();
            } catch (IOException e) {
                LogUtil.e("Sending failed: " + e.getMessage());
                socket = null;
                closeQuietly(current);
                tellListeners(listener -> listener.onSocketDisconnect(address, !closed));
            }
        }

        /** Each listener hears the event on the main thread. */
        private void tellListeners(Consumer<SocketActionListener> event) {
            main.post(() -> {
                for (SocketActionListener listener : listeners) {
                    event.accept(listener);
                }
            });
        }

        void close() {
            closed = true;
            AbsReconnection reconnection = options.getReconnectionManager();
            if (reconnection != null) {
                reconnection.detach();
            }
            Socket current = socket;
            socket = null;
            if (current != null) {
                closeQuietly(current);
            }
        }

        private static void closeQuietly(Socket socket) {
            try {
                socket.close();
            } catch (IOException ignored) {
                // Already gone.
            }
        }
    }
}
