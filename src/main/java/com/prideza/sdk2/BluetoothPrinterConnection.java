/*
 * Connects to a printer by its Bluetooth address and moves bytes either over a classic RFCOMM
 * socket or over a BLE GATT link, chosen by the device type. connect runs on a pool thread and
 * hands off to connectGatt or connectClassic. Classic mode fills the inherited input and output
 * streams, while BLE mode sets gatt and writeCharacteristic from onServicesDiscovered. Whether
 * gatt is null decides, in read and writeRange, which transport is used. In BLE mode
 * onCharacteristicChanged appends incoming bytes to receiveBuffer and notifies, read waits on the
 * same object monitor and drains the buffer, and disconnect also notifies when a GATT link exists.
 */
package com.prideza.sdk2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.prideza.sdk2.util.KLog;
import com.prideza.sdk2.util.ThreadPool;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class BluetoothPrinterConnection extends PrinterConnection {

    /**
     * 传统的 SerialPortServiceID
     */
    public static final UUID sppUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    @NonNull
    public final String deviceAddress;

    /**
     * Bytes received by notification and not yet read; null or empty means nothing is pending.
     * Both read and onCharacteristicChanged touch it only while holding this object's monitor:
     * read removes from the front and the callback appends to the end.
     */
    public volatile byte[] receiveBuffer = null;

    /**
     * True from connectGatt until the GATT callback reports a state. A disconnect that arrives
     * while it is still true is reported as a failed connect rather than as a lost link.
     */
    public boolean connecting = false;

    public BluetoothSocket socket;
    /**
     * Set only after services are discovered and all required characteristics are found, so a
     * non-null value means BLE mode is ready. While it is null, read and writeRange fall back to
     * the inherited stream code.
     */
    public BluetoothGatt gatt;
    public BluetoothGattCharacteristic writeCharacteristic;

    public BluetoothPrinterConnection(@NonNull Context context, @NonNull String bluetoothAddress, @Nullable ConnectionListenerInternal internalListener) {
        super(context, internalListener);
        this.connectType = ConnectType.BLUETOOTH;

        this.deviceAddress = bluetoothAddress;
        // An empty address is rejected the same way as null, with NullPointerException.
        if (this.deviceAddress == null || this.deviceAddress.length() == 0) {
            throw new NullPointerException("device.obj is null");
        }

    }

    @Override
    public int read(byte[] buffer) throws IOException {
        return this.read(buffer, 0, buffer.length);
    }

    /**
     * In BLE mode it returns up to size bytes from receiveBuffer and keeps the rest for the next
     * call. For example, with 50 bytes pending and size 20 it copies 20, keeps the last 30 and
     * returns 20. With nothing pending it waits for a notify and then retries while still
     * connected. It returns 0 once connected is false or the wait is interrupted.
     */
    @Override
    public int read(byte[] buffer, int start, int size) throws IOException {
        if (gatt == null) {
            return super.read(buffer, start, size);
        } else {
            synchronized (this) {
                try {
                    if (receiveBuffer != null && receiveBuffer.length > 0) {
                        if (receiveBuffer.length <= size) {
                            System.arraycopy(receiveBuffer, 0, buffer, start, receiveBuffer.length);
                            int received = receiveBuffer.length;
                            receiveBuffer = null;
                            return received;
                        } else {
                            System.arraycopy(receiveBuffer, 0, buffer, start, size);
                            receiveBuffer = Arrays.copyOfRange(receiveBuffer, size, receiveBuffer.length);
                            return size;
                        }
                    } else {
                        // wait releases the monitor, so onCharacteristicChanged can enter and
                        // append before waking this reader.
                        wait();
                        if (this.connected) {
                            return read(buffer, start, size);
                        } else {
                            return 0;
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return 0;
                }
            }
        }
    }

    /**
     * In BLE mode it sends the range as characteristic writes of at most 20 bytes, one after
     * another; for example, 45 bytes go out as 20, 20 and 5. An empty or null buffer sends nothing
     * in either mode, and an interrupt during the retry pauses disconnects.
     */
    @Override
    public void writeRange(@NonNull byte[] buffer, int offset, int length) throws IOException {
        if (buffer != null && buffer.length > 0) {
            if (gatt == null) {
                super.writeRange(buffer, offset, length);
            } else {
                try {
                    byte[] bytes = buffer;
                    // A copy is made only for a sub-range; the whole array is used as it is.
                    if (offset != 0 || length != buffer.length) {
                        bytes = Arrays.copyOfRange(buffer, offset, offset + length);
                    }

                    int WRITE_CHUNK_SIZE = 20;

                    int start = 0;

                    //大图，需要分割成 20 字节的小包
                    while (start < bytes.length) {
                        int chunkSize = Math.min(WRITE_CHUNK_SIZE, bytes.length - start);
                        byte[] chunk = Arrays.copyOfRange(bytes, start, start + chunkSize);
                        start += chunkSize;

                        // Once the link, gatt or characteristic is gone it disconnects, and the
                        // remaining chunks are stepped over without being sent.
                        if (!this.isConnected() || gatt == null || writeCharacteristic == null) {
                            this.disconnect();
                            continue;
                        }
                        writeCharacteristic.setValue(chunk);
                        boolean written;
                        // retry until the write is accepted or the connection is gone
                        do {
                            written = gatt.writeCharacteristic(writeCharacteristic);
                            // The pause spaces out retries, and also follows an accepted write
                            // before the next chunk goes out.
                            Thread.sleep(5L);
                        } while (!written && this.isConnected());
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    this.disconnect();
                }
            }

        }
    }

    @Override
    public void write(@NonNull byte[] buffer) throws IOException {
        this.writeRange(buffer, 0, buffer.length);
    }

    @Override
    public void connect() {
        super.connect();
        ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                if (BluetoothPrinterConnection.this.isConnected()) {
                    BluetoothPrinterConnection.this.disconnect();
                }

                Context ctx = BluetoothPrinterConnection.this.context;
                BluetoothManager manager = (BluetoothManager) ctx.getSystemService(Context.BLUETOOTH_SERVICE);
                BluetoothAdapter adapter = manager.getAdapter();
                BluetoothDevice device = adapter.getRemoteDevice(deviceAddress);

                if (device.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
                    BluetoothPrinterConnection.this.connectGatt(device);
                } else {
                    BluetoothPrinterConnection.this.connectClassic(device);
                }
            }
        });
    }

    @Override
    public void disconnect() {
        super.disconnect();

        this.connecting = false;

        try {
            if (this.socket != null) {
                this.socket.close();
                this.socket = null;
            }
        } catch (Exception e) {
        }

        if (gatt != null) {
            ThreadPool.onMainScheduler(new Runnable() {
                @Override
                public void run() {
                    // An earlier posted task may have cleared it already.
                    if (gatt != null) {
                        gatt.disconnect();
                        gatt = null;
                    }
                }
            });
            synchronized (this) {
                notify();
            }
        }

        writeCharacteristic = null;

        try {
            this.context.unregisterReceiver(this.aclReceiver);
        } catch (IllegalArgumentException e) {
        }

    }

    /**
     * Registered only by connectClassic. When the system reports that the ACL link to this address
     * dropped while the connection was up, it tears the connection down. The other actions in its
     * filter are received but ignored.
     */
    public final BroadcastReceiver aclReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothDevice.ACTION_ACL_DISCONNECTED:
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device != null && device.getAddress().equals(deviceAddress) && BluetoothPrinterConnection.this.connected) {
                        BluetoothPrinterConnection.this.disconnect();
                    }
            }

        }
    };

    /**
     * Starts a GATT connect with autoConnect false, so the stack makes one direct attempt. Results
     * arrive in gattCallback, and connecting stays true until that callback reports a state.
     */
    public final void connectGatt(@NonNull BluetoothDevice device) {
        KLog.i("BluetoothConnection", "connect bluetooth ble: " + device.getAddress());
        this.connecting = true;
        device.connectGatt(this.context, false, this.gattCallback);
    }

    /**
     * Drives BLE setup. A connected state triggers service discovery, discovery sets up the
     * characteristics and reports connected, and later notifications feed receiveBuffer.
     */
    public final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            KLog.i("onConnectionStateChange " + newState);
            super.onConnectionStateChange(gatt, status, newState);

            // STATE_CONNECTED starts discovery, and a refused discovery request is reported as a
            // failed connect. STATE_DISCONNECTED closes the GATT object and reports a failed
            // connect if setup was still under way, or disconnects if the link was up. Any other
            // state, such as connecting or disconnecting, is reported as a failed connect.
            switch (newState) {
                case BluetoothProfile.STATE_CONNECTED: {
                    connecting = false;
                    if (!gatt.discoverServices()) {
                        gatt.disconnect();
                        gatt.close();
                        BluetoothPrinterConnection.this.notifyConnectFailed();
                    }
                    break;
                }
                case BluetoothProfile.STATE_DISCONNECTED: {
                    gatt.close();
                    if (connecting) {
                        BluetoothPrinterConnection.this.notifyConnectFailed();
                    } else {
                        if (BluetoothPrinterConnection.this.connected) {
                            BluetoothPrinterConnection.this.disconnect();
                        }
                    }
                    connecting = false;
                    break;
                }

                default: {
                    BluetoothPrinterConnection.this.notifyConnectFailed();
                    break;
                }
            }
        }

        // Looks up a fixed service and its write and notify characteristics. If any of them is
        // missing it disconnects and reports failure. Only when all are found are gatt and
        // writeCharacteristic stored, so the BLE paths of read and writeRange stay off until setup
        // is complete.
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            KLog.i("onServicesDiscovered");

            List<BluetoothGattService> services = gatt.getServices();
            if (services == null || services.isEmpty()) {
                KLog.e("no ble service.");
                gatt.disconnect();
                BluetoothPrinterConnection.this.notifyConnectFailed();
                return;
            }

            final UUID serviceUuid = UUID.fromString("49535343-fe7d-4ae5-8fa9-9fafd205e455");
            BluetoothGattService service = gatt.getService(serviceUuid);
            if (service == null) {
                KLog.e("service not found: " + serviceUuid);
                gatt.disconnect();
                BluetoothPrinterConnection.this.notifyConnectFailed();
                return;
            }

            final UUID writeUuid = UUID.fromString("49535343-8841-43f4-a8d4-ecbe34729bb3");
            BluetoothGattCharacteristic write = service
                    .getCharacteristic(writeUuid);
            if (write == null) {
                KLog.e("write characteristic not found: " + writeUuid);
                gatt.disconnect();
                BluetoothPrinterConnection.this.notifyConnectFailed();
                return;
            }

            final UUID notifyUuid = UUID.fromString("49535343-1e4D-4bd9-ba61-23c647249616");
            BluetoothGattCharacteristic notify = service.getCharacteristic(notifyUuid);
            if (notify == null) {
                KLog.e("notify characteristic not found: 49535343-1e4D-4bd9-ba61-23c647249616");
                gatt.disconnect();
                BluetoothPrinterConnection.this.notifyConnectFailed();
                return;
            }

            // Enables local delivery of notifications to onCharacteristicChanged, and asks the
            // printer to send them through the characteristic's configuration descriptor.
            gatt.setCharacteristicNotification(notify, true);
            BluetoothGattDescriptor config = notify.getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"));
            if (config != null) {
                config.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                gatt.writeDescriptor(config);
            }
            // The descriptor write is only queued; notifyConnected follows without waiting for its
            // result.
            BluetoothPrinterConnection.this.gatt = gatt;
            BluetoothPrinterConnection.this.writeCharacteristic = write;

            BluetoothPrinterConnection.this.notifyConnected();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            byte[] buffer = characteristic.getValue();
            if (buffer != null && buffer.length > 0) {
                synchronized (BluetoothPrinterConnection.this) {
                    if (receiveBuffer != null && receiveBuffer.length != 0) {
                        byte[] newBuffer = new byte[buffer.length + receiveBuffer.length];
                        System.arraycopy(receiveBuffer, 0, newBuffer, 0, receiveBuffer.length);
                        System.arraycopy(buffer, 0, newBuffer, receiveBuffer.length, buffer.length);
                        receiveBuffer = newBuffer;
                    } else {
                        receiveBuffer = buffer;
                    }
                    BluetoothPrinterConnection.this.notify();
                }
            }
        }
    };

    /**
     * Runs on the pool thread started by connect. It clears gatt so that read and writeRange use
     * the inherited streams, and registers aclReceiver for link loss. It then opens an RFCOMM
     * socket to the SPP UUID and, on success, exposes the socket's streams. Any failure to create
     * or connect the socket ends in notifyConnectFailed.
     */
    public final void connectClassic(@NonNull BluetoothDevice device) {
        KLog.i("BluetoothConnection", "connect bluetooth classic: " + device.getAddress());

        gatt = null;

        if (this.connected) {
            this.disconnect();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        // Registered before connecting, so a link drop during or after the connect is caught;
        // disconnect unregisters it.
        this.context.registerReceiver(this.aclReceiver, filter);

        try {
            this.socket = device.createRfcommSocketToServiceRecord(sppUuid);
        } catch (IOException e) {
            KLog.e("BluetoothConnection", e);
        }

        if (this.socket == null) {
            KLog.e("BluetoothConnection", "BluetoothSocket is null");
            this.notifyConnectFailed();
        } else {
            try {
                // Blocks until connected or failed. It runs on the pool thread started by
                // connect.
                this.socket.connect();
                this.inputStream = this.socket.getInputStream();
                this.outputStream = this.socket.getOutputStream();
                this.notifyConnected();
            } catch (Exception e) {
                // On a failed connect the socket is closed before failure is reported. An error
                // while closing is only logged.
                try {
                    this.socket.close();
                } catch (Exception closeError) {
                    KLog.e("BluetoothConnection", closeError);
                }
                this.notifyConnectFailed();
            }

        }
    }
}
