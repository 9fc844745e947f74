package com.tortarel.justerp.overseas;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;

import com.tortarel.justerp.overseas.app.BuildConfig;

/**
 * Makes sure the backend stand-in (stubs/server) answers on BuildConfig's web host: starts it as
 * the README does when nothing listens there yet, and stops it when the tests end.
 */
public final class BackendStandIn {
    private static Process process;

    private BackendStandIn() {
    }

    public static synchronized void ensureRunning() throws Exception {
        URI web = URI.create(BuildConfig.COMMON_HOST);
        if (!"127.0.0.1".equals(web.getHost())) {
            throw new IllegalStateException("Build with -Pstand-in: the web host is " + web);
        }
        if (listening(web.getPort())) {
            return;
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        process = new ProcessBuilder(java, "stubs/server/backend/BackendServer.java").inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        for (int i = 0; i < 300 && !listening(web.getPort()); i++) {
            Thread.sleep(100);
        }
    }

    private static boolean listening(int port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", port), 200);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
