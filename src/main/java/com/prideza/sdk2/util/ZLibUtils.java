/*
 * Compresses and decompresses byte arrays with JZlib. compress and unCompress drive a ZStream
 * directly into a buffer whose size the caller gives, one byte per call, and report failure or
 * overflow as null. The zLib overloads stream data through a ZOutputStream instead, so output size
 * is unbounded, and they rethrow I/O errors after printing them. CHECK_ERR turns a zlib code other
 * than Z_OK into an IOException, which these methods then catch.
 */
package com.prideza.sdk2.util;

import com.jcraft.jzlib.JZlib;
import com.jcraft.jzlib.ZOutputStream;
import com.jcraft.jzlib.ZStream;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public abstract class ZLibUtils {


    /**
     * Uses the stream's own message when zlib set one; otherwise the message is built from the
     * step name and the numeric code.
     */
    private static void CHECK_ERR(ZStream z, int err, String msg) throws IOException {
        if (err != JZlib.Z_OK) {
            if (z.msg != null) {
                throw new IOException(z.msg + " ");
            } else {
                throw new IOException(msg + " error: " + err);
            }
        }
    }

    /**
     * 压缩字节数组
     *
     * @param src          源字节数组
     * @param level        压缩等级
     * @param outBuffSize  输出缓冲区大小
     * @return 压缩后的字节数组
     */
    public static byte[] compress(byte[] src, int level, int outBuffSize) {
        // The output can never exceed outBuffSize. Returns null if any zlib step reports an error
        // or the compressed data does not fit.
        byte[] out = new byte[outBuffSize];
        ZStream z = new ZStream();
        int err = z.deflateInit(level);
        try {
            CHECK_ERR(z, err, "deflateInit");
            z.next_in = src;
            z.next_in_index = 0;
            z.next_out = out;
            z.next_out_index = 0;
            //执行压缩的第一阶段
            while (z.total_in != src.length
                    && z.total_out < outBuffSize) {
                z.avail_out = 1;
                z.avail_in = 1;
                CHECK_ERR(z, z.deflate(JZlib.Z_NO_FLUSH), "deflate");
            }
            // Input left over means the buffer filled before all of src was read.
            if (z.total_in != src.length) {
                return null;
            }

            //完成压缩
            for (; ; ) {
                if (z.total_out >= outBuffSize) {
                    return null;
                }
                z.avail_out = 1;
                int rc = z.deflate(JZlib.Z_FINISH);
                if (rc == JZlib.Z_STREAM_END) {
                    break;
                }
                CHECK_ERR(z, rc, "deflate");
            }
            CHECK_ERR(z, z.deflateEnd(), "deflateEnd");

            //返回最终结果
            int nLen = (int) z.total_out;
            byte[] result = new byte[nLen];
            System.arraycopy(out, 0, result, 0, nLen);
            return result;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Inflates src into at most outBuffSize bytes, one byte in and one out per call. Stops at
     * stream end, when output reaches outBuffSize, or when all of src is consumed. Returns null on
     * any zlib error.
     */
    public static byte[] unCompress(byte[] src, int outBuffSize) {
        byte[] out = new byte[outBuffSize];
        ZStream z = new ZStream();
        int err;
        try {
            err = z.inflateInit();
            CHECK_ERR(z, err, "inflateInit");
            z.next_in = src;
            z.next_in_index = 0;
            z.next_out = out;
            z.next_out_index = 0;
            // If src runs out before the end of the stream, the loop exits normally and the bytes
            // inflated so far are returned without an error.
            while (z.total_out < outBuffSize && z.total_in < src.length) {
                z.avail_out = 1;
                z.avail_in = 1;// 强制每次输入一个字节进行解压
                int rc = z.inflate(JZlib.Z_NO_FLUSH);
                if (rc == JZlib.Z_STREAM_END) {
                    break;
                }
                CHECK_ERR(z, rc, "inflate");
            }
            CHECK_ERR(z, z.inflateEnd(), "inflateEnd");

            int nLen = (int) z.total_out;
            byte[] result = new byte[nLen];
            System.arraycopy(out, 0, result, 0, nLen);
            return result;
        } catch (IOException e) {
            return null;
        }
    }


    /**
     * 使用zlib压缩
     */
    public static byte[] zLib(byte[] data) throws IOException {
        // 压缩
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ZOutputStream zOutputStream = new ZOutputStream(byteArrayOutputStream, JZlib.Z_BEST_COMPRESSION);
            DataOutputStream outputStream = new DataOutputStream(zOutputStream);
            outputStream.write(data);
            outputStream.flush();
            // Closing the ZOutputStream finishes the deflate stream, so it must happen before
            // toByteArray or the final bytes would be missing.
            zOutputStream.close();
            byte[] zipArray = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.flush();
            byteArrayOutputStream.close();
            return zipArray;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Same steps as the single-argument form, but with the caller's compression level instead of
     * best compression.
     */
    public static byte[] zLib(byte[] data, int level) throws IOException {
        // 压缩
        try {
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ZOutputStream zOutputStream = new ZOutputStream(byteArrayOutputStream, level);
            DataOutputStream outputStream = new DataOutputStream(zOutputStream);
            outputStream.write(data);
            outputStream.flush();
            zOutputStream.close();
            byte[] zipArray = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            return zipArray;
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }


}
