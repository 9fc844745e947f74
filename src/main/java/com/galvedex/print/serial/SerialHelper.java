/*
 * Wraps an android SerialPort: it keeps a port path and baud rate, opens the device and exposes
 * its input and output streams. setPortName and setBaudRate refuse changes while opened is set, so
 * configuration must happen before open() or after closePort(). A Handler on the main looper
 * serves two message codes. MSG_READ_DATA runs readAvailable, which drains up to 512 bytes and
 * then schedules a poll. MSG_POLL re-posts itself every 30 ms for as long as inputStream is set.
 * readBytes is the non-blocking read for callers: it returns a byte count, or -1 when nothing
 * could be read.
 */
package com.galvedex.print.serial;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.serialport.SerialPort;

import com.galvedex.printerlib.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * 串口辅助工具类
 */
public abstract class SerialHelper {
    //串口号
    public String portName = "/dev/ttyMT1";
    //波特率
    public int baudRate = 115200;
    //串口类
    public SerialPort serialPort;
    //输入流
    public InputStream inputStream;
    //输出流
    public OutputStream outputStream;
    //是否已经打开标志位
    public boolean opened = false;
    public byte[] statusCommand = {0x30};
    public byte[] realtimeStatusCommand = {0x10, 0x04, 0x01};
    /**
     * Static, so one value is shared by every helper instance.
     */
    public static boolean debugEnabled = false;
    public int timeoutMs = 500;
    public String logTag = "IminPrintUtils_SPI SerialHelper";
    public int errorCount = 0;

    public byte[] queryPaperCommand = {0x1d, 0x72, 0x30};

    public SerialHelper() {
        this("/dev/ttyMT1", 115_200);
    }

    public SerialHelper(String portName, int baudRate) {
        this.portName = portName;
        this.baudRate = baudRate;
    }

    /**
     * Message codes dispatched by handler below.
     */
    public final int MSG_READ_DATA = 100;
    public final int MSG_POLL = 200;
    public final int MSG_TIMEOUT = 300;
    /**
     * Bound to the main looper, so handleMessage, and with it readAvailable's stream read, runs on
     * the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_READ_DATA:
                    readAvailable();
                    break;
                case MSG_POLL:
                    try {
                        if (inputStream == null) return;
                        int avaiLength = inputStream.available();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Removing before re-posting keeps at most one pending poll in the queue.
                    handler.removeMessages(MSG_POLL);
                    handler.sendEmptyMessageDelayed(MSG_POLL, 30);
                    break;
                // Timeout messages are accepted but have no effect.
                case MSG_TIMEOUT:

                    break;
            }


            super.handleMessage(msg);
        }
    };

    //读取串口数据
    private void readAvailable() {
        try {
            // At most 512 bytes are taken per call; if inputStream is null the resulting exception
            // is caught and printed.
            byte[] bytes = new byte[512];

            if (inputStream.read(bytes) > 0) {
                String str = new String(bytes);
                if (str.length() > 0) {
                    // Once data arrives, pending read requests are dropped and a poll is scheduled
                    // 20 ms later.
                    handler.removeMessages(MSG_READ_DATA);
                    handler.removeMessages(MSG_POLL);
                    handler.sendEmptyMessageDelayed(MSG_POLL, 20);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取接收数据
     */
    public int readBytes(byte[] buffer) {
        // -1 covers no stream, no buffered bytes, a read of zero or fewer bytes, and any
        // exception; a positive result is the count placed at the start of buffer.
        if (this.inputStream == null) return -1;
        try {
            // The read is attempted only when available() reports buffered bytes, so an idle port
            // returns -1 at once.
            if (this.inputStream.available() > 0) {
                int i = this.inputStream.read(buffer);//这是一个阻塞函数，串口无数据时，整个线程会被卡死
                if (i > 0) {
                    // Only the bytes actually read are logged.
                    LogUtils.d(logTag, "read text :" + Arrays.toString(Arrays.copyOf(buffer, i > 0 ? i : 1)) + " len : " + i);
                    if (buffer != null) {
                        return i;
                    }
                    return 0;
                }
            }
        } catch (Exception e) {
            LogUtils.d(logTag, "isSpiPrinter ret SpiPrinter Exception = " + e.getMessage());
            return -1;
        }
        return -1;
    }


    //关闭串口
    public void closePort() {
        if (this.serialPort != null) {
            this.serialPort.close();
            this.serialPort = null;
        }
        // opened is cleared even when no port was open.
        this.opened = false;
    }

    //设置波特率
    public boolean setBaudRate(int baudRate) {
        if (this.opened) return false;
        this.baudRate = baudRate;
        return true;
    }

    //设置波特率
    public boolean setBaudRateText(String baudRateText) {
        // Non-numeric text throws NumberFormatException before the opened check is reached.
        int i = Integer.parseInt(baudRateText);
        return setBaudRate(i);
    }

    //设置串口号
    public boolean setPortName(String portName) {
        if (this.opened) return false;
        this.portName = portName;
        return true;
    }


    public boolean isOpen() {
        return this.opened;
    }

    //打开串口
    public void open() throws IOException {
        LogUtils.d(logTag, "open: sPort= " + this.portName + ", iBaudRate= " + this.baudRate);
        // If the SerialPort constructor throws, the exception propagates and opened stays false.
        this.serialPort = new SerialPort(new File(this.portName), this.baudRate, 0);

        this.outputStream = this.serialPort.getOutputStream();
        this.inputStream = this.serialPort.getInputStream();
        this.opened = true;
    }

    /**
     * Empty hook for subclasses.
     */
    public void onOpened() {
    }
}
