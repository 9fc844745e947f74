package com.prideza.sdk2;

import android.content.Context;

import com.prideza.sdk2.command.Cmd;
import com.prideza.sdk2.util.KLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * A class that defines a connection among the SDK and a printer
 * This class is in charge of handling commands sending and responses given by the Printer
 */
public abstract class PrinterConnection {
    /**
     * attribute that maintains the connection open status
     */
    public volatile boolean connected;

    /**
     * input stream
     */
    public InputStream inputStream;

    /**
     * output stream
     */
    public OutputStream outputStream;

    /**
     * the connection type of the instance
     */
    public ConnectType connectType;

    /**
     * the object that receives different events coming from the printer connection
     */
    public ConnectionListenerInternal connectionListener;

    /**
     * the listener that receives all data sent by the printer
     */
    public PrinterResponse<byte[]> responseListener;

    /**
     * attribute that maintains an application context
     */
    public Context context;

    public boolean hasError = false;

    public WriteThread writeThread;
    public ReadThread readThread;

    public class ReadThread extends Thread {
        public ScheduledExecutorService timeoutExecutor;

        public final byte[] readBuffer = new byte[1024];
        public final byte[] responseBuffer = new byte[2048];
        public int responseBufferLength = 0;

        public final BlockingDeque<Cmd> pendingCmds = new LinkedBlockingDeque<>(100);

        /**
         * Register the command as waiting for a response and schedule its timeout
         *
         */
        public boolean sendCmd(Cmd cmd) {
            if (timeoutExecutor == null || timeoutExecutor.isShutdown()) {
                timeoutExecutor = Executors.newScheduledThreadPool(5);
            }

            timeoutExecutor.schedule(new Runnable() {
                @Override
                public void run() {
                    PrinterResponse listener = cmd.getResponseListener();
                    if (pendingCmds.remove(cmd)) {
                        // A read-until-timeout command gets what it gathered, once; another gets null.
                        if (listener != null && !cmd.isReadUntilTimeout()) {
                            listener.onPrinterResponse(null);
                        } else if (listener != null) {
                            byte[] response = null;
                            if (responseBufferLength > 0) {
                                response = Arrays.copyOf(responseBuffer, (int) responseBufferLength);
                            }
                            listener.onPrinterResponse(response);
                            responseBufferLength = 0;
                        }
                    }
                }
            }, cmd.getResponseTimeout(), TimeUnit.MILLISECONDS);
            return pendingCmds.offerLast(cmd);
        }

        @Override
        public void run() {
            super.run();
            while (connected) {
                try {
                    final int numBytes = read(readBuffer);
                    // The printer closed the stream: the connection is lost.
                    if (numBytes < 0) {
                        throw new IOException("End of stream");
                    }
                    if (numBytes > 0) {
                        KLog.i("Connection", "read " + numBytes + " bytes");
                        final Cmd cmd = pendingCmds.peek();
                        if (cmd != null && cmd.getResponseListener() != null) {
                            if (cmd.isReadUntilTimeout() && responseBufferLength + numBytes <= responseBuffer.length && (System.currentTimeMillis() - cmd.getWriteTimeStamp() < cmd.getResponseTimeout())) {
                                System.arraycopy(readBuffer, 0, responseBuffer, responseBufferLength, numBytes);
                                responseBufferLength = responseBufferLength + numBytes;
                            } else {
                                pendingCmds.poll();
                                cmd.getResponseListener().onPrinterResponse(Arrays.copyOf(readBuffer, (int) numBytes));
                            }
                        }

                        // Every chunk also goes to the connection-wide response listener, whether
                        // or not a command matched it.
                        if (getListener(PrinterConnection.this) != null) {
                            getListener(PrinterConnection.this).onPrinterResponse(Arrays.copyOf(readBuffer, (int) numBytes));
                        }
                    }
                } catch (IOException e) {
                    // A read failure counts as an error only while still connected. Once
                    // disconnect() has cleared the flag, the exception from the closed stream just
                    // ends the loop.
                    if (connected) {
                        KLog.e("Connection", "IOException on read data");
                        KLog.e("Connection", e);
                        hasError = true;
                        disconnect();
                    }
                }
            }
            KLog.e(PrinterConnection.class.getName(), "Connection was lost, stop ReadThread!");
            // Pending commands are dropped here. Their timeout tasks may still run after shutdown,
            // but remove() then fails, so they get no callback.
            pendingCmds.clear();

            if (timeoutExecutor != null && !timeoutExecutor.isShutdown()) {
                timeoutExecutor.shutdown();
                timeoutExecutor = null;
            }
        }
    }

    /**
     * A class that manages commands writing using a separate thread
     */
    public class WriteThread extends Thread {
        /**
         * Holds at most 1000 commands; beyond that, enqueueing returns false.
         */
        public final BlockingDeque<Cmd> commandQueue = new LinkedBlockingDeque<>(1000);

        public WriteThread() {
            super();
        }


        /**
         * Add a command to the queue to be send to the printer
         *
         */
        public boolean enqueueCmd(final Cmd cmd) {
            if (cmd != null) {
                return commandQueue.offerLast(cmd);
            }
            return false;
        }

        /**
         * Add a command as a byte array to the queue to be send to the printer
         *
         */
        public boolean enqueueBytes(final byte[] bytes) {
            // Null or empty arrays are refused, since the run loop would skip them anyway.
            if (bytes != null && bytes.length > 0) {
                return commandQueue.offerLast(new Cmd() {
                    @Override
                    public byte[] getBytes() {
                        return bytes;
                    }
                });
            }
            return false;
        }

        @Override
        public void run() {
            super.run();
            while (connected) {
                try {
                    // Blocks until a command arrives. closeStreams queues an empty command so this
                    // returns and the loop re-checks connected.
                    Cmd cmd = commandQueue.takeFirst();
                    byte[] bytes = cmd.getBytes();

                    // Commands whose bytes are null or empty are consumed without writing
                    // anything.
                    if (connected && bytes != null && bytes.length > 0) {
                        if (cmd.getResponseListener() != null) {
                            // The command is registered with the reader before writing, so a reply
                            // that arrives at once has a command to match.
                            readThread.sendCmd(cmd);
                        }
                        if (cmd.isReadUntilTimeout()) {
                            // Leftover bytes from an earlier read-until-timeout command are
                            // discarded before the new one is written.
                            readThread.responseBufferLength = 0;
                        }
                        KLog.i("Connection", "write " + bytes.length + " bytes");
                        // Stamped before the write, so a reply that comes at once finds it. The
                        // reader measures the accumulation window from this time.
                        cmd.setWriteTimeStamp(System.currentTimeMillis());
                        write(bytes);
                    }
                } catch (IOException e) {
                    if (connected) {
                        KLog.e("Connection", e);
                        hasError = true;
                        disconnect();
                    }
                } catch (Exception e) {
                    KLog.e("Connection", e);
                }
            }
            KLog.e("Connection", "Lost connection, stop WriteThread!");
            commandQueue.clear();
        }
    }

    /**
     * Abstract constructor that initializes attributes
     *
     * @param context application context
     * @param listener PrinterConnection listener
     */
    public PrinterConnection(Context context, ConnectionListenerInternal listener) {
        // The application context is kept, so the connection does not hold on to a shorter-lived
        // context. The argument must not be null.
        this.context = context.getApplicationContext();
        this.connectionListener = listener;
    }

    /**
     * Send a command to the printer, the process will be done using a separate thread and when is done the result will
     * be notified to the given listener
     *
     * @param cmd command to be execute
     *
     * @return true if the command was scheduled successfully, false in other case
     */
    public boolean send(final Cmd cmd, PrinterResponse<byte[]> listener) {
        if (!connected || writeThread == null) {
            return false;
        }
        // Overwrites any listener already set on the command. Returns false when not connected,
        // when there is no writer, or when the queue is full.
        cmd.setResponseListener(listener);
        return writeThread.enqueueCmd(cmd);
    }

    /**
     * Send bytes to the printer, the process will be done using a separate thread
     *
     * @param bytes array with the data to be sent to the printer
     *
     * @return true if the bytes were scheduled successfully, false in other case
     */
    public boolean sendBytes(byte[] bytes) {
        if (connected && writeThread != null) {
            return writeThread.enqueueBytes(bytes);
        }
        return false;
    }
    
    public void notifyConnected() {
        KLog.i("Connection", "Printer connected");
        // Set before the threads start, because both loops exit at once while connected is false.
        connected = true;
        readThread = new ReadThread();
        readThread.start();
        writeThread = new WriteThread();
        writeThread.start();
        if (connectionListener != null) {
            connectionListener.onPrinterConnected();
        }
    }

    public void notifyConnectFailed() {
        KLog.i("Connection", "Printer connect fail");
        if (connectionListener != null) {
            connectionListener.onPrinterConnectFail();
        }
    }

    /**
     * Disconnect the device and notify the disconnection to the ConnectionListener object
     */
    public void disconnect() {
        KLog.i("Connection", "Printer disconnect");
        // Cleared before the streams are closed, so the I/O errors this causes in the threads are
        // not reported as failures.
        connected = false;
        closeStreams();
        if(connectionListener != null) {
            connectionListener.onPrinterDisconnect();
        }
    }

    /**
     * Set the response listener handler
     */
    public void setResponseListener(PrinterResponse<byte[]> listener) {
        this.responseListener = listener;
    }

    /**
     * Get the PrinterResponse handler
     */
    public static PrinterResponse getListener(PrinterConnection instance) {
        return instance.responseListener;
    }

    /**
     * Return the current connection type
     */
    public ConnectType getConnectType() {
        return connectType;
    }

    /**
     * If the connection is opened or not
     */
    public boolean isConnected() {
        return connected;
    }

    /**
     * If an error occurred or not
     */
    public boolean hasError() {
        return hasError;
    }

    /**
     * Connect to the printer; the base resets the error flag
     */
    public void connect() {
        hasError = false;
    }

    public void closeStreams() {
        if (writeThread != null) {
            // An empty command wakes the writer blocked in takeFirst; it writes nothing and then
            // sees connected is false.
            writeThread.enqueueCmd(new Cmd() {
                @Override
                public byte[] getBytes() {
                    return new byte[0];
                }
            });
        }
        try {
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (IOException e) {
            KLog.e("Connection", e);
        } finally {
            // Both streams are cleared even if closing fails, so later read or write calls throw
            // IOException.
            inputStream = null;
            outputStream = null;
        }
    }

    /**
     * Read bytes from the input stream
     *
     * @return the number of received bytes
     *
     * @throws IOException when an I/O error occurs
     */
    public int read(byte[] readBuffer) throws IOException {
        if (inputStream == null) {
            throw new IOException("InputStream is null");
        }
        return inputStream.read(readBuffer);
    }

    public int read(byte[] readBuffer, int offset, int length) throws IOException {
        if (inputStream == null) {
            throw new IOException("InputStream is null");
        }
        return inputStream.read(readBuffer, offset, length);
    }

    /**
     * Write a range of bytes to the output stream
     *
     * @param data the buffer containing the command
     * @param offset offset to be sent
     * @param length length to be sent
     *
     * @throws IOException when an I/O error occurs
     */
    public void writeRange(byte[] data, int offset, int length) throws IOException {
        if (outputStream == null) {
            throw new IOException("OutputStream is null");
        }
        outputStream.write(data, offset, length);
    }

    /**
     * Write bytes to the output stream
     *
     * @throws IOException when a I/O error occurs
     */
    public void write(byte[] data) throws IOException {
        if (outputStream == null) {
            throw new IOException("OutputStream is null");
        }
        outputStream.write(data);
    }

}
