/*
 * Stand-in for a network receipt printer (a device). JDK only:
 *
 *   java stubs/server/printer/NetworkPrinter.java [port=9100] [file=<temp>/network-printer.bin] [searchPort=3000]
 *
 * TCP on 127.0.0.1:port takes raw print jobs and appends every byte to the file; a status query in
 * them is answered as a ready printer of that language does (ESC/POS DLE EOT n: 0x12; CPCL ESC h
 * and TSPL ESC ! ?: 0x00). UDP on
 * 127.0.0.1:searchPort answers a printer search ("B[]G") with this printer's MAC, IP and port.
 */
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * Accepts each print connection on its own thread, which appends every read to the shared file
 * under a class-wide lock and answers status queries found in that read; a daemon thread answers
 * searches using the print port actually bound.
 */
public class NetworkPrinter {
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9100;
        File file = new File(args.length > 1 ? args[1] : System.getProperty("java.io.tmpdir") + "/network-printer.bin");
        int searchPort = args.length > 2 ? Integer.parseInt(args[2]) : 3000;
        try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
            int printPort = server.getLocalPort();
            Thread search = new Thread(() -> answerSearches(searchPort, printPort));
            search.setDaemon(true);
            search.start();
            System.out.println("Network printer on 127.0.0.1:" + printPort + ", printing to " + file + ", searched on UDP " + searchPort);
            while (true) {
                Socket job = server.accept();
                new Thread(() -> receive(job, file)).start();
            }
        }
    }

    private static void receive(Socket job, File file) {
        try (Socket socket = job; InputStream in = socket.getInputStream(); OutputStream reply = socket.getOutputStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                synchronized (NetworkPrinter.class) {
                    try (OutputStream out = new FileOutputStream(file, true)) {
                        out.write(buffer, 0, n);
                    }
                }
                for (int i = 0; i + 1 < n; i++) {
                    if (buffer[i] == 0x10 && buffer[i + 1] == 0x04) {
                        // Replies 0x12 whatever byte n follows, unlike an ESC/POS printer, whose
                        // DLE EOT reply depends on n.
                        reply.write(0x12);
                    } else if ((buffer[i] == 0x1B && buffer[i + 1] == 0x68)
                            || (buffer[i] == 0x1B && buffer[i + 1] == 0x21 && i + 2 < n && buffer[i + 2] == 0x3F)) {
                        reply.write(0x00);
                    }
                }
                reply.flush();
            }
        } catch (IOException e) {
            System.out.println("Job ended: " + e.getMessage());
        }
    }

    private static void answerSearches(int searchPort, int printPort) {
        try (DatagramSocket socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), searchPort))) {
            byte[] buffer = new byte[1024];
            while (true) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                if (!"B[]G".equals(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII))) {
                    continue;
                }
                byte[] answer = String.format("MAC:02000000%04X;IP:127.0.0.1;PRNPORT:%d;DEVICENAME:Network printer %d;DHCP:Disable;",
                        printPort, printPort, printPort).getBytes(StandardCharsets.US_ASCII);
                socket.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
            }
        } catch (IOException e) {
            System.out.println("Search port " + searchPort + ": " + e.getMessage());
        }
    }
}
