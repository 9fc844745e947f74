/*
 * Connects to a printer over TCP by IP address and port, using the stream fields and notifications
 * inherited from PrinterConnection. connect checks the address on the caller's thread, then opens
 * the socket on a pool thread. It hands the socket's streams to the inherited fields, reports
 * success and starts a once-a-second ping loop that disconnects when the host stops answering.
 * disconnect and closeStreams also close the socket. Writes made from the main thread are moved to
 * a pool thread and awaited.
 */
package com.prideza.sdk2;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.prideza.sdk2.util.KLog;
import com.prideza.sdk2.util.NetworkUtils;
import com.prideza.sdk2.util.ThreadPool;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class WifiConnection extends PrinterConnection {
    public static final String TAG = "WifiConnection";

    public String ip;
    public int port;
    public volatile Socket socket;

    public volatile InetAddress address;
    public volatile SocketAddress socketAddress;

    public WifiConnection(Context context, String ip, int port, ConnectionListenerInternal connCallback) {
        super(context, connCallback);

        this.connectType = ConnectType.WIFI;
        this.ip = ip;
        this.port = port;
    }

    @Override
    public void connect() {
        super.connect();

        // Both checks report failure at once, before any thread is started.
        if (TextUtils.isEmpty(ip)) {
            KLog.e(TAG, "ip is null or empty");
            notifyConnectFailed();
            return;
        }

        // getIP fills a scratch 4-byte array only to test that the text parses; the bytes are
        // thrown away.
        if (!NetworkUtils.getIP(ip, new byte[4])) {
            KLog.e(TAG, "The IP address is invalid");
            notifyConnectFailed();
            return;
        }

        ThreadPool.submit(() -> {
            // The socket is stored before connecting so that closeStreams, called on failure, can
            // close a half-open socket.
            socket = new Socket();
            try {
                address = InetAddress.getByName(ip);
                socketAddress = new InetSocketAddress(address, port);

                // The attempt gives up after 5000 ms and lands in the catch block, which reports
                // the failure.
                socket.connect(socketAddress, 5000);
                inputStream = socket.getInputStream();
                outputStream = socket.getOutputStream();

                socket.setKeepAlive(true);

                notifyConnected();

                startPingMonitor(address.getHostAddress());
            } catch (Exception e) {
                KLog.e(TAG, e);
                closeStreams();

                notifyConnectFailed();
            }

        });
    }

    public final void startPingMonitor(String host){
        ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    // The loop checks once per second. It ends when the connection is no longer
                    // reported as connected or when one ping fails. A failed ping disconnects only
                    // if the connection is still up, so an earlier disconnect is not repeated.
                    while (true) {
                        Thread.sleep(1000);

                        if (!isConnected()) {
                            break;
                        }

                        boolean reached = NetworkUtils.isAvailableByPing(host);
                        if (!reached) {
                            KLog.e("Failed to ping ip: " + host);

                            if (isConnected()) {
                                disconnect();
                            }
                            break;
                        }
                    }

                    KLog.i("Stop ping thread.");
                } catch (InterruptedException ex) {
                    KLog.e(TAG, ex);
                    KLog.i("Stop ping thread.");
                }
            }
        });
    }


    @Override
    public void disconnect() {
        super.disconnect();
        closeStreams();
    }

    /**
     * Writes a range of bytes; on the main thread the write runs on a pool thread and is awaited.
     *
     * @param bytes The byte array to be written
     * @throws IOException throws when write failed
     */
    @Override
    public void writeRange(final byte[] bytes, final int offset, final int length) throws IOException {
        long mainThreadId = Looper.getMainLooper().getThread().getId();
        long curThreadId = Thread.currentThread().getId();

        if (curThreadId == mainThreadId) { // 主线程发数据时，另起一线程写入并等待完成
            // future.get blocks until the pool write finishes, so the caller still returns only
            // after the data is written. A write failure arrives as an ExecutionException and is
            // rethrown as an IOException carrying its message.
            Future<Boolean> future = ThreadPool.submit(new Callable<Boolean>() {
                @Override
                public Boolean call() throws IOException {
                    WifiConnection.super.writeRange(bytes, offset, length);

                    return isConnected();
                }
            });

            try {
                future.get();
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
                throw new IOException(e.getMessage());
            }
        } else { // 非主线程，直接在当前线程写入
            super.writeRange(bytes, offset, length);
        }
    }

    @Override
    public void write(byte[] bytes) throws IOException {
        // bytes must not be null, because its length is read before the write.
        writeRange(bytes, 0, bytes.length);
    }

    @Override
    public void closeStreams() {
        super.closeStreams();

        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            KLog.e(TAG, e);
        } finally {
            // Runs in finally so the field is cleared even when close throws.
            socket = null;
        }
    }
}
