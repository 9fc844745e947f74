/*
 * Starts a separate JVM that runs the printer program from stubs/server/printer on a free local
 * port, and hands it a temporary file whose bytes printed() reads back. The constructor blocks
 * until the port accepts connections. close() kills the process and waits for it to exit, so one
 * test's printer is gone before the next test starts.
 */
package com.tortarel.justerp.overseas;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;

/** Runs the network printer stand-in (stubs/server/printer) on a free port, as the README does. */
public final class NetworkPrinterStandIn implements AutoCloseable {
    public final int port;
    public final File file;
    private final Process process;

    /** searchPort 0 leaves the printer unsearchable, so several may run. */
    public NetworkPrinterStandIn(int searchPort) throws Exception {
        file = File.createTempFile("network-printer", ".bin");
        // Binding port 0 lets the OS pick a free port. The socket is closed before the child
        // starts, so the port is free for the child to bind.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        // Uses the running JDK's java launcher, which can run a single source file directly.
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        process = new ProcessBuilder(java, "stubs/server/printer/NetworkPrinter.java", String.valueOf(port), file.getPath(),
                String.valueOf(searchPort)).inheritIO().start();
        // Polls up to 300 times at 100 ms, about 30 s. If the port never opens, the constructor
        // still returns without an error.
        for (int i = 0; i < 300 && !BackendStandIn.listening(port); i++) {
            Thread.sleep(100);
        }
    }

    public byte[] printed() {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            return new byte[0];
        }
    }

    @Override
    public void close() throws InterruptedException {
        process.destroy();
        process.waitFor();
    }
}
