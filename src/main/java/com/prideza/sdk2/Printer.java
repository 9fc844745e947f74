/*
 * Manages one printer connection per instance, plus a static registry of connected printers and
 * connection listeners that all instances share. The static connect(PrinterDevice) picks a
 * PrinterConnection subclass from the device type and hands it to the private connect. The
 * transport then reports back through the internal connectionListener, which moves mState between
 * disconnected, connecting, reconnecting and connected, keeps connectedPrinters in step, and posts
 * each event to the registered ConnectionListeners on the main scheduler. Once a printer is
 * connected, the print and query methods send bytes through the connection, and replies come back
 * through PrinterResponse callbacks. The static network helpers need no connection: they use TCP
 * port 9100 or UDP broadcast to port 3000, on the thread pool.
 */
package com.prideza.sdk2;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.prideza.sdk2.command.Cmd;
import com.prideza.sdk2.command.Cpcl;
import com.prideza.sdk2.command.Esc;
import com.prideza.sdk2.command.PrinterNetworkCommand;
import com.prideza.sdk2.command.Tspl;
import com.prideza.sdk2.command.Zpl;
import com.prideza.sdk2.model.BluetoothPrinterDevice;
import com.prideza.sdk2.model.Instruction;
import com.prideza.sdk2.model.PrintStatus;
import com.prideza.sdk2.model.PrinterDevice;
import com.prideza.sdk2.model.PrinterState;
import com.prideza.sdk2.model.SerialPortPrinterDevice;
import com.prideza.sdk2.model.UsbAccessoryPrinterDevice;
import com.prideza.sdk2.model.UsbPrinterDevice;
import com.prideza.sdk2.model.WifiPrinterDevice;
import com.prideza.sdk2.util.KLog;
import com.prideza.sdk2.util.ThreadPool;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class Printer {
    private static final String TAG = "Printer";
    /**
     * Values held in mState and compared with == in the listener callbacks, so the numbers only
     * need to be distinct.
     */
    private final static int STATE_DISCONNECTED = 0;
    private final static int STATE_CONNECTING = 1;//正在连接
    private final static int STATE_RE_CONNECTING = 2;//正在重连
    private final static int STATE_CONNECTED = 3;
    private final static int STATE_DISCONNECTING = 4;

    /**
     * Static, so a listener registered once hears about every Printer instance; being a HashSet,
     * adding the same listener twice keeps one entry. Notifications iterate over a toArray
     * snapshot, so a listener may remove itself while it is being called.
     */
    private static final Set<ConnectionListener> connectionListenerList = new HashSet<>();
    /**
     * Shared by all instances: a Printer is added on its first successful connect and removed when
     * onPrinterDisconnect takes its final branch. getConnectedPrinters hands out this list itself,
     * not a copy.
     */
    private static final List<Printer> connectedPrinters = new ArrayList<>();
    /**
     * Read from PrinterContentProvider.context in the constructor, so a Printer built before the
     * provider's onCreate has run gets null.
     */
    private final Context context;
    private PrinterReadDataListener printerReadDataListener;
    private PrinterConnection connection;
    /**
     * Both fields are set together by setAutoReConnect; with the defaults, a dropped connection is
     * not retried.
     */
    private boolean autoReconnect = false;//是否支持重连
    private int autoReconnectCount = 3;//重连次数３次
    private PrinterDevice printerDevice;
    private int mState = STATE_DISCONNECTED;//0== disconnected 1== STATE_CONNECTING 2== RE_CONNECTING 3== connected

    /**
     * Stays UNKNOWN until recognizeCmdSet, getPrinterInstruction or a caller sets it.
     */
    private Instruction cmdSetType = Instruction.UNKNOWN;

    /**
     * Receives the transport's connect, fail and disconnect events. reconnectRetryCount counts the
     * attempts of one outage across both failure paths, and onPrinterConnected resets it to 0.
     */
    private final ConnectionListenerInternal connectionListener = new ConnectionListenerInternal() {
        private int reconnectRetryCount = 0;

        @Override
        public void onPrinterConnectFail() {
            // While reconnecting, a failed attempt either tries again or falls into
            // onPrinterDisconnect. mState is then STATE_RE_CONNECTING, not STATE_CONNECTED, so
            // that call takes its final-disconnect branch.
            if (mState == STATE_RE_CONNECTING) {
                // Retries run while the count is below autoReconnectCount. With the default of 3,
                // one outage gets at most three connect calls.
                if (autoReconnect && (autoReconnectCount > reconnectRetryCount) && connection != null) {
                    ++reconnectRetryCount;
                    //重连
                    connection.connect();
                } else {
                    onPrinterDisconnect();
                }
            } else {
                //连接失败，进入失败状态
                setConnectState(STATE_DISCONNECTED);
                if (!connectionListenerList.isEmpty()) {
                    // Listener callbacks are posted to ThreadPool's main scheduler rather than run
                    // inside this call.
                    ThreadPool.onMainScheduler(new Runnable() {
                        @Override
                        public void run() {
                            ConnectionListener[] listeners = connectionListenerList.toArray(new ConnectionListener[0]);
                            for (ConnectionListener listener : listeners) {
                                listener.onPrinterConnectFail(Printer.this);
                            }
                        }
                    });
                }
            }
        }

        @Override
        public void onPrinterConnected() {
            reconnectRetryCount = 0;
            // A reconnect that succeeds only restores STATE_CONNECTED. The response listener is
            // not installed again, the printer is not added to connectedPrinters a second time,
            // and listeners get no second onPrinterConnected.
            if (mState != STATE_RE_CONNECTING) {
                setConnectState(STATE_CONNECTED);
                KLog.i("connected " + printerDevice.getPrinterName());
                //连接成功
                connection.setResponseListener(new PrinterResponse<byte[]>() {
                    @Override
                    public void onPrinterResponse(byte[] data) {
                        if (printerReadDataListener != null) {
                            printerReadDataListener.onReadPrinterData(Printer.this, data);
                        }
                    }
                });
                connectedPrinters.add(Printer.this);
                if (!connectionListenerList.isEmpty()) {
                    ThreadPool.onMainScheduler(new Runnable() {
                        @Override
                        public void run() {
                            ConnectionListener[] listeners = connectionListenerList.toArray(new ConnectionListener[0]);
                            for (ConnectionListener listener : listeners) {
                                listener.onPrinterConnected(Printer.this);
                            }
                        }
                    });
                }
            } else {
                setConnectState(STATE_CONNECTED);
            }
        }

        @Override
        public void onPrinterDisconnect() {
            //连接意外丢失，进入失败状态
            if ((mState == STATE_CONNECTED) && autoReconnect && (autoReconnectCount > reconnectRetryCount) && connection != null && connection.hasError()) {
                setConnectState(STATE_RE_CONNECTING);
                ++reconnectRetryCount;
                //重连
                connection.connect();
            } else {
                //主动断开，进入失败状态
                setConnectState(STATE_DISCONNECTED);//断开连接
                connection.setResponseListener(null);
                // Removing the entry lets this same instance pass the connectedPrinters check in
                // the private connect again.
                connectedPrinters.remove(Printer.this);
                if (!connectionListenerList.isEmpty()) {
                    ThreadPool.onMainScheduler(new Runnable() {
                        @Override
                        public void run() {
                            ConnectionListener[] listeners = connectionListenerList.toArray(new ConnectionListener[0]);
                            for (ConnectionListener listener : listeners) {
                                listener.onPrinterDisconnect(Printer.this);
                            }
                        }
                    });
                }
            }
        }
    };

    /**
     * Created in the constructor with this Printer; both printWithOrderTracking overloads delegate
     * to it.
     */
    private OneTicketOneControl oneTicketOneControl;

    public Printer() {
        context = PrinterContentProvider.context;
        oneTicketOneControl = new OneTicketOneControl(this);
    }

    /**
     * Static and process-wide; a null listener is ignored.
     */
    public static void addConnectionListener(final ConnectionListener connectionListener) {
        if (connectionListener != null)
            connectionListenerList.add(connectionListener);
    }

    /**
     * Each call builds a new Printer, which defines no equals, so the connectedPrinters.contains
     * check in the private connect never matches on this path. The method returns nothing, so
     * callers reach the instance through ConnectionListener callbacks or getConnectedPrinters.
     */
    public static void connect(PrinterDevice printerDevice) {
        Printer printer = new Printer();
        Context context = printer.context;
        printer.printerDevice = printerDevice;
        PrinterConnection connection;
        if (printerDevice instanceof BluetoothPrinterDevice) {

            KLog.i(TAG, "connectByBlueTooth " + printerDevice.getPrinterName());
            // Bluetooth connections are opened by the device's address string.
            connection = new BluetoothPrinterConnection(context, ((BluetoothPrinterDevice) printerDevice).getBluetoothDevice().getAddress(), printer.connectionListener);
        } else if (printerDevice instanceof UsbPrinterDevice) {
            KLog.i(TAG, "connectByUsb " + printerDevice.getPrinterName());
            connection = new UsbPrinterConnection(context, ((UsbPrinterDevice) printerDevice).getUsbDevice(), printer.connectionListener);
        } else if (printerDevice instanceof UsbAccessoryPrinterDevice) {
            KLog.i(TAG, "connectByUsb " + printerDevice.getPrinterName());
            connection = new UsbAccessoryConnection(context, ((UsbAccessoryPrinterDevice) printerDevice).getUsbAccessory(), printer.connectionListener);
        } else if (printerDevice instanceof WifiPrinterDevice) {
            WifiPrinterDevice wifiPrinterDevice = (WifiPrinterDevice) printerDevice;
            KLog.i(TAG, "connectByTcp " + wifiPrinterDevice.getIp() + ":" + wifiPrinterDevice.getPort());
            connection = new WifiConnection(context, wifiPrinterDevice.getIp(), wifiPrinterDevice.getPort(), printer.connectionListener);
        } else if (printerDevice instanceof SerialPortPrinterDevice) {
            SerialPortPrinterDevice serialPortPrinterDevice = (SerialPortPrinterDevice) printerDevice;
            KLog.i(TAG, "connectBySerial " + serialPortPrinterDevice.getPath() + "  " + serialPortPrinterDevice.getBaudRate());
            connection = new SerialPortConnection(context, serialPortPrinterDevice.getPath(), serialPortPrinterDevice.getBaudRate(), printer.connectionListener);
        } else {
            KLog.e(TAG, "invalid device");
            // mState is still STATE_DISCONNECTED here, so listeners receive onPrinterConnectFail
            // even though no connection was created.
            printer.connectionListener.onPrinterConnectFail();
            return;
        }
        printer.connect(connection);
    }

    /**
     * Live shared list, so later connects and disconnects show through to whoever holds it.
     */
    public static List<Printer> getConnectedPrinters() {
        return connectedPrinters;
    }

    public static void removeAllConnectionListener() {
        connectionListenerList.clear();
    }

    public static void removeConnectionListener(final ConnectionListener connectionListener) {
        if (connectionListener != null) {
            try {
                connectionListenerList.remove(connectionListener);
            } catch (Exception e) {
                KLog.e(TAG, e);
            }
        }
    }

    public static void setLogEnable(boolean enable, File sdPath) {
        KLog.init(enable, sdPath);
    }

    /**
     * Runs on the pool: opens TCP to ip on port 9100 and writes only the settings that are
     * non-empty, skipping newIp when it equals ip. res becomes true once the writes return without
     * an exception, even if none was written. A failed connect or an exception gives false, and
     * callback runs on the pool thread.
     */
    public static void setPrinterNetwork(final String ip, final String newIp, String gateway, String netmask, final PrinterResponse<Boolean> callback) {
        // A null or empty ip returns at once and callback is never called.
        if (ip != null && !ip.isEmpty()) {
            ThreadPool.submit(new Runnable() {
                @Override
                public void run() {
                    boolean res = false;
                    TcpClient tcpClient = new TcpClient(ip, 9100);
                    if (tcpClient.connect(null)) {
                        try {
                            if (!TextUtils.isEmpty(newIp) && !ip.equals(newIp)) {
                                tcpClient.write(PrinterNetworkCommand.setPrinterIPCommand(newIp));
                            }
                            if (!TextUtils.isEmpty(gateway)) {
                                tcpClient.write(PrinterNetworkCommand.setPrinterGatewayCommand(gateway));
                            }
                            if (!TextUtils.isEmpty(netmask)) {
                                tcpClient.write(PrinterNetworkCommand.setPrinterNetMaskCommand(netmask));
                            }
                            res = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Closed in finally, so a write that throws still releases the socket
                            // before res is reported.
                            tcpClient.close();
                        }
                    } else {
                        KLog.e("error connect " + ip + ":9100");
                    }
                    if (callback != null) {
                        callback.onPrinterResponse(res);
                    }
                }
            });
        }
    }

    /**
     * Sends three UDP broadcasts to port 3000 in this order, each built with mac. Exceptions are
     * only logged, and no result reaches the caller.
     */
    public static void setPrinterNetworkDhcp(final String mac, final boolean enableDHCP, final int DHCPTimeOut) {
        ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    UdpClient udpClient = new UdpClient();
                    udpClient.send("255.255.255.255", 3000, new SetDhcpCmd(mac, enableDHCP).getBytes());
                    udpClient.send("255.255.255.255", 3000, new SetPortCmd(mac, DHCPTimeOut).getBytes());
                    udpClient.send("255.255.255.255", 3000, new SetMacCmd(mac).getBytes());
                } catch (Exception e) {
                    KLog.e("Printer", e);
                }
            }
        });
    }

    /**
     * Each non-empty field gets its own broadcast. The SetMacCmd packet is sent last in every
     * case, the same as in the DHCP and reboot helpers.
     */
    public static void setPrinterNetworkUdp(final String mac, final String ip, final String gateway, final String netmask) {
        ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    UdpClient udpClient = new UdpClient();
                    if (!TextUtils.isEmpty(ip)) {
                        udpClient.send("255.255.255.255", 3000, new SetIpCmd(mac, ip).getBytes());
                    }
                    if (!TextUtils.isEmpty(gateway)) {
                        udpClient.send("255.255.255.255", 3000, new SetGatewayCmd(mac, gateway).getBytes());
                    }
                    if (!TextUtils.isEmpty(netmask)) {
                        udpClient.send("255.255.255.255", 3000, new PrinterSearchCmd(mac, netmask).getBytes());
                    }
                    udpClient.send("255.255.255.255", 3000, new SetMacCmd(mac).getBytes());
                } catch (Exception e) {
                    KLog.e("Printer", e);
                }
            }
        });
    }

    /**
     * Sends a single SetMacCmd broadcast for mac; failures are only logged.
     */
    public static void setPrinterRebootUdp(final String mac) {
        ThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    UdpClient udpClient = new UdpClient();
                    udpClient.send("255.255.255.255", 3000, new SetMacCmd(mac).getBytes());
                } catch (Exception e) {
                    KLog.e("Printer", e);
                }
            }
        });
    }

    /**
     * Each guard reports onPrinterConnectFail while mState is still STATE_DISCONNECTED. connect
     * starts the attempt here and on every retry, and the outcome arrives through
     * connectionListener.
     */
    private synchronized void connect(PrinterConnection printerConnection) {
        if (printerConnection == null) {
            KLog.e("Printer Connection is null.");
            connectionListener.onPrinterConnectFail();
            return;
        }
        if (printerConnection.isConnected()) {
            KLog.i("Printer is already connected, cancel connect.");
            connectionListener.onPrinterConnectFail();
            return;
        }
        // Printer defines no equals, so this matches only this exact instance. Retries from
        // connectionListener call connection.connect() directly and skip all three guards.
        if (connectedPrinters.contains(Printer.this)) {
            KLog.i(String.format(Locale.US, "This printer (%s) is already connected.", printerDevice.getPrinterName()));
            connectionListener.onPrinterConnectFail();
            return;
        }
        try {
            KLog.i(TAG, "connect");
            // The state becomes STATE_CONNECTING before connect() runs, so a failure reported by
            // the transport takes the non-reconnect branch of onPrinterConnectFail and reaches the
            // listeners.
            setConnectState(STATE_CONNECTING);
            connection = printerConnection;
            connection.connect();
        } catch (Exception e) {
            KLog.e(TAG, e);
            // onPrinterConnectFail already sets STATE_DISCONNECTED; the call after it sets the
            // same value again.
            connectionListener.onPrinterConnectFail();
            setConnectState(STATE_DISCONNECTED);
        }
    }

    /**
     * Probes the status commands one at a time, and the first non-null reply wins. Indexes must
     * line up with setCmdSetType(int). Running out of commands gives -1, which means UNKNOWN. An
     * IOException (not connected) ends the chain with -1 too.
     */
    private void recCmdSet(List<byte[]> cmds, final int offset, final RecognizeCmdSetCallback callback) {
        // Trace: if TSPL gets no reply but CPCL does, offset 1 is recorded and cmdSetType becomes
        // CPCL.
        if (offset >= cmds.size()) {
            setCmdSetType(-1);
            if (callback != null) {
                callback.recognize(-1);
            }
            return;
        }
        try {
            byte[] cmd = cmds.get(offset);
            // Each probe uses the 500 ms overload of print. A null reply starts the next probe
            // from inside this callback, so the chain moves forward only as replies or timeouts
            // arrive.
            print(cmd, new PrinterResponse<byte[]>() {
                @Override
                public void onPrinterResponse(byte[] data) {
                    if (data != null) {
                        setCmdSetType(offset);
                        if (callback != null) {
                            callback.recognize(offset);
                        }
                    } else {
                        recCmdSet(cmds, offset + 1, callback);
                    }
                }
            });
        } catch (IOException e) {
            // Unlike the run-out case, this path leaves cmdSetType unchanged.
            e.printStackTrace();
            // Not connected: the set cannot be told, which reads as UNKNOWN.
            if (callback != null) {
                callback.recognize(-1);
            }
        }
    }

    /**
     * Every state change passes through here, so each one appears in the log.
     */
    private void setConnectState(int state) {
        mState = state;
        KLog.i("STATE = " + state);
    }

    /**
     * Does nothing unless isConnected(). State, connectedPrinters and the listeners are updated
     * only in connectionListener.onPrinterDisconnect, not here.
     */
    public void disconnect() {
        if (isConnected()) {
            KLog.i("Manual disconnect printer.");
            connection.disconnect();
        }
    }

    public Instruction getCmdSetType() {
        return cmdSetType;
    }

    /**
     * Returns null whenever there is no live connection.
     */
    public ConnectType getConnectType() {
        if (isConnected()) {
            return connection.getConnectType();
        }
        return null;
    }

    public OneTicketOneControl getOneTicketOneControl() {
        return oneTicketOneControl;
    }

    public PrinterDevice getPrinterDevice() {
        return printerDevice;
    }

    /**
     * Detects the printer's instruction set by querying the status with each one in turn.
     *
     * @param callback result callback.
     */
    public void getPrinterInstruction(PrinterResponse<Instruction> callback) {
        // Occupies a pool thread: each status query gets a 200 ms timeout, then the thread sleeps
        // 300 ms before checking ok, so a pass with no reply lasts about 4 × 300 = 1200 ms. The
        // first set whose status reply arrives wins, tried in the order ESC, TSC, CPCL, ZPL. This
        // differs from the order used by recognizeCmdSet.
        ThreadPool.submit(new Runnable() {
            // volatile because statePrinterResponse may run on another thread while run() sleeps
            // and then reads these fields.
            private volatile boolean ok = false;
            private volatile Instruction inst = Instruction.UNKNOWN;
            private final int timeout = 200;
            private final PrinterResponse<PrinterState> statePrinterResponse = new PrinterResponse<PrinterState>() {
                @Override
                public void onPrinterResponse(PrinterState response) {
                    if (response != null) {
                        ok = true;
                    }
                }
            };

            @Override
            public void run() {
                try {
                    Instruction[] instructions = new Instruction[]{Instruction.ESC, Instruction.TSC, Instruction.CPCL, Instruction.ZPL};

                    for (Instruction inst : instructions) {
                        getPrinterStatus(inst, timeout, statePrinterResponse);
                        Thread.sleep(timeout + 100);
                        if (ok) {
                            setCmdSetType(inst);
                            // The loop variable shadows the field, so this. is needed to store the
                            // result.
                            this.inst = inst;
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Called on the pool thread; inst is still UNKNOWN when no reply came or an
                // exception ended the loop.
                callback.onPrinterResponse(inst);
            }
        });
    }

    /**
     * Get printer model.
     *
     * @param callback result callback.
     */
    public void getPrinterModel(PrinterResponse<String> callback) {
        // Alternates ESC and TSC model queries, three of each, waiting 550 ms after each send, so
        // the wait reaches about 6 × 550 = 3300 ms. The first non-null reply goes to callback; no
        // reply or an interrupt gives "". When not connected, "" is returned at once on the
        // caller's thread.
        if (isConnected()) {
            ThreadPool.submit(new Runnable() {
                private String model;

                @Override
                public void run() {
                    try {
                        PrinterResponse<byte[]> res = new PrinterResponse<byte[]>() {
                            @Override
                            public void onPrinterResponse(byte[] data) {
                                if (data != null) {
                                    // Decoded with the platform default charset.
                                    model = new String(data);
                                }
                            }
                        };
                        InstructionCmd escICmd = new InstructionCmd(Instruction.ESC);
                        InstructionCmd tscICmd = new InstructionCmd(Instruction.TSC);
                        for (InstructionCmd iCmd : new InstructionCmd[]{escICmd, tscICmd, escICmd, tscICmd, escICmd, tscICmd}) {
                            connection.send(iCmd, res);
                            Thread.sleep(500 + 50);
                            if (model != null) {
                                callback.onPrinterResponse(model);
                                return;
                            }
                        }
                    } catch (InterruptedException e) {
                        KLog.e("Printer", e);
                    }
                    callback.onPrinterResponse("");
                }
            });
        } else {
            callback.onPrinterResponse("");
        }
    }

    /**
     * Get printer model.
     *
     * @param instruction printer instruction.
     * @param callback    result callback.
     */
    public void getPrinterModel(Instruction instruction, final PrinterResponse<String> callback) {
        // Unlike the other overload, this one reports nothing when not connected, when the send
        // throws, or when the reply is null; callback fires only with a reply.
        if (isConnected() && (callback != null)) {
            try {
                print(new InstructionCmd(instruction).getBytes(), new PrinterResponse<byte[]>() {
                    @Override
                    public void onPrinterResponse(byte[] data) {
                        if (data != null) {
                            callback.onPrinterResponse(new String(data));
                        }
                    }
                });
            } catch (IOException e) {
                KLog.e("Printer", e);
            }
        }
    }

    /**
     * The reply is parsed for the given instruction, and a null reply is passed on as null. Not
     * being connected reports null at once, while an IOException is only printed and callback
     * never runs.
     */
    public void getPrinterStatus(Instruction instruction, int timeOutMillis, final PrinterResponse<PrinterState> callback) {
        if (isConnected()) {
            try {
                print(new StatusCmd(instruction).getBytes(), timeOutMillis, new PrinterResponse<byte[]>() {
                    @Override
                    public void onPrinterResponse(byte[] data) {
                        PrinterState state = StatusCmd.parseStatus(data, instruction);
                        callback.onPrinterResponse(data != null ? state : null);
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            callback.onPrinterResponse(null);
        }
    }

    public void getPrinterStatus(Instruction instruction, PrinterResponse<PrinterState> callback) {
        // Fixed 500 ms timeout.
        getPrinterStatus(instruction, 500, callback);
    }

    public boolean isConnected() {
        return connection != null && connection.isConnected();
    }

    /**
     * Matches by device rather than by Printer instance: first the classes must match, then the
     * Bluetooth address, USB device name, accessory toString, serial path, or Wi-Fi ip and port.
     * Example: Wi-Fi devices with the same ip on ports 9100 and 9101 do not match.
     */
    public boolean isConnected(PrinterDevice printerDevice) {
        for (Printer printer : connectedPrinters) {
            if (printerDevice.getClass() == printer.getPrinterDevice().getClass()) {
                if (printerDevice instanceof BluetoothPrinterDevice) {
                    if (((BluetoothPrinterDevice) printerDevice).getBluetoothDevice().getAddress().equals(((BluetoothPrinterDevice) printer.getPrinterDevice()).getBluetoothDevice().getAddress())) {
                        return true;
                    }
                } else if (printerDevice instanceof UsbPrinterDevice) {
                    if (((UsbPrinterDevice) printerDevice).getUsbDevice().getDeviceName().equals(((UsbPrinterDevice) printer.getPrinterDevice()).getUsbDevice().getDeviceName())) {
                        return true;
                    }
                } else if (printerDevice instanceof UsbAccessoryPrinterDevice) {
                    if (((UsbAccessoryPrinterDevice) printerDevice).getUsbAccessory().toString().equals(((UsbAccessoryPrinterDevice) printer.getPrinterDevice()).getUsbAccessory().toString())) {
                        return true;
                    }
                } else if (printerDevice instanceof SerialPortPrinterDevice) {
                    if (((SerialPortPrinterDevice) printerDevice).getPath().equals(((SerialPortPrinterDevice) printer.getPrinterDevice()).getPath())) {
                        return true;
                    }
                } else if (printerDevice instanceof WifiPrinterDevice && ((WifiPrinterDevice) printerDevice).getIp().equals(((WifiPrinterDevice) printer.getPrinterDevice()).getIp()) && ((WifiPrinterDevice) printerDevice).getPort() == ((WifiPrinterDevice) printer.getPrinterDevice()).getPort()) {
                    return true;
                }
            }
        }
        return false;
    }

    public void print(byte[] data) throws IOException {
        // Null or empty data is ignored, even when not connected; otherwise a missing connection
        // throws.
        if (data == null || data.length == 0) return;
        if (isConnected()) {
            connection.write(data);
        } else {
            throw new IOException("Printer not connected");
        }
    }

    public void print(byte[] data, int timeoutMillis, final PrinterResponse<byte[]> callback) throws IOException {
        print(data, timeoutMillis, false, callback);
    }

    public void print(byte[] data, int timeoutMillis, boolean needBlocked, final PrinterResponse<byte[]> callback) throws IOException {
        // Empty data answers null right away, without needing a connection.
        if (data == null || data.length == 0) {
            if (callback != null) {
                callback.onPrinterResponse(null);
            }
            return;
        }
        if (isConnected()) {
            // needBlocked and the timeout travel inside RawCmd; connection.send delivers the reply
            // to callback.
            RawCmd rawCmd = new RawCmd(data, timeoutMillis, needBlocked);
            connection.send(rawCmd, callback);
        } else {
            throw new IOException("Printer not connected");
        }
    }

    public void print(byte[] data, PrinterResponse<byte[]> response) throws IOException {
        print(data, 500, response);
    }

    /**
     * Print a bitmap and return the bytes that were sent.
     */
    public byte[] print(Bitmap bitmap, int compressionMethod, PrinterConfig printerConfig) throws IOException {
        // An unusable bitmap returns null before the connection is checked; a null printerConfig
        // falls back to default settings.
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() < 1 || bitmap.getHeight() < 1)
            return null;
        if (printerConfig == null) {
            printerConfig = new PrinterConfig();
        }
        if (isConnected()) {
            List<Cmd> list = BitmapCommandBuilder.build(printerConfig, bitmap, compressionMethod);
            ByteArrayOutputStream ret = new ByteArrayOutputStream();
            for (Cmd cmd : list) {
                byte[] data = cmd.getBytes();
                // Only chunks that sendBytes reports as sent are appended, so the result can be
                // shorter than the built commands, and later chunks are still tried after a failed
                // one.
                if (connection.sendBytes(data)) {
                    ret.write(data, 0, data.length);
                }
            }
            return ret.toByteArray();
        } else {
            throw new IOException("Printer not connected");
        }
    }

    public void printSelfTestPage(Instruction instruction) {
        try {
            // Sent with the 500 ms default and no callback; a not-connected error is only logged.
            print(new SelfTestCmd(instruction).getBytes(), null);
        } catch (IOException e) {
            KLog.e("Printer", e);
        }
    }

    public void printWithOrderTracking(byte[] data, long orderID, PrinterResponse<PrintStatus> callback) throws IOException {
        if (this.oneTicketOneControl == null) {
            throw new IllegalStateException("OneTicketOneControl not initialized");
        }

        // Tracking and PrintStatus reporting for orderID are handled by OneTicketOneControl.
        oneTicketOneControl.print(data, orderID, callback);
    }

    public void printWithOrderTracking(byte[] data, PrinterResponse<PrintStatus> callback) throws IOException {
        if (this.oneTicketOneControl == null) {
            throw new IllegalStateException("OneTicketOneControl not initialized");
        }

        oneTicketOneControl.print(data, callback);

    }

    public void recognizeCmdSet(final RecognizeCmdSetCallback callback) {
        // The probe order defines the index meaning (TSPL 0, CPCL 1, ESC 2, ZPL 3), which
        // setCmdSetType(int) decodes.
        List<byte[]> cmds = new ArrayList<>();
        cmds.add(Tspl.getPrinterStatusBytes());
        cmds.add(Cpcl.getPrinterStatusBytes());
        cmds.add(Esc.getPrinterStatusBytes());
        cmds.add(Zpl.getPrinterStatusBytes());
        recCmdSet(cmds, 0, callback);
    }

    /**
     * Takes effect at the next drop. A count of 0 means a drop is never retried, because 0 > 0
     * fails in the listener checks.
     */
    public void setAutoReConnect(boolean autoReconnect, int autoReconnectCount) {
        this.autoReconnect = autoReconnect;
        this.autoReconnectCount = autoReconnectCount;
    }

    public void setCmdSetType(int cmdTypeInt) {
        Instruction cmd = Instruction.UNKNOWN;
        // Any other index, such as -1 from recCmdSet, leaves UNKNOWN.
        switch (cmdTypeInt) {
            case 0:
                cmd = Instruction.TSC;
                break;
            case 1:
                cmd = Instruction.CPCL;
                break;
            case 2:
                cmd = Instruction.ESC;
                break;
            case 3:
                cmd = Instruction.ZPL;
                break;
        }
        setCmdSetType(cmd);
    }

    public void setCmdSetType(Instruction type) {
        cmdSetType = type;
    }

    public void setPrinterReadDataListener(PrinterReadDataListener listener) {
        printerReadDataListener = listener;
    }
}
