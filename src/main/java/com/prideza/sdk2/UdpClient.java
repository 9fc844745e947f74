/*
 * Listens for and sends UDP datagrams on one local port. open starts a pool task that binds a
 * socket, stores it in the shared field and passes each datagram to the listener field until close
 * or a later open replaces that field. send uses the bound socket when one exists, so the source
 * port equals the listening port. Otherwise it uses a short-lived unbound socket.
 */
package com.prideza.sdk2;

import com.prideza.sdk2.util.KLog;
import com.prideza.sdk2.util.ThreadPool;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

public class UdpClient {
    public int port;
    public DatagramSocket socket;

    public void open(int port, PrinterResponse<byte[]> listener) {
        // If the port is the same and a socket is already bound, the running task is kept and the
        // new listener is not stored.
        if (this.port == port && socket != null) return;

        // Switching ports closes the old socket before the new one is bound, which ends the old
        // socket's task.
        if (this.port != port) {
            close();
        }

        KLog.i("open udp monitor --> " + port);

        this.port = port;
        this.listener = listener;

        ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                // This listener's own socket: a later open() may put a new one in the field.
                DatagramSocket own = null;
                try {
                    own = socket = new DatagramSocket(port);
                    byte[] buffer = new byte[1024];
                    DatagramPacket receivePacket = new DatagramPacket(buffer, 0, buffer.length);

                    // close() nulls the field and closes the socket; the blocked receive then
                    // throws and the loop ends.
                    while (socket == own) {
                        own.receive(receivePacket);
                        // The packet's buffer is reused for every receive, so only getLength()
                        // bytes are copied; a 20-byte datagram gives a 20-byte array.
                        byte[] rData = Arrays.copyOf(receivePacket.getData(), receivePacket.getLength());
                        KLog.i(String.format("udp read %d bytes from [%s:%d]: %s", rData.length, receivePacket.getAddress().getHostAddress(), receivePacket.getPort(), new String(rData)));

                        if (UdpClient.this.listener != null) {
                            UdpClient.this.listener.onPrinterResponse(rData);
                        }
                    }
                } catch (IOException e) {
                    // A socket no longer in the field means close() caused the exception, so it is
                    // not printed.
                    if (socket == own) {
                        e.printStackTrace();
                    }
                } finally {
                    if (own != null) {
                        own.close();
                        if (socket == own) {
                            socket = null;
                        }
                    }
                }

            }
        });
    }

    public void close() {
        KLog.i("close udp monitor --> " + port);

        // The listener is cleared first so that a datagram taken during close is not delivered
        // once the field is null.
        listener = null;
        if (socket != null) {
            socket.close();
            socket = null;
        }
    }

    public PrinterResponse<byte[]> listener;

    public synchronized void send(String ip, int port, byte[] data) throws IOException {
        // Sends the whole array; data must not be null, because its length is read here.
        send(ip, port, data, 0, data.length);
    }

    public synchronized void send(String ip, int port, byte[] data, int offset, int len) throws IOException {
        // The system property prideza.broadcast.host sends what goes to every host to that one.
        String host = "255.255.255.255".equals(ip) ? System.getProperty("prideza.broadcast.host", ip) : ip;
        DatagramPacket sendPacket = new DatagramPacket(data, offset, len, InetAddress.getByName(host), port);
        // Sending from the listening socket lets a reply addressed to the source port reach the
        // receive loop above.
        if (socket != null) {
            socket.send(sendPacket);
        } else {
            try (DatagramSocket tempSocket = new DatagramSocket()) {
                tempSocket.send(sendPacket);
            }
        }

        KLog.i(String.format("udp write %d bytes: %s", len, new String(data)));
    }
}
