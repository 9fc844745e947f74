/*
 * Stand-in for a network receipt printer (a device): listens for raw print jobs on TCP at
 * 127.0.0.1 and appends every byte it receives to a file. JDK only:
 *
 *   java stubs/server/printer/NetworkPrinter.java [port=9100] [file=<temp>/network-printer.bin]
 */
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class NetworkPrinter {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9100;
        File file = new File(args.length > 1 ? args[1] : System.getProperty("java.io.tmpdir") + "/network-printer.bin");
        try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
            System.out.println("Network printer on 127.0.0.1:" + server.getLocalPort() + ", printing to " + file);
            while (true) {
                Socket job = server.accept();
                new Thread(() -> receive(job, file)).start();
            }
        }
    }

    private static void receive(Socket job, File file) {
        try (Socket socket = job; InputStream in = socket.getInputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                synchronized (NetworkPrinter.class) {
                    try (OutputStream out = new FileOutputStream(file, true)) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        } catch (IOException e) {
            System.out.println("Job ended: " + e.getMessage());
        }
    }
}
