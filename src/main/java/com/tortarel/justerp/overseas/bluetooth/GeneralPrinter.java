/*
 * Connects to a Bluetooth printer and streams raw bytes to it. connectPrinter starts
 * ConnectAsyncTask, whose doInBackground opens an RFCOMM socket off the main thread. onPostExecute
 * then hands the socket to an inner listener, which stores btSocket and btOutputStream and calls
 * the caller's success or failure callback. printUnicode writes to that stream, so it works only
 * after success is reported; before that the stream is null and the call returns false. finish
 * closes the stream and the socket.
 */
package com.tortarel.justerp.overseas.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.AsyncTask;
import android.os.ParcelUuid;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

public class GeneralPrinter {

    public final BluetoothDevice printer;

    public BluetoothSocket btSocket = null;
    public OutputStream btOutputStream = null;

    /**
     * Command byte sequences to write through printUnicode before text. The print-mode entries
     * combine flags: WIDE_BOLD 0x28 is WIDE 0x20 plus BOLD 0x08, and WIDE_TALL_BOLD 0x38 also adds
     * TALL 0x10.
     */
    public static final byte NEW_LINE[] = {0x0A};
    public static final byte ESC_ALIGN_CENTER[] = {0x1B, 0x61, 0x01};
    public static final byte ESC_ALIGN_RIGHT[] = {0x1b, 0x61, 0x02};
    public static final byte ESC_ALIGN_LEFT[] = {0x1B, 0x61, 0x00};
    public static final byte FEED_PAPER_AND_CUT[] = {0x1D, 0x56, 66, 0x00};
    public static final byte[] SMALL = {0x1B, 0x21, 1};
    public static final byte[] NORMAL = {0x1B, 0x21, 0};
    public static final byte[] BOLD = {0x1B, 0x21, 8};
    public static final byte[] WIDE = {0x1B, 0x21, 0x20};
    public static final byte[] TALL = {0x1B, 0x21, 0x10};
    public static final byte[] UNDERLINE = {0x1B, 0x21, (byte) 0x80};
    public static final byte[] DELETE_LINE = {0x1B, 0x21, 0x40};
    public static final byte[] WIDE_BOLD = {0x1B, 0x21, 0x28};
    public static final byte[] TALL_BOLD = {0x1B, 0x21, 0x18};
    public static final byte[] WIDE_TALL = {0x1B, 0x21, 0x30};
    public static final byte[] WIDE_TALL_BOLD = {0x1B, 0x21, 0x38};

    public GeneralPrinter(BluetoothDevice printer) {
        this.printer = printer;
    }

    /**
     * Returns at once; both listeners run later on the main thread, from onPostExecute.
     */
    public void connectPrinter(PrinterConnected successListener, PrinterConnectFailed failedListener) {
        ConnectAsyncTask connectAsyncTask = new ConnectAsyncTask(new ConnectAsyncTask.ConnectionListener() {
            @Override
            public void onConnected(BluetoothSocket bluetoothSocket) {
                btSocket = bluetoothSocket;
                try {
                    // If the stream can't be obtained, the connection counts as failed, even
                    // though the socket has already connected.
                    btOutputStream = btSocket.getOutputStream();
                    successListener.onConnected();
                } catch (IOException e) {
                    failedListener.onFailed();
                }
            }


            @Override
            public void onFailed() {
                failedListener.onFailed();
            }
        });
        connectAsyncTask.execute(printer);
    }

    public void finish() {
        // Without a socket nothing is closed; the stream is closed before its socket.
        if (btSocket != null) {
            try {
                btOutputStream.close();
                btSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            btSocket = null;
        }
    }

    /**
     * Any exception is logged and reported as false rather than thrown, including the one from a
     * null stream before connecting.
     */
    public boolean printUnicode(byte[] content) {
        try {
            btOutputStream.write(content);
            btOutputStream.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    public static class ConnectAsyncTask extends AsyncTask<BluetoothDevice, Void, BluetoothSocket> {
        public final ConnectionListener listener;

        public ConnectAsyncTask(ConnectionListener listener) {

            this.listener = listener;

        }

        /**
         * 连接
         */
        @Override
        public BluetoothSocket doInBackground(BluetoothDevice... bluetoothDevices) {
            // Only the first device argument is used; a null device yields null, which
            // onPostExecute reports as a failure.
            BluetoothDevice bluetoothDevice = bluetoothDevices[0];
            BluetoothSocket bluetoothSocket;
            if (bluetoothDevice == null) {
                return null;
            }

            // When the device advertises no service UUIDs, the single fixed UUID below is tried
            // instead.
            ParcelUuid[] uuids = bluetoothDevice.getUuids();
            if (uuids != null) {
                boolean success = false;
                bluetoothSocket = null;
                // Try each advertised service UUID until one connects
                for (ParcelUuid uuid : uuids) {
                    try {
                        bluetoothSocket = bluetoothDevice.createRfcommSocketToServiceRecord(uuid.getUuid());
                        bluetoothSocket.connect();
                        success = true;
                    } catch (Exception e) {
                        // The socket whose connect failed is closed, so it does not leak.
                        if (bluetoothSocket != null) try { bluetoothSocket.close(); } catch (IOException ignored) { }
                    }
                    // The first UUID that connects wins, and later ones are not tried.
                    if (success) {
                        break;
                    }
                }
                if (success) {
                    return bluetoothSocket;
                }
            } else {
                bluetoothSocket = null;
                boolean success = false;
                try {
                    // Serial Port Profile UUID
                    UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
                    bluetoothSocket = bluetoothDevice.createRfcommSocketToServiceRecord(uuid);
                    bluetoothSocket.connect();
                    success = true;
                } catch (Exception e) {
                    success = false;
                    if (bluetoothSocket != null) try { bluetoothSocket.close(); } catch (IOException ignored) { }
                }
                if (success) {
                    return bluetoothSocket;
                }
            }
            // Reached only when every attempt failed.
            return null;
        }

        @Override
        public void onPostExecute(BluetoothSocket bluetoothSocket) {
            // With a null listener the result is dropped; otherwise a non-null socket means
            // success.
            if (listener != null) {
                if (bluetoothSocket != null) {
                    listener.onConnected(bluetoothSocket);
                } else {
                    listener.onFailed();
                }
            }
        }

        /**
         * Internal result hook between the task and GeneralPrinter, separate from the
         * caller-facing PrinterConnected and PrinterConnectFailed.
         */
        public interface ConnectionListener {
            void onConnected(BluetoothSocket bluetoothSocket);

            void onFailed();
        }
    }

    public interface PrinterConnected {
        void onConnected();
    }

    public interface PrinterConnectFailed {
        void onFailed();
    }
}
