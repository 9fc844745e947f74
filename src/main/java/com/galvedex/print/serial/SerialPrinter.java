/*
 * Process-wide serial printer that picks its device path from Build.MODEL and then hands itself to
 * SerialManager to open or close.
 */
package com.galvedex.print.serial;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

public class SerialPrinter extends SerialHelper {

    public static final String TAG = "IminPrintUtils_SerialControl";

    public static SerialPrinter instance = null;

    /**
     * Created lazily under the class lock.
     */
    public static SerialPrinter getInstance() {
        synchronized (SerialPrinter.class) {
            if (instance == null) {
                instance = new SerialPrinter();
            }
        }
        return instance;
    }

    //初始化串口
    public void initPort() {
        Log.d(TAG, "  serialInit:======");

        String sPort = null;
        String sBaudRate = null;
        final String sModel = Build.MODEL;
        Log.i(TAG, "  initPort sModel= " + sModel);
        SerialManager.stop();
        SerialManager.init();
        // Only the model "M2-Pro" uses /dev/ttyS0; both branches use 115200 baud.
        if (TextUtils.equals("M2-Pro", sModel)) {
            sPort = "/dev/ttyS0";
            sBaudRate = "115200";
        } else {
            sPort = "/dev/ttyMT1";
            sBaudRate = "115200";
        }
        // Port and baud rate are set before SerialManager.openPort because the setters refuse
        // changes while the port is open.
        setPortName(sPort);
        setBaudRateText(sBaudRate);
        SerialManager.openPort(this);

        Log.d(TAG, "  initPort:" + isOpen());
    }

    public void release() {
        SerialManager.stop();
        SerialManager.closePort(this);
    }
}
