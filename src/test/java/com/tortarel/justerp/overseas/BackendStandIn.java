package com.tortarel.justerp.overseas;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import com.tortarel.justerp.app.basesys.utils.SharedUtil;

import com.tortarel.justerp.overseas.app.BuildConfig;

/**
 * Makes sure the backend stand-in (stubs/server) answers on BuildConfig's web host: starts it as
 * the README does when nothing listens there yet, and stops it when the tests end.
 */
public final class BackendStandIn {
    private static Process process;

    private BackendStandIn() {
    }

    /**
     * Synchronized so that two tests calling at once cannot both find the port free and start two
     * servers.
     */
    public static synchronized void ensureRunning() throws Exception {
        URI web = URI.create(BuildConfig.COMMON_HOST);
        if (!"127.0.0.1".equals(web.getHost())) {
            throw new IllegalStateException("Build with -Pstand-in: the web host is " + web);
        }
        // A server that is already listening is reused as it is, and this class never stops it.
        if (listening(web.getPort())) {
            return;
        }
        String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
        // Runs the server from its source file with the current JVM, using a path relative to the
        // working directory.
        process = new ProcessBuilder(java, "stubs/server/backend/BackendServer.java").inheritIO().start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        // Polls up to 300 times at 100 ms, about 30 seconds, and returns even if the port never
        // opens.
        for (int i = 0; i < 300 && !listening(web.getPort()); i++) {
            Thread.sleep(100);
        }
    }

    /** Signs in at the stand-in as the login screen does and saves the session it issues. */
    public static void signIn(String account, String password) throws Exception {
        HttpClient http = HttpClient.newHttpClient();
        String keyReply = http.send(HttpRequest.newBuilder(URI.create(BuildConfig.COMMON_HOST + "/api/Account/GetRsaPublicKey")).build(),
                HttpResponse.BodyHandlers.ofString()).body();
        // Pulls the key out of "data":"..."; if that pattern is absent, replaceAll leaves the
        // whole reply as the key.
        String key = keyReply.replaceAll(".*\"data\":\"([^\"]+)\".*", "$1");
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(java.util.Base64.getDecoder().decode(key))));
        // The password is encrypted with the server's public RSA key and sent as Base64; getBytes
        // uses the platform charset.
        String encrypted = java.util.Base64.getEncoder().encodeToString(rsa.doFinal(password.getBytes()));
        String reply = http.send(HttpRequest.newBuilder(URI.create(BuildConfig.COMMON_HOST + "/api/Account/Login"))
                        .POST(HttpRequest.BodyPublishers.ofString("{\"account\":\"" + account + "\",\"password\":\"" + encrypted + "\"}")).build(),
                HttpResponse.BodyHandlers.ofString()).body();
        String token = reply.replaceAll(".*\"access\":\"([^\"]+)\".*", "$1");
        // companyId is matched quoted or bare, and only its digits are kept.
        String company = reply.replaceAll(".*\"companyId\":\"?(\\d+).*", "$1");
        // Stores the values under account, <account>_token and <account>_company_id; commit writes
        // them at once.
        SharedUtil.getEditor("appConfig").putString("account", account).putString(account + "_token", token)
                .putString(account + "_company_id", company).commit();
    }

    /** Whether something accepts TCP connections on 127.0.0.1:port. */
    static boolean listening(int port) {
        try (Socket socket = new Socket()) {
            // A 200 ms connect timeout keeps a probe of a dead port short.
            socket.connect(new InetSocketAddress("127.0.0.1", port), 200);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
