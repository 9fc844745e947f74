/*
 * Collects command bytes in a growable array. position marks how many bytes are valid, each write
 * grows the array through ensureCapacity when needed, and toByteArray returns only the written
 * bytes.
 */
package com.prideza.sdk2;

import java.nio.charset.Charset;
import java.util.Arrays;

public class CmdBuffer {

    public static final Charset utf8 = Charset.forName("UTF-8");

    public byte[] buffer;
    public int position = 0;

    public CmdBuffer(int capacity) {
        final ByteOrder byteOrder = ByteOrder.BIG_ENDIAN;
        // A capacity of zero or less falls back to 1024.
        if (capacity <= 0) {
            capacity = 1024;
        }
        this.buffer = new byte[capacity];
    }

    public CmdBuffer writeByte(byte value) {
        ensureCapacity(1);
        buffer[position++] = value;
        return this;
    }

    public CmdBuffer writeString(String value) {
        if (value == null || value.isEmpty()) return this;
        return writeBytes(value.getBytes(utf8));
    }

    public CmdBuffer writeBytes(byte[] bytes) {
        if (bytes == null || bytes.length <= 0) return this;
        ensureCapacity(bytes.length);
        System.arraycopy(bytes, 0, buffer, position, bytes.length);
        position += bytes.length;
        return this;
    }

    /**
     * Drops the written bytes and starts over with a fresh 1024-byte array, whatever capacity the
     * constructor was given.
     */
    public void reset() {
        this.position = 0;
        this.buffer = new byte[1024];
    }

    /**
     * Grows only when free space is short, to exactly what is needed plus 1024 spare. For example,
     * a 1024-byte array at position 1000 with an increment of 50 becomes 2074 bytes, and the 1000
     * written bytes are kept.
     */
    public final void ensureCapacity(int increment) {
        if (increment > buffer.length - position) {
            byte[] newBuffer = new byte[increment + position + 1024];
            System.arraycopy(buffer, 0, newBuffer, 0, position);
            buffer = newBuffer;
        }
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(buffer, position);
    }

    public enum ByteOrder {
        BIG_ENDIAN,
        LITTLE_ENDIAN,
    }
}
