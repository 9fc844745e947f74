/*
 * Keeps one TCP socket to a host and port. connect opens it and starts a pool task that hands each
 * chunk read from the socket to the listener. write sends bytes on the same socket. close shuts
 * the stream and socket and clears both fields, so a later connect opens a new socket.
 */
package com.prideza.sdk2;

import android.util.Log;

import com.prideza.sdk2.util.ThreadPool;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;

public class TcpClient {
    public String host;
    public int port;
    public Socket socket;
    public OutputStream outputStream;
    public TcpClient(String host, int port){
        this.host = host;
        this.port = port;
    }

    public void write(byte[] data) throws IOException {
        // Writes made before connect, or with null or empty data, are dropped without raising.
        if (socket == null) return;
        if (data == null || data.length <=0) return;

        if (outputStream != null){
            Log.d("TcpClient", String.format("write %d bytes", data.length));
            outputStream.write(data);
        }
    }

    public void close(){
        if (socket != null){
            try {
                outputStream.close();
                socket.close();
                outputStream = null;
                socket = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean connect(PrinterResponse<byte[]> listener){
        // A live socket is reused: the listener passed here is then ignored and no new reader task
        // starts.
        if (socket != null && !socket.isClosed() && socket.isConnected()) return true;

        try{
            socket = new Socket(host, port);
            socket.setTcpNoDelay(true);
            outputStream = socket.getOutputStream();

            ThreadPool.submit(new Runnable() {
                @Override
                public void run() {
                    try{
                        while (socket != null && listener != null){
                            InputStream stream = socket.getInputStream();

                            byte[] buffer = new byte[1024];
                            int readCount = 0;
                            // read blocks until data arrives and returns up to 1024 bytes each
                            // time. The copy gives the listener an array of exactly readCount
                            // bytes, so a 3-byte reply arrives as a 3-element array.
                            while ((readCount = stream.read(buffer, 0, buffer.length)) != -1){
                                listener.onPrinterResponse(Arrays.copyOfRange(buffer, 0, readCount));
                            }
                            // The printer closed the connection: nothing more will come.
                            break;
                        }
                    }catch (IOException ex){
                        ex.printStackTrace();
                    }
                }
            });
            return true;
        }catch (IOException e){
            e.printStackTrace();
        }

        return false;
    }
}
