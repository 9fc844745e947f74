/*
 * Opens a USB accessory as a printer connection. connect registers one receiver for the permission
 * broadcast and for accessory detach, finds the matching entry in UsbManager's accessory list, and
 * then either opens it or requests permission and returns. When permission is granted, usbReceiver
 * stores the accessory and calls connect again; that call opens the file descriptor, wraps it in
 * input and output streams, sends a serial settings command and reports connected. disconnect
 * closes the descriptor, unregisters the receiver and defers to the superclass, and a detach of
 * the connected accessory triggers it.
 */
package com.prideza.sdk2;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import com.prideza.sdk2.util.KLog;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class UsbAccessoryConnection extends PrinterConnection {
    public static final String TAG = "UsbAccessoryConnection";
    /**
     * Replaced by the equal entry from the manager's list, and by the accessory carried in a
     * granted permission broadcast.
     */
    public UsbAccessory accessory;
    /**
     * Stays null until openAccessory succeeds; disconnect closes it and sets it back to null.
     */
    public ParcelFileDescriptor parcelFileDescriptor;

    public UsbAccessoryConnection(Context context, UsbAccessory usbAccessory, ConnectionListenerInternal connectionListenerInternal) {
        super(context, connectionListenerInternal);
        this.connectType = ConnectType.USB_ACCESSORY;
        this.accessory = usbAccessory;
    }

    @Override
    public void connect() {
        super.connect();
        if (this.accessory == null) {
            KLog.e(TAG, "usbAccessory is null");
            notifyConnectFailed();
            return;
        }
        // The double-brace subclass adds the detach action, so one receiver handles both the
        // permission result and unplugging.
        IntentFilter usbFilter = new IntentFilter("com.android.example.USB_PERMISSION") {
            {
                addAction(UsbManager.ACTION_USB_ACCESSORY_DETACHED);
            }
        };
        // Context.RECEIVER_NOT_EXPORTED is available from Android 13
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(usbReceiver, usbFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(usbReceiver, usbFilter);
        }
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        if (!isAccessorySupported(usbManager, this.accessory)) {
            KLog.e(UsbAccessoryConnection.class.getName(), "Usb accessory not matches or not attach");
            notifyConnectFailed();
            return;
        }
        // Walks the attached accessories looking for one equal to the requested accessory; running
        // past the end reports a failed connect.
        UsbAccessory[] accessoryList = usbManager.getAccessoryList();
        int length = accessoryList.length;
        int index = 0;
        while (true) {
            if (index >= length) {
                KLog.e(TAG, "usb accessory not found");
                notifyConnectFailed();
                return;
            }
            UsbAccessory usbAccessory = accessoryList[index];
            if (usbAccessory.equals(this.accessory)) {
                // Keeps the instance taken from the manager's list rather than the one that was
                // passed in.
                this.accessory = usbAccessory;
                // Without permission, a request is sent and this returns; usbReceiver calls
                // connect again once permission is granted.
                if (usbManager.hasPermission(usbAccessory)) {
                    try {
                        // An exception here is only logged; the null check below turns a failed
                        // open into a failed-connect notification.
                        this.parcelFileDescriptor = usbManager.openAccessory(this.accessory);
                    } catch (Exception e) {
                        KLog.e(TAG, e);
                    }
                    if (this.parcelFileDescriptor == null) {
                        KLog.e(UsbAccessoryConnection.class.getName(), "ParcelFileDescriptor is null");
                        notifyConnectFailed();
                        return;
                    }
                    // Both streams wrap the same descriptor, so reads and writes go through the
                    // one opened accessory.
                    FileDescriptor fileDescriptor = this.parcelFileDescriptor.getFileDescriptor();
                    this.inputStream = new FileInputStream(fileDescriptor);
                    this.outputStream = new FileOutputStream(fileDescriptor);
                    if (this.inputStream != null) {
                        // 115200 maps to baud code 9, and 8 data bits, 1 stop bit, parity 0 and
                        // flag 0 give line control 3, so this writes {48, 9, 3, 0, 0} before
                        // reporting connected.
                        sendSerialParams(115200, (byte) 8, (byte) 1, (byte) 0, (byte) 0);
                        notifyConnected();
                        return;
                    } else {
                        KLog.e(UsbAccessoryConnection.class.getName(), "inputstream or ouputstream is null");
                        disconnect();
                        return;
                    }
                }
                // PendingIntent.FLAG_MUTABLE is required from Android 12
                int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0;
                // setPackage keeps the broadcast inside this app, which matches the receiver
                // registered above as not exported.
                Intent permissionIntent = new Intent("com.android.example.USB_PERMISSION").setPackage(context.getPackageName());
                // The result arrives at usbReceiver under the same action string that the filter
                // registered.
                usbManager.requestPermission(this.accessory, PendingIntent.getBroadcast(context, 0, permissionIntent, flags));
                return;
            }
            index++;
        }
    }

    // Packs baud rate, data bits, stop bits, parity and the last flag into a settings command and writes it
    public void sendSerialParams(int baudRate, byte dataBits, byte stopBits, byte parity, byte extraFlag) {
        byte wordAndStopBits;
        byte lineControl;
        int baudCode;
        // Each listed rate maps to a code from 0 to 12 (300 gives 0, 921600 gives 12); any rate
        // not listed, including 9600, falls through to code 5.
        if (baudRate == 300) {
            baudCode = 0;
        } else if (baudRate == 600) {
            baudCode = 1;
        } else if (baudRate == 1200) {
            baudCode = 2;
        } else if (baudRate == 2400) {
            baudCode = 3;
        } else if (baudRate != 4800) {
            if (baudRate != 19200) {
                if (baudRate != 38400) {
                    if (baudRate != 57600) {
                        if (baudRate != 115200) {
                            if (baudRate != 230400) {
                                if (baudRate != 460800) {
                                    if (baudRate != 921600) {
                                        baudCode = 5;
                                    } else {
                                        baudCode = 12;
                                    }
                                } else {
                                    baudCode = 11;
                                }
                            } else {
                                baudCode = 10;
                            }
                        } else {
                            baudCode = 9;
                        }
                    } else {
                        baudCode = 8;
                    }
                } else {
                    baudCode = 7;
                }
            } else {
                baudCode = 6;
            }
        } else {
            baudCode = 4;
        }
        // The low two bits hold the data-bit count minus five: 5 gives 0, 6 gives 1, 7 gives 2,
        // and any other value gives 3.
        if (dataBits != 5) {
            if (dataBits != 6) {
                if (dataBits != 7) {
                    wordAndStopBits = 3;
                } else {
                    wordAndStopBits = 2;
                }
            } else {
                wordAndStopBits = 1;
            }
        } else {
            wordAndStopBits = 0;
        }
        // Bit 2 (value 4) is set only for two stop bits; for any other value, -5 clears it.
        if (stopBits == 2) {
            wordAndStopBits = (byte) (wordAndStopBits | 4);
        } else {
            wordAndStopBits = (byte) (wordAndStopBits & (-5));
        }
        // Bits 3 to 5 carry parity: 1 gives 8, 2 gives 24, 3 gives 40 and 4 gives 56; any other
        // value clears all three bits with -57 (mask 0xC7).
        if (parity != 1) {
            if (parity != 2) {
                if (parity != 3) {
                    if (parity != 4) {
                        lineControl = (byte) (wordAndStopBits & (-57));
                    } else {
                        lineControl = (byte) (wordAndStopBits | 56);
                    }
                } else {
                    lineControl = (byte) (wordAndStopBits | 40);
                }
            } else {
                lineControl = (byte) (wordAndStopBits | 24);
            }
        } else {
            lineControl = (byte) (wordAndStopBits | 8);
        }
        // Bit 6 (value 64) is set only when extraFlag is 1; for any other value, -65 clears it.
        if (extraFlag == 1) {
            lineControl = (byte) (lineControl | 64);
        } else {
            lineControl = (byte) (lineControl & (-65));
        }
        // Layout is opcode 48, baud code, line control, then two zero bytes; for example, 9600
        // baud, 7 data bits, 2 stop bits and parity 2 give 2 | 4 | 24 = 30, so the command is {48,
        // 5, 30, 0, 0}.
        byte[] command = {(byte) 48, (byte) baudCode, lineControl, (byte) 0, (byte) 0};
        try {
            // A write failure is only logged, so connect still reports connected afterwards.
            write(command);
        } catch (IOException e) {
            KLog.e(TAG, e);
        }
    }

    /**
     * Returns true for every manager and accessory, so the support check in connect always passes.
     */
    public final boolean isAccessorySupported(UsbManager usbManager, UsbAccessory usbAccessory) {
        return true;
    }

    @Override
    public void disconnect() {
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // as after an earlier disconnect; that and close failures are logged, and super.disconnect
        // still runs.
        try {
            ParcelFileDescriptor parcelFileDescriptor = this.parcelFileDescriptor;
            if (parcelFileDescriptor != null) {
                parcelFileDescriptor.close();
            }
            this.parcelFileDescriptor = null;
            context.unregisterReceiver(usbReceiver);
        } catch (IOException | IllegalArgumentException e) {
            KLog.e(TAG, e);
        }
        super.disconnect();
    }

    /**
     * Registered by connect and unregistered by disconnect; it handles both the permission result
     * and detach broadcasts for this connection.
     */
    public final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.android.example.USB_PERMISSION".equals(action)) {
                // Locks the receiver instance, so permission broadcasts are handled one at a time.
                synchronized (this) {
                    UsbAccessory usbAccessory = intent.getParcelableExtra(UsbManager.EXTRA_ACCESSORY);
                    // When permission is granted, the accessory from the intent is adopted and
                    // connect runs again, this time passing hasPermission and opening it; any
                    // exception becomes a failed-connect notification.
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        KLog.d(UsbAccessoryConnection.TAG, "Allow USB Permission" + usbAccessory);
                        UsbAccessoryConnection.this.accessory = usbAccessory;
                        try {
                            UsbAccessoryConnection.this.connect();
                            return;
                        } catch (Exception e) {
                            KLog.e(UsbAccessoryConnection.TAG, e);
                            UsbAccessoryConnection.this.notifyConnectFailed();
                            return;
                        }
                    }
                    // A denial, or a missing grant extra that defaults to false, is reported as a
                    // failed connect.
                    KLog.d(UsbAccessoryConnection.TAG, "permission denied for accessory " + usbAccessory);
                    UsbAccessoryConnection.this.notifyConnectFailed();
                }
                return;
            }
            if (UsbManager.ACTION_USB_ACCESSORY_DETACHED.equals(action)) {
                UsbAccessory detached = intent.getParcelableExtra(UsbManager.EXTRA_ACCESSORY);
                // Disconnects only when the detached accessory equals this connection's accessory
                // and the connection is up; detaches of other accessories are ignored.
                if (detached != null && detached.equals(UsbAccessoryConnection.this.accessory) && UsbAccessoryConnection.this.connected) {
                    KLog.d(getClass().getName(), "USB Device Detached");
                    UsbAccessoryConnection.this.disconnect();
                }
            }
        }
    };
}
