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

/**
 * Connection to a printer attached as a USB accessory; both streams wrap the accessory's file
 * descriptor.
 */
public class UsbAccessoryConnection extends PrinterConnection {
    public static final String TAG = "com.prideza.sdk2.a0";
    public UsbAccessory accessory;
    public ParcelFileDescriptor parcelFileDescriptor;

    public UsbAccessoryConnection(Context context, UsbAccessory usbAccessory, ConnectionListenerInternal connectionListenerInternal) {
        super(context, connectionListenerInternal);
        this.connectType = ConnectType.USB_ACCESSORY;
        this.accessory = usbAccessory;
    }

    @Override
    public void resetError() {
        super.resetError();
        // A null accessory fails the connect at once, before any receiver is registered.
        if (this.accessory == null) {
            KLog.e(TAG, "usbAccessory is null");
            notifyConnectFailed();
            return;
        }
        // One receiver handles both the permission reply and the detach event; the initializer
        // block adds the second action.
        IntentFilter usbFilter = new IntentFilter("com.android.example.USB_PERMISSION") {
            {
                addAction("android.hardware.usb.action.USB_ACCESSORY_DETACHED");
            }
        };
        // 4 is Context.RECEIVER_NOT_EXPORTED, available from Android 13
        if (Build.VERSION.SDK_INT >= 33) {
            context.registerReceiver(usbReceiver, usbFilter, 4);
        } else {
            context.registerReceiver(usbReceiver, usbFilter);
        }
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        // isAccessorySupported always returns true, so this branch never runs.
        if (!isAccessorySupported(usbManager, this.accessory)) {
            KLog.e(UsbAccessoryConnection.class.getName(), "Usb accessory not matches or not attach");
            notifyConnectFailed();
            return;
        }
        // The accessory must equal one that is attached now; if none matches, the connect fails.
        UsbAccessory[] accessoryList = usbManager.getAccessoryList();
        int length = accessoryList.length;
        int i5 = 0;
        while (true) {
            if (i5 >= length) {
                KLog.e(TAG, "usb accessory not found");
                notifyConnectFailed();
                return;
            }
            UsbAccessory usbAccessory = accessoryList[i5];
            if (usbAccessory.equals(this.accessory)) {
                this.accessory = usbAccessory;
                // Without permission, a request is sent and this returns; usbReceiver calls
                // resetError again once permission is granted.
                if (usbManager.hasPermission(usbAccessory)) {
                    try {
                        // If openAccessory throws, the descriptor stays null and the check below
                        // reports failure.
                        this.parcelFileDescriptor = usbManager.openAccessory(this.accessory);
                    } catch (Exception e6) {
                        KLog.e(TAG, e6);
                    }
                    if (this.parcelFileDescriptor == null) {
                        KLog.e(UsbAccessoryConnection.class.getName(), "ParcelFileDescriptor is null");
                        notifyConnectFailed();
                        return;
                    }
                    FileDescriptor fileDescriptor = this.parcelFileDescriptor.getFileDescriptor();
                    this.inputStream = new FileInputStream(fileDescriptor);
                    this.outputStream = new FileOutputStream(fileDescriptor);
                    if (this.inputStream != null) {
                        // Sets 115200 baud, 8 data bits, 1 stop bit and zero for the last two
                        // fields before reporting connected.
                        sendSerialParams(115200, (byte) 8, (byte) 1, (byte) 0, (byte) 0);
                        notifyConnected();
                        return;
                    } else {
                        KLog.e(UsbAccessoryConnection.class.getName(), "inputstream or ouputstream is null");
                        disconnect();
                        return;
                    }
                }
                // 33554432 is PendingIntent.FLAG_MUTABLE, required from Android 12
                int i6 = Build.VERSION.SDK_INT >= 31 ? 33554432 : 0;
                // setPackage limits the permission broadcast to this app, so the receiver need not
                // be exported.
                Intent permissionIntent = new Intent("com.android.example.USB_PERMISSION").setPackage(context.getPackageName());
                usbManager.requestPermission(this.accessory, PendingIntent.getBroadcast(context, 0, permissionIntent, i6));
                return;
            }
            i5++;
        }
    }

    // Packs baud rate, data bits, stop bits, parity and the last flag into a settings command and writes it
    public void sendSerialParams(int i5, byte b6, byte b7, byte b8, byte b9) {
        byte b10;
        byte b11;
        int i6;
        // Each listed baud rate maps to a code from 0 to 12; 9600 and any other unlisted rate give
        // 5.
        if (i5 == 300) {
            i6 = 0;
        } else if (i5 == 600) {
            i6 = 1;
        } else if (i5 == 1200) {
            i6 = 2;
        } else if (i5 == 2400) {
            i6 = 3;
        } else if (i5 != 4800) {
            if (i5 != 19200) {
                if (i5 != 38400) {
                    if (i5 != 57600) {
                        if (i5 != 115200) {
                            if (i5 != 230400) {
                                if (i5 != 460800) {
                                    if (i5 != 921600) {
                                        i6 = 5;
                                    } else {
                                        i6 = 12;
                                    }
                                } else {
                                    i6 = 11;
                                }
                            } else {
                                i6 = 10;
                            }
                        } else {
                            i6 = 9;
                        }
                    } else {
                        i6 = 8;
                    }
                } else {
                    i6 = 7;
                }
            } else {
                i6 = 6;
            }
        } else {
            i6 = 4;
        }
        // Data bits 5, 6, 7 map to 0, 1, 2 in bits 0–1; any other value gives 3.
        if (b6 != 5) {
            if (b6 != 6) {
                if (b6 != 7) {
                    b10 = 3;
                } else {
                    b10 = 2;
                }
            } else {
                b10 = 1;
            }
        } else {
            b10 = 0;
        }
        // Two stop bits set bit 2 (value 4); any other value clears it.
        if (b7 == 2) {
            b10 = (byte) (b10 | 4);
        } else {
            b10 = (byte) (b10 & (-5));
        }
        // Values 1–4 put 8, 24, 40 or 56 into bits 3–5; any other value clears them, because -57
        // masks off 56.
        if (b8 != 1) {
            if (b8 != 2) {
                if (b8 != 3) {
                    if (b8 != 4) {
                        b11 = (byte) (b10 & (-57));
                    } else {
                        b11 = (byte) (b10 | 56);
                    }
                } else {
                    b11 = (byte) (b10 | 40);
                }
            } else {
                b11 = (byte) (b10 | 24);
            }
        } else {
            b11 = (byte) (b10 | 8);
        }
        // Only a value of 1 sets bit 6 (value 64); any other value clears it.
        if (b9 == 1) {
            b11 = (byte) (b11 | 64);
        } else {
            b11 = (byte) (b11 & (-65));
        }
        // Command layout is 48, the baud code, the packed flags byte, then two zeros. For example,
        // 115200, 8, 1, 0, 0 gives {48, 9, 3, 0, 0}.
        byte[] bArr = {(byte) 48, (byte) i6, b11, (byte) 0, (byte) 0};
        try {
            // A write failure is only logged, so resetError still reports connected afterwards.
            write(bArr);
        } catch (IOException e6) {
            KLog.e(TAG, e6);
        }
    }

    public final boolean isAccessorySupported(UsbManager usbManager, UsbAccessory usbAccessory) {
        return true;
    }

    @Override
    public void disconnect() {
        // IllegalArgumentException covers unregistering a receiver that was never registered, as
        // happens after the early null-accessory failure.
        try {
            ParcelFileDescriptor parcelFileDescriptor = this.parcelFileDescriptor;
            if (parcelFileDescriptor != null) {
                parcelFileDescriptor.close();
            }
            this.parcelFileDescriptor = null;
            context.unregisterReceiver(usbReceiver);
        } catch (IOException | IllegalArgumentException e6) {
            KLog.e(TAG, e6);
        }
        // The parent disconnect runs even if closing or unregistering throws.
        super.disconnect();
    }

    public final BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.android.example.USB_PERMISSION".equals(action)) {
                synchronized (this) {
                    UsbAccessory usbAccessory = (UsbAccessory) intent.getParcelableExtra("accessory");
                    // On grant, the accessory from the intent replaces the stored one before the
                    // connect is retried. An exception from that retry is reported as a failed
                    // connect.
                    if (intent.getBooleanExtra("permission", false)) {
                        UsbAccessoryConnection usbAccessoryConnection = UsbAccessoryConnection.this;
                        KLog.d(UsbAccessoryConnection.TAG, "Allow USB Permission" + usbAccessory);
                        usbAccessoryConnection.accessory = usbAccessory;
                        try {
                            UsbAccessoryConnection.this.resetError();
                            return;
                        } catch (Exception e6) {
                            KLog.e(UsbAccessoryConnection.TAG, e6);
                            UsbAccessoryConnection.this.notifyConnectFailed();
                            return;
                        }
                    }
                    KLog.d(UsbAccessoryConnection.TAG, "permission denied for accessory " + usbAccessory);
                    // A denied permission, or a reply without the grant extra, fails the connect.
                    UsbAccessoryConnection.this.notifyConnectFailed();
                }
                return;
            }
            if ("android.hardware.usb.action.USB_ACCESSORY_DETACHED".equals(action)) {
                UsbAccessory usbAccessory2 = (UsbAccessory) intent.getParcelableExtra("accessory");
                // Disconnects only when the detached accessory is this one and the connection is
                // up; other detach events are ignored.
                if (usbAccessory2 != null && usbAccessory2.equals(UsbAccessoryConnection.this.accessory) && UsbAccessoryConnection.this.connected) {
                    KLog.d(getClass().getName(), "USB Device Detached");
                    UsbAccessoryConnection.this.disconnect();
                }
            }
        }
    };
}
