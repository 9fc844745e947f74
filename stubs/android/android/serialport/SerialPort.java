/*
 * Stand-in for the serial-port library (a JNI library no registry here serves): the port is
 * opened as a file, so a pty or a FIFO stands in for the wire. The line settings are kept but
 * not applied.
 */
package android.serialport;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SerialPort {
    private final FileInputStream input;
    private final FileOutputStream output;

    /**
     * This stub throws at once for a device it can't both read and write, while the serial-port
     * library first tries to open up the device's permissions through su and throws
     * SecurityException only when that fails.
     */
    public SerialPort(File device, int baudRate, int flags) throws IOException {
        if (!device.canRead() || !device.canWrite()) {
            throw new SecurityException("Cannot open " + device);
        }
        output = new FileOutputStream(device);
        input = new FileInputStream(device);
    }

    public static Builder newBuilder(String devicePath, int baudRate) {
        return new Builder(devicePath, baudRate);
    }

    public InputStream getInputStream() {
        return input;
    }

    public OutputStream getOutputStream() {
        return output;
    }

    public void close() {
        try {
            input.close();
            output.close();
        } catch (IOException ignored) {
            // Already closed.
        }
    }

    public static final class Builder {
        private final String devicePath;
        private final int baudRate;
        private int parity;
        private int dataBits = 8;
        private int stopBits = 1;

        private Builder(String devicePath, int baudRate) {
            this.devicePath = devicePath;
            this.baudRate = baudRate;
        }

        public Builder parity(int parity) {
            this.parity = parity;
            return this;
        }

        public Builder dataBits(int dataBits) {
            this.dataBits = dataBits;
            return this;
        }

        public Builder stopBits(int stopBits) {
            this.stopBits = stopBits;
            return this;
        }

        public SerialPort build() throws IOException {
            return new SerialPort(new File(devicePath), baudRate, 0);
        }
    }
}
