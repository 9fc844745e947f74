/*
 * Wraps caller-supplied bytes as a command, sent unchanged with the given reply timeout and
 * read-until-timeout flag.
 */
package com.prideza.sdk2;

import com.prideza.sdk2.command.Cmd;

public class RawCmd extends Cmd {
    public byte[] data;

    public RawCmd(byte[] rawBytes, int timeout, boolean readUntil) {
        this.data = rawBytes;
        setResponseTimeout(timeout);
        setReadUntilTimeout(readUntil);
    }

    @Override
    public byte[] getBytes() {
        return data;
    }
}
