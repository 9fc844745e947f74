/*
 * Base class for printer commands: the addData methods append to a CmdBuffer, and getBytes returns
 * its contents. Each command also carries settings for reading the reply: a timeout, a
 * read-until-timeout flag, a write time stamp and a listener. Subclasses may override getBytes to
 * supply their bytes another way.
 */
package com.prideza.sdk2.command;

import com.prideza.sdk2.PrinterResponse;
import com.prideza.sdk2.CmdBuffer;
import com.prideza.sdk2.util.HexUtil;
import com.prideza.sdk2.util.KLog;

/**
 * description: 可打印指令集
 *
 */
public class Cmd {

    private final CmdBuffer buffer;

    /**
     * The default wait is 500. setResponseTimeout keeps the current value unless it is given a
     * positive one.
     */
    private int responseTimeout = 500;

    private boolean readUntilTimeout = false;

    private long writeTimeStamp = 0;

    private PrinterResponse<byte[]> responseListener;

    public Cmd() {
        buffer = new CmdBuffer(1024);
    }

    public synchronized void addData(byte data) {
        buffer.writeByte(data);
    }

    public synchronized void addData(byte[] data) {
        addData(data, false);
    }

    public synchronized void addData(byte[] data, boolean newLine) {
        // Null or empty arrays are logged and skipped, so no line break is added for them either.
        if (data == null || data.length == 0) {
            KLog.e("The command is not valid");
            return;
        }
        buffer.writeBytes(data);
        if (newLine) {
            // With newLine set, CR LF follows the data; for example, {0x41} becomes 41 0D 0A.
            buffer.writeString("\r\n");
        }
    }

    public void clear() {
        buffer.reset();
    }

    public byte[] getBytes() {
        return buffer.toByteArray();
    }

    public PrinterResponse<byte[]> getResponseListener() {
        return responseListener;
    }

    public int getResponseTimeout() {
        return responseTimeout;
    }

    public long getWriteTimeStamp() {
        return writeTimeStamp;
    }

    public boolean isReadUntilTimeout() {
        return readUntilTimeout;
    }

    public void setReadUntilTimeout(boolean readUntilTimeout) {
        this.readUntilTimeout = readUntilTimeout;
    }

    public void setResponseListener(PrinterResponse<byte[]> responseListener) {
        this.responseListener = responseListener;
    }

    public void setResponseTimeout(int responseTimeout) {
        if (responseTimeout > 0) { // 超时必须大于0，否则小于等于0都无效
            this.responseTimeout = responseTimeout;
        }
    }

    public void setWriteTimeStamp(long writeTimeStamp) {
        this.writeTimeStamp = writeTimeStamp;
    }

    @Override
    public String toString() {
        // Built from getBytes, so a subclass's override shows here, as hex with bytes separated by
        // spaces.
        return HexUtil.hex(getBytes(), " ");
    }
}
