/* Stand-in for Sunmi printerx: raw ESC commands, kept as sent. */
package com.sunmi.printerx.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CommandApi {
    private final List<byte[]> sent = Collections.synchronizedList(new ArrayList<>());

    public void sendEscCommand(byte[] command) {
        sent.add(command.clone());
    }

    public List<byte[]> getSent() {
        return sent;
    }
}
