/*
 * Opens a serial port at the configured path and baud rate and hands its streams to
 * PrinterConnection, whose notifyConnected starts the reader and writer threads. connect reports
 * success or failure through the base notify methods. disconnect closes the port before the base
 * class marks the connection closed and notifies the listener.
 */
package com.prideza.sdk2;

import android.content.Context;
import android.serialport.SerialPort;
import android.text.TextUtils;

import com.prideza.sdk2.util.KLog;

/**
 * A class that creates and manages a SerialPort connection between a serial port printer and the SDK
 */
public class SerialPortConnection extends PrinterConnection {

    public SerialPort serialPort;

    public String path;

    /**
     * serial baud rate
     */
    public int baudRate;

    public SerialPortConnection(Context context, String path, int boundRate, ConnectionListenerInternal listener) {
        super(context, listener);
        this.connectType = ConnectType.SERIAL_PORT;
        this.path = path;
        this.baudRate = boundRate;
    }

    @Override
    public void connect() {
        super.connect();

        // An already open connection is reported as connected again, which starts a new reader and
        // writer pair.
        if (isConnected()) {
            notifyConnected();
            return;
        }

        if (TextUtils.isEmpty(path)) {
            KLog.e("serial file path is null or empty");
            notifyConnectFailed();
            return;
        }

        if (baudRate <= 0) {
            KLog.e("boundRate is invalid");
            notifyConnectFailed();
            return;
        }

        try {

            // Cleared first so the finally block can tell whether this attempt produced both
            // streams. An exception from the builder is only logged and ends in
            // notifyConnectFailed.
            inputStream = null;
            outputStream = null;
            serialPort = SerialPort.newBuilder(path, baudRate).parity(0).dataBits(8).stopBits(1).build();
            inputStream = serialPort.getInputStream();
            outputStream = serialPort.getOutputStream();
        } catch (Exception e) {
            KLog.e("SerialPortConnection", e);
        } finally {
            if (inputStream == null || outputStream == null) {
                notifyConnectFailed();
            } else {
                // 连接状态监听
                notifyConnected();
            }
        }
    }

    @Override
    public void disconnect() {
        if (serialPort != null) {
            serialPort.close();
            serialPort = null;
        }
        // Cleared before super.disconnect, so its closeStreams finds no streams left to close.
        inputStream = null;
        outputStream = null;
        super.disconnect();
    }

}
