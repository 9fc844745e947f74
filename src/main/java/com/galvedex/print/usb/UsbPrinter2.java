/*
 * Finds a USB receipt printer among attached devices, gets permission to use it, claims its
 * interface and moves raw bytes over its bulk endpoints. Control usually starts at
 * discoverPrinter, which picks a device with findPrinterDevice and either opens it or asks for
 * permission; the answer, and attach and detach events, arrive at usbReceiver, which calls
 * openPrinter, discoverPrinter or close. openPrinter fills connection, usbInterface and both
 * endpoints, and on success records the device's IDs and names in static fields read by the
 * paper-width checks and by the receiver's event matching. Writes flow writeData, writeBytes,
 * writeChunked. printerOpened and retryAllowed are shared by all these paths, and getInstance
 * hands out one shared object.
 */
package com.galvedex.print.usb;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.galvedex.print.config.PrinterConfig;
import com.galvedex.printerlib.util.LogUtils;
import com.galvedex.printerlib.util.Utils;

import java.util.Arrays;
import java.util.HashMap;

public class UsbPrinter2 extends BasePrinter {

    /**
     * Set by openPrinter from the device once it is fully opened; while empty, every contains()
     * test in the width checks fails.
     */
    public static String productName = "";
    public static String manufacturerName = "";
    /**
     * Matched as a substring of manufacturerName, and only for the 1305/8211 pair in the width
     * checks.
     */
    public static String EXPECTED_MANUFACTURER = "iMin Technology";

    /**
     * findPrinterDevice treats six vendor/product pairs as known printers: 1305/8211, 1305/8213,
     * 1155/30016, 10473/653, 14569/4749 and 14569/4750.
     */
    public static final int PRODUCT_ID_8215 = 8215;
    public static final int VENDOR_ID_1305 = 1305;


    public static final int PRODUCT_ID_8211 = 8211;
    public static final int VENDOR_ID_1305_ALT = 1305;

    public static final int PRODUCT_ID_8213 = 8213;
    public static final int VENDOR_ID_1305_ALT2 = 1305;

    public static final int PRODUCT_ID_30016 = 30016;
    public static final int VENDOR_ID_1155 = 1155;

    public static final int PRODUCT_ID_653 = 653;
    public static final int PRODUCT_ID_10473 = 10473;

    public static final int PRODUCT_ID_4749 = 4749;

    public static final int PRODUCT_ID_4750 = 4750;

    public static final int VENDOR_ID_14569 = 14569;



    /**
     * Same strings as the platform's attach and detach broadcast actions.
     */
    public final static String ACTION_USB_DEVICE_ATTACHED = "android.hardware.usb.action.USB_DEVICE_ATTACHED";
    public final static String ACTION_USB_DEVICE_DETACHED = "android.hardware.usb.action.USB_DEVICE_DETACHED";


    /**
     * When true, writeData skips its payload dump; writeBytes still dumps every payload.
     */
    public static volatile boolean quietLogging = false;

    /**
     * Payloads of this length or more are sent in pieces; for example 40000 bytes go out as 16384,
     * 16384 and 7232.
     */
    public static final int BULK_CHUNK_SIZE = 16 * 1024;

    public static final int READ_BUFFER_SIZE = 1024;

    /**
     * Zero until the first successful open. They are static, so the last fully opened printer is
     * what the receiver and the width checks compare against.
     */
    public static volatile int productId;
    public static volatile int vendorId;


    /**
     * Used by readData only; writes use transferTimeout.
     */
    public static final int TRANSFER_TIMEOUT_MS = 5000;
    public UsbInterface usbInterface;

    /**
     * USB事件
     */
    public final static String ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION";
    public static final String LOG_TAG = "IminPrintUtils_UsbPrinter";
    public byte[] buffer = new byte[4096];
    public UsbManager usbManager;
    public UsbDeviceConnection connection;
    public UsbEndpoint outEndpoint;
    public UsbEndpoint inEndpoint;
    public PendingIntent permissionIntent;
    public final Context context;
    public final String permissionKind = "permission";


    /**
     * True only after openPrinter found both bulk endpoints. It is cleared by close, by a failed
     * or impossible write, and when findPrinterDevice gives up; discoverPrinter does nothing while
     * it is set.
     */
    public boolean printerOpened = false;
    /**
     * One retry token: the first permission denial or claim failure spends it on one more attempt,
     * later ones only log. No method in this class sets it back to true.
     */
    public boolean retryAllowed = true;


    public static UsbPrinter2 instance = null;

    public int transferTimeout = 0; // 0 = no timeout

    public final int connectTimeout = 50000;


    //接收系统USB广播分发的类
    public final BroadcastReceiver usbReceiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.d(LOG_TAG,"初始化打印机     usbPrinter 当前监听到的USB广播=====》    " + action);
            // Permission answer. When it is granted, the device's vendor and product are each
            // looked up in Utils' separate lists, so a pair passes when each ID appears somewhere,
            // even if not listed together. Anything else triggers a fresh scan.
            if (ACTION_USB_PERMISSION.equals(action)) {
                // Locks the anonymous receiver, not the printer object.
                synchronized (this) {
                    UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        if (device != null) {
                            if (
                                    (!(Utils.getInstance().getVidList().contains(device.getVendorId()))) ||
                                            (!(Utils.getInstance().getPidList().contains(device.getProductId())))) {
                                discoverPrinter();
                            } else {
                                openPrinter(device);
                            }
                        }
                    } else {
                        if (!retryAllowed) {
                            LogUtils.e(LOG_TAG, "onReceive:Connect\t" + retryAllowed);
                        } else {
                            retryAllowed = false;

                            LogUtils.e(LOG_TAG, "permission denied for accessory retry again!");

                            openPrinter(device);
                        }
                    }
                }
            } else if (ACTION_USB_DEVICE_ATTACHED.equals(action)) {
                UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if (device != null) {
                    if (device.getProductId() == UsbPrinter2.getProductId() &&
                            device.getVendorId() == UsbPrinter2.getVendorId()) {
                        openPrinter(device);
                    } else {
                        discoverPrinter();
                    }
                }
            } else if (ACTION_USB_DEVICE_DETACHED.equals(action)) {
                UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                if (device != null && device.getProductId() == UsbPrinter2.getProductId() &&
                        device.getVendorId() == UsbPrinter2.getVendorId()) {
                    close();
                }
            } else if ("accessory".equals(action)) {
                return;
            }
        }
    };

    @SuppressLint({"UnspecifiedImmutableFlag", "WrongConstant"})
    public UsbPrinter2(Context context) {
        this.context = context;
        this.usbManager = (UsbManager) this.context.getSystemService(Context.USB_SERVICE);
        //广播等待权限

        try {
            // From Android 12 (API 31), a PendingIntent must declare whether it is mutable. It is
            // mutable, so the system can add the device and the grant, and explicit, as Android 14
            // requires of a mutable one.
            if (Build.VERSION.SDK_INT >= 31) {
                this.permissionIntent = PendingIntent.getBroadcast(Utils.getInstance().getContext(), 0,
                        new Intent(ACTION_USB_PERMISSION).setPackage(Utils.getInstance().getContext().getPackageName()), PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT );
            } else {
                this.permissionIntent = PendingIntent.getBroadcast(Utils.getInstance().getContext(), 0,
                        new Intent(ACTION_USB_PERMISSION), 0);
            }
            //动态注册广播
            IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
            filter.addAction(ACTION_USB_PERMISSION);
            filter.addAction(ACTION_USB_DEVICE_ATTACHED);
            filter.addAction(ACTION_USB_DEVICE_DETACHED);

            // ContextCompat lets the not-exported flag be passed on every API level.
            ContextCompat.registerReceiver(Utils.getInstance().getContext(), usbReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        } catch (Exception e) {
            LogUtils.e(LOG_TAG, "error" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The two blocks test the same pairs: 14569/4749, 14569/4750, or 1305/8211 with the expected
     * manufacturer. Width comes from the product name, so vendor 14569, product 4750 named "X
     * 58mm" gives true.
     */
    public static boolean is58mmPrinter() {
        if (((UsbPrinter2.getProductId() == UsbPrinter2.PRODUCT_ID_4749) && (UsbPrinter2.getVendorId() == UsbPrinter2.VENDOR_ID_14569)) ||
                ((UsbPrinter2.getProductId() == UsbPrinter2.PRODUCT_ID_8211) && (UsbPrinter2.getVendorId() == UsbPrinter2.VENDOR_ID_1305) && UsbPrinter2.manufacturerName.contains(EXPECTED_MANUFACTURER))) {
            if (UsbPrinter2.productName.contains("58")) {
                return true;
            }
        }

        if (((UsbPrinter2.getProductId() == UsbPrinter2.PRODUCT_ID_4750) && (UsbPrinter2.getVendorId() == UsbPrinter2.VENDOR_ID_14569)) ||
                ((UsbPrinter2.getProductId() == UsbPrinter2.PRODUCT_ID_8211) && (UsbPrinter2.getVendorId() == UsbPrinter2.VENDOR_ID_1305) && UsbPrinter2.manufacturerName.contains(EXPECTED_MANUFACTURER))) {
            if (UsbPrinter2.productName.contains("58")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Depends on the product name. A listed printer whose name contains neither "58" nor "80" is
     * not known.
     */
    public static boolean isKnownPrinter() {
        boolean isKnownPrinter = false;
        if (is80mmPrinter() || is58mmPrinter()) {
            isKnownPrinter = true;
        }
        return isKnownPrinter;
    }

    /**
     * Mirror of is58mmPrinter testing for "80"; a name holding both digits passes both checks.
     */
    public static boolean is80mmPrinter() {
        if (((UsbPrinter2.getProductId() == UsbPrinter2.PRODUCT_ID_4750) && (UsbPrinter2.getVendorId() == UsbPrinter2.VENDOR_ID_14569)) ||
                ((UsbPrinter2.getProductId() == UsbPrinter2.PRODUCT_ID_8211) && (UsbPrinter2.getVendorId() == UsbPrinter2.VENDOR_ID_1305) && UsbPrinter2.manufacturerName.contains(EXPECTED_MANUFACTURER))) {
            if (UsbPrinter2.productName.contains("80")) {
                return true;
            }
        }
        if (((UsbPrinter2.getProductId() == UsbPrinter2.PRODUCT_ID_4749) && (UsbPrinter2.getVendorId() == UsbPrinter2.VENDOR_ID_14569)) ||
                ((UsbPrinter2.getProductId() == UsbPrinter2.PRODUCT_ID_8211) && (UsbPrinter2.getVendorId() == UsbPrinter2.VENDOR_ID_1305) && UsbPrinter2.manufacturerName.contains(EXPECTED_MANUFACTURER))) {
            if (UsbPrinter2.productName.contains("80")) {
                return true;
            }
        }
        return false;
    }

    public static int getProductId() {
        return UsbPrinter2.productId;
    }

    public static int getVendorId() {
        return UsbPrinter2.vendorId;
    }

    /**
     * The first call builds the object with Utils' context, and the recheck inside the lock stops
     * two racing first calls from building two.
     */
    public static UsbPrinter2 getInstance() {
        if (UsbPrinter2.instance == null) {
            synchronized (UsbPrinter2.class) {
                UsbPrinter2.instance = (UsbPrinter2.instance == null ?
                        new UsbPrinter2(Utils.getInstance().getContext()) : UsbPrinter2.instance);
            }
        }
        return UsbPrinter2.instance;
    }

    /**
     * Needs both endpoints even though it only reads. It returns the bytes read into buf, a
     * negative bulkTransfer result on failure or after the five-second timeout, -1 when not open,
     * and 0 if the call throws.
     */
    public int readData(byte[] buf) {
        int len = 0;
        this.buffer = new byte[4096];
        if (this.connection != null && !(this.inEndpoint == null) && !(this.outEndpoint == null)) {
            try {
                len = this.connection.bulkTransfer(this.inEndpoint, buf, buf.length, TRANSFER_TIMEOUT_MS);
                // Only the bytes actually received are logged.
                LogUtils.d(LOG_TAG,len > 0 ? "------>返回值 状态返回 ====》  " + Arrays.toString(Arrays.copyOf(buf, len)) + "   ,len==>  " + len : " no data ");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            len = -1;
        }
        return len;
    }

    /**
     * Returns the first match in the map's iteration order, which HashMap does not fix, so with
     * several printers attached the chosen one can vary.
     */
    public final UsbDevice findPrinterDevice(UsbManager manager) {
        usbManager = (UsbManager) Utils.getInstance().getContext().getSystemService(Context.USB_SERVICE);
        HashMap<String, UsbDevice> deviceCollect = usbManager.getDeviceList();
        if (!deviceCollect.isEmpty()) {
            for (UsbDevice device : deviceCollect.values()) {
                // Meeting either of these pairs ends the whole scan with null, even when a printer
                // appears later in the map.
                if (device.getVendorId() == 1504 && device.getProductId() == 5889 ||
                        device.getVendorId() == 44953 && device.getProductId() == 32771) {
                    onInitFailed();
                    printerOpened = false;
                    return null;
                }
                // only the known printers, otherwise any other USB printer-class device
                if (PrinterConfig.getInstance().isKnownDevicesOnly()) {
                    if (device.getVendorId() == VENDOR_ID_1305 && device.getProductId() == PRODUCT_ID_8211 ||
                            device.getVendorId() == VENDOR_ID_1305 && device.getProductId() == PRODUCT_ID_8213 ||
                            device.getVendorId() == VENDOR_ID_1155 && device.getProductId() == PRODUCT_ID_30016 ||
                            device.getVendorId() == 10473 && device.getProductId() == PRODUCT_ID_653 ||
                            device.getVendorId() == VENDOR_ID_14569 && device.getProductId() == PRODUCT_ID_4749 ||
                            device.getVendorId() == VENDOR_ID_14569 && device.getProductId() == PRODUCT_ID_4750) {
                        return device;
                    }
                } else {
                    // The six known pairs are excluded here, so with known-only off only unlisted
                    // devices whose device-level class is printer (7) are picked.
                    if (!(device.getVendorId() == VENDOR_ID_1305 && device.getProductId() == PRODUCT_ID_8211 ||
                            device.getVendorId() == VENDOR_ID_1305 && device.getProductId() == PRODUCT_ID_8213 ||
                            device.getVendorId() == VENDOR_ID_1155 && device.getProductId() == PRODUCT_ID_30016 ||
                            device.getVendorId() == 10473 && device.getProductId() == PRODUCT_ID_653 ||
                            device.getVendorId() == VENDOR_ID_14569 && device.getProductId() == PRODUCT_ID_4749 ||
                            device.getVendorId() == VENDOR_ID_14569 && device.getProductId() == PRODUCT_ID_4750)
                            && device.getDeviceClass() == UsbConstants.USB_CLASS_PRINTER) {
                        return device;
                    }
                }
            }
        } else {
            LogUtils.i(LOG_TAG, "Cannot find any printer  deviceCollect ------- " + deviceCollect.isEmpty());
            onInitFailed();
            printerOpened = false;
            return null;
        }

        // Reached when devices exist but none matched.
        return null;
    }

    /**
     * writeBytes' result is dropped; callers see a failure only through printerOpened.
     */
    public void writeData(byte[] data, int size) {
        if (!quietLogging) {
            LogUtils.showLogCompletion(LOG_TAG + "_writePort", data);
        }
        LogUtils.d(LOG_TAG, "writePort > 0 写入USB 口 的字节数 size===> " + size);
        writeBytes(data, size);
    }


    /**
     * size, not data.length, sets how much is sent, so size must not exceed data.length. It
     * returns -1 when not open or for an empty array, otherwise writeChunked's count.
     */
    public int writeBytes(byte[] data, int size) {
        int res = -1;
        LogUtils.showLogCompletion("USB_print_", data);
        if (connection == null || inEndpoint == null || outEndpoint == null) {
            LogUtils.d(LOG_TAG, "connection is null");
            printerOpened = false;
            return res;
        } else if (data.length <= 0) {
            LogUtils.d(LOG_TAG, "no data");
        } else {
            res = writeChunked(data, size);
        }

        return res;
    }


    /**
     * 断开USB连接
     */
    public void close() {
        LogUtils.i(LOG_TAG, "close Printer");
        if (connection != null && usbInterface != null) {
            connection.releaseInterface(usbInterface);
            connection.close();
        }

        printerOpened = false;
        usbInterface = null;
        connection = null;
        inEndpoint = null;
        outEndpoint = null;
    }

    /**
     * 打开USB打印机
     */
    @SuppressLint("WrongConstant")
    public final void openPrinter(UsbDevice device) {

        try {
            if (usbManager.hasPermission(device)) {
                LogUtils.i(LOG_TAG, "connectUsbPrinting");
                // falls back to the last interface when none is of the printer class
                UsbInterface candidate = null;
                // The loop stops at the first printer-class interface. A device with no interfaces
                // leaves candidate null and falls through to the endpoint check.
                for (int index = 0, count = device.getInterfaceCount(); index < count; index++) {
                    candidate = device.getInterface(index);
                    if (candidate.getInterfaceClass() == UsbConstants.USB_CLASS_PRINTER) {
                        break;
                    }
                }
                if (candidate != null) {
                    this.usbInterface = candidate;
                    connection = usbManager.openDevice(device);//打开连接通道
                    if (connection != null) {
                        // Passing true lets the platform detach a kernel driver that holds the
                        // interface.
                        if (connection.claimInterface(this.usbInterface, true)) {
                            // If several bulk endpoints share a direction, the last one listed
                            // wins.
                            for (int i = 0; i < this.usbInterface.getEndpointCount(); i++) {
                                UsbEndpoint ep = usbInterface.getEndpoint(i);
                                if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
                                    if (ep.getDirection() == UsbConstants.USB_DIR_OUT) {
                                        this.outEndpoint = ep;
                                    } else {
                                        this.inEndpoint = ep;
                                    }
                                }
                            }
                        } else {
                            LogUtils.e(LOG_TAG, "claimInterface error");
                            connection.close();
                            connection = null;
                            // The first claim failure rescans once; because retryAllowed is spent
                            // first, the rescan cannot recurse again.
                            if (retryAllowed) {
                                retryAllowed = false;
                                LogUtils.e(LOG_TAG, "permission denied for accessory retry again!");
                                discoverPrinter();
                            } else {
                                LogUtils.e(LOG_TAG, "onReceive:Connect\t" + retryAllowed);
                                onInitFailed();
                            }
                        }
                    } else {
                        LogUtils.i(LOG_TAG, "connection is null ");
                    }
                }

                // Success needs bulk endpoints in both directions. Only then is the device's
                // identity recorded, so the width checks and event matching follow the last fully
                // opened printer.
                if (inEndpoint == null || outEndpoint == null) {
                    // The opened connection is closed, so a later scan does not leak it.
                    if (connection != null) {
                        connection.close();
                        connection = null;
                    }
                    onInitFailed();
                } else {
                    productId = device.getProductId();
                    vendorId = device.getVendorId();
                    productName = device.getProductName();
                    UsbPrinter2.manufacturerName = device.getManufacturerName();

                    printerOpened = true;
                    onInitSuccess();
                }
            } else {
                //第二步请求权限
                if (Build.VERSION.SDK_INT >= 31) {
                    this.permissionIntent = PendingIntent.getBroadcast(Utils.getInstance().getContext(), 0,
                            new Intent(ACTION_USB_PERMISSION).setPackage(Utils.getInstance().getContext().getPackageName()), PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT );
                } else {
                    this.permissionIntent = PendingIntent.getBroadcast(Utils.getInstance().getContext(), 0,
                            new Intent(ACTION_USB_PERMISSION), 0);
                }

                usbManager.requestPermission(device, permissionIntent);
                LogUtils.i(LOG_TAG, "connectUsbPrinter: requestPermission");
            }
        } catch (Exception e) {
            LogUtils.i(LOG_TAG, "connectUsbPrinter Exception " + e.getMessage());
        }
    }

    /**
     * Returns the total bytes accepted, or -1 on failure or exception.
     */
    public int writeChunked(byte[] datBuf, int datLen) {
        LogUtils.d(LOG_TAG, "writeUsbPort > datBuf ===> " + datLen);
        int offset = -1;
        try {
            // Data shorter than a chunk goes in one transfer; exactly 16384 bytes takes the loop
            // as a single chunk.
            if (datLen < BULK_CHUNK_SIZE) {
                offset = connection.bulkTransfer(outEndpoint, datBuf, datLen, transferTimeout);
                LogUtils.d(LOG_TAG, "writeUsbPort > offset ===> " + offset + "    " + (connection == null));
            } else {
                int written = 0;
                byte[] buffer = new byte[BULK_CHUNK_SIZE];
                while (written < datLen) {
                    int length;
                    // A short transfer advances written only by the bytes accepted, so the next
                    // copy resumes at the first unsent byte.
                    if (written + BULK_CHUNK_SIZE > datLen) {
                        length = datLen - written;
                    } else {
                        length = BULK_CHUNK_SIZE;
                    }
                    System.arraycopy(datBuf, written, buffer, 0, length);

                    int actual_length = connection.bulkTransfer(
                            outEndpoint, buffer, length, transferTimeout);
                    LogUtils.d(LOG_TAG, "writeUsbPort > actual_length===> " + actual_length);
                    if (actual_length >= 0) {
                        written += actual_length;
                    } else {
                        written = -1;
                        break;
                    }
                }
                offset = written;
            }

        } catch (Exception e) {
            LogUtils.d(LOG_TAG, "writeUsbPort Exception===> " + e.getMessage());
        }
        LogUtils.d(LOG_TAG, "writeUsbPort > offset 2===> " + offset);
        // A negative result clears printerOpened, so the next discoverPrinter rescans instead of
        // returning early.
        if (offset < 0) {
            printerOpened = false;
        }
        return offset;
    }

    public void discoverPrinter() {
        LogUtils.d(LOG_TAG,"初始化打印机     usbPrinter     ");
        if (!printerOpened) {
            usbManager = (UsbManager) Utils.getInstance().getContext().getSystemService(Context.USB_SERVICE);
            UsbDevice usbDevice = findPrinterDevice(usbManager);
            if (!(usbDevice == null)) {
                if (!usbManager.hasPermission(usbDevice)) {

                    // This path builds an immutable, implicit intent on API 31 and later; the
                    // answer is expected as ACTION_USB_PERMISSION at usbReceiver.
                    if (Build.VERSION.SDK_INT >= 31) {
                        this.permissionIntent = PendingIntent.getBroadcast(Utils.getInstance().getContext(), 0,
                                new Intent(ACTION_USB_PERMISSION), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                    } else {
                        this.permissionIntent = PendingIntent.getBroadcast(Utils.getInstance().getContext(), 0,
                                new Intent(ACTION_USB_PERMISSION), 0);
                    }

                    //第二步请求权限
                    usbManager.requestPermission(usbDevice, permissionIntent);
                } else {
                    openPrinter(usbDevice);
                }
            } else {
                onInitFailed();
                LogUtils.e(LOG_TAG, "no printer");
            }
        } else {
            LogUtils.i(LOG_TAG, "Printer is opened");
        }
    }


    /**
     * Reports only whether a connection object is held; printerOpened is the stricter flag and can
     * be false while a connection remains after a failed write.
     */
    public boolean isConnected() {
        return connection != null;
    }

    /**
     * Unregisters from the constructor's context; any exception, such as the receiver not being
     * registered, is ignored.
     */
    public void release() {
        try {
            if (this.context != null) {
                this.context.unregisterReceiver(this.usbReceiver);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Both callbacks only log; failure and success have no other effect within this class.
     */
    public final void onInitFailed() {
        LogUtils.i(LOG_TAG, "initPrinter init fail");
    }

    public final void onInitSuccess() {
        LogUtils.i(LOG_TAG, "initPrinter init success");
    }

}
