/*
 * Connects a Flutter app to printers and prints one rendered image per job. Dart calls on the
 * methods channel are dispatched by onMethodCall, and most Bluetooth calls run only after
 * checkBluePermission's PermissionX request succeeds. Connection progress is pushed as integers on
 * the state event channel, and stateId keeps the latest value. Every print path first turns a
 * layout map or a base64 image string into one bitmap with generatePrintImage, which builds an
 * off-screen view tree in getPrintView, measures it and draws it on white. printModel prefers the
 * first USB printer found and falls back to the connected Bluetooth printer; other entry points
 * print over TCP, through IminPrintUtils or through the PrinterSdk line API. The device list,
 * printer handles and view fields are shared on the plugin instance, so connect needs a scan or
 * autoConnect to have filled allGeneralPrinters first.
 */
package com.tortarel.justerp.overseas.bluetooth

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.print.PrintAttributes
import android.print.PrintManager
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.NonNull
import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.easysocket.EasySocket
import com.easysocket.config.DefaultMessageProtocol
import com.easysocket.config.EasySocketOptions
import com.easysocket.entity.SocketAddress
import com.prideza.sdk2.command.Cpcl
import com.prideza.sdk2.command.Esc
import com.prideza.sdk2.command.Zpl
import com.prideza.sdk2.command.zpl.BitmapDataFormat
import com.google.zxing.BarcodeFormat
import com.galvedex.printerlib.IminPrintUtils
import com.galvedex.printerlib.util.LogUtils
import com.beldetra.pda.utils.printer.impl.TsplCommand
import com.tortarel.justerp.overseas.bluetooth.systemPrint.ImagePrintAdapter
import com.tortarel.justerp.overseas.bluetooth.systemPrint.UsbPrinter
import com.tortarel.justerp.overseas.bluetooth.systemPrint.UsbPrinterDevice
import com.king.zxing.util.CodeUtils
import com.permissionx.guolindev.PermissionX
import com.sunmi.printerx.PrinterSdk
import com.sunmi.printerx.PrinterSdk.Printer
import com.sunmi.printerx.api.LineApi
import com.sunmi.printerx.api.PrintResult
import com.sunmi.printerx.enums.Align
import com.sunmi.printerx.enums.ImageAlgorithm
import com.sunmi.printerx.style.BaseStyle
import com.sunmi.printerx.style.BitmapStyle

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

import java.lang.reflect.Method

/** BluetoothPrintPlugin */
class BluetoothPrintPlugin : FlutterPlugin, MethodCallHandler, ActivityAware {
    /// 通讯频道
    internal var channel: MethodChannel? = null
    /**
     * Host activity, used as the context for views, toasts, preferences, USB and receivers. It is
     * null between detach and reattach, so calls that use mActivity!! throw then and those using
     * ?. quietly do nothing.
     */
    internal var mActivity: Activity? = null

    /// 状态流
    private var streamHandler: MyStreamHandler? = null

    /**
     * Last connection state: -2 until any attempt, 0 while connecting, 1 once GeneralPrinter
     * reports success, and -1 after a failure, a missing match, disconnect or close. getState
     * returns it raw, and isConnected compares it to 1.
     */
    private var stateId: Int = -2

    /**
     * Bluetooth devices that connect() can choose from: bonded ones added by each scan or
     * autoConnect, plus named devices found by discovery. Entries are appended and never removed,
     * so one device can appear many times; lookups take the first whose address matches.
     */
    private var allGeneralPrinters = ArrayList<BluetoothDevice>()

    /**
     * Root of the off-screen print page; getPrintView replaces it on each render and clearView
     * empties and drops it.
     */
    private var frameLayout: FrameLayout? = null

    /**
     * Vertical column that holds one child per print model; it lives inside frameLayout and shares
     * its lifetime.
     */
    private var rootLinearLayout: LinearLayout? = null

    /**
     * Holds the Dart side's event sink while it listens. Every state push goes through
     * sink?.success, so events sent before onListen or after onCancel are dropped without error.
     */
    class MyStreamHandler : EventChannel.StreamHandler {
        var sink: EventChannel.EventSink? = null

        override fun onListen(arguments: Any?, sink: EventChannel.EventSink?) {
            this.sink = sink

        }

        override fun onCancel(arguments: Any?) {
            this.sink = null
        }
    }

    /**
     * Registers the method handler and the state stream on the engine's Dart executor. The handler
     * is kept in streamHandler because connection callbacks later reach the sink through it.
     */
    override fun onAttachedToEngine(@NonNull flutterPluginBinding: FlutterPluginBinding) {
        // 通讯频道
        channel = MethodChannel(flutterPluginBinding.flutterEngine.dartExecutor,
                "com.tortarel/bluetooth_print/methods")
        channel!!.setMethodCallHandler(this)

        // 状态流
        val stateChannel = EventChannel(flutterPluginBinding.flutterEngine.dartExecutor,
                "com.tortarel/bluetooth_print/state")

        streamHandler = MyStreamHandler()
        stateChannel.setStreamHandler(streamHandler)

    }

    /**
     * Both attach paths store the current activity, since it may be a new instance after a
     * configuration change.
     */
    override fun onAttachedToActivity(activityPluginBinding: ActivityPluginBinding) {
        mActivity = activityPluginBinding.activity
    }

    override fun onReattachedToActivityForConfigChanges(activityPluginBinding: ActivityPluginBinding) {
        mActivity = activityPluginBinding.activity
    }

    /**
     * Until an activity attaches again, calls that need mActivity either throw on !! or are
     * skipped through ?.
     */
    override fun onDetachedFromActivityForConfigChanges() {
        mActivity = null
    }

    override fun onDetachedFromActivity() {
        mActivity = null
    }

    /**
     * Dispatches each Dart call by name. Calls that go through checkBluePermission run only after
     * every permission is granted; otherwise Dart gets error 403. Unknown names fall into the
     * empty else branch, and their result is never answered.
     */
    override fun onMethodCall(call: MethodCall, result: Result) {
        Log.i("PrinterLog", "" + call.method)

        when (call.method) {

            /// 自动连接
            "autoConnect" -> {
                val permissionCallback = object : PermissionCallback {
                    override fun onGrant() {
                        // The unchecked cast expects a map or null; a null config or one without
                        // uuid gets error 400 from autoConnect.
                        autoConnect(call.arguments as HashMap<String, Any>?, result)
                    }
                }
                checkBluePermission(permissionCallback, result)
            }

            /// 扫描
            "startScan" -> {
                // Arguments must be a list of at least two entries, because scanPrinter logs
                // element 1. Devices arrive later as separate ScanResult calls, not in this
                // result.
                val scanArguments = call.arguments as ArrayList<Any>
                val permissionCallback = object : PermissionCallback {
                    override fun onGrant() {
                        scanPrinter(scanArguments, result)
                        result.success(null)
                    }
                }
                checkBluePermission(permissionCallback, result)
            }

            /// 停止扫描
            "stopScan" -> {
                val permissionCallback = object : PermissionCallback {
                    override fun onGrant() {
                        stopScan()
                        result.success(null)
                    }
                }
                checkBluePermission(permissionCallback, result)
            }

            /// 连接
            "connect" -> {
                val permissionCallback = object : PermissionCallback {
                    override fun onGrant() {
                        connect(call.arguments as HashMap<String, Any>?, result)
                    }
                }
                checkBluePermission(permissionCallback, result)
            }

            /// 断开连接
            "disconnect" -> {
                // No permission check here: disconnect only releases handles the plugin already
                // holds.
                disconnect()
                result.success(null)
            }

            /// 打印
            "printModel" -> {
                try {
                    // printModel answers result from its own thread; this catch only sees errors
                    // raised before that thread starts.
                    printModel(call.arguments as List<Any>?,result)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "printModelByIP" -> {
                try {
                    // Runs on a new thread because rendering may block on image loads. The catch
                    // covers only starting the thread, not failures inside printModelWithTcp.
                    Thread {
                        printModelWithTcp(call.arguments as List<Any>?, result)
                    }.start()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            "printModelByInIMIN" -> {
                // This result is not answered along this path; Dart learns the outcome from a
                // later printComplete call on the channel.
                initInIMINPrinter(call, result)
            }

            "printModelByInSunmi" -> {
                initInSunmiPrinter(call, result)
            }

            "close" -> {
                val permissionCallback = object : PermissionCallback {
                    override fun onGrant() {
                        close()
                        result.success(null)
                    }
                }
                checkBluePermission(permissionCallback, result)
            }

            "isConnected" -> {
                isConnected(result)
            }

            "getState" -> {
                // Answers -2 if no connection has been attempted yet.
                result.success(stateId)
            }

            "hasUsbPrinter" -> {
                // Answers true when UsbPrinter discovers at least one printer; it needs an
                // attached activity.
                hasUsbPrinter(result)
            }

            else -> {}
        }
    }

    /**
     * Run by checkBluePermission only after PermissionX reports that every requested permission
     * was granted.
     */
    interface PermissionCallback {
        /** 通过权限 */
        fun onGrant()
    }

    /**
     * 检测蓝牙权限是否已授予
     */
    fun checkBluePermission(callback: PermissionCallback, result: Result){

        val permissions: ArrayList<String> = ArrayList()

        // Fine location, BLUETOOTH and BLUETOOTH_ADMIN are always requested. On API 31 (S) and
        // later, BLUETOOTH_SCAN and BLUETOOTH_CONNECT are added, because they are runtime
        // permissions there.
        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)

        permissions.add(Manifest.permission.BLUETOOTH)
        permissions.add(Manifest.permission.BLUETOOTH_ADMIN)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            permissions.add(Manifest.permission.BLUETOOTH_SCAN)
            permissions.add(Manifest.permission.BLUETOOTH_CONNECT)
        }
        // With no activity attached nothing is requested, so neither the callback nor result is
        // ever called. The activity must be a FragmentActivity, or the cast throws.
        mActivity?.let {
            PermissionX.init(it as FragmentActivity)
                    .permissions(permissions)
                    .request { allGranted, _, deniedList ->
                        if (allGranted) {
                            callback.onGrant()
                        } else {
                            Toast.makeText(
                                    mActivity,
                                    "These permissions are denied: $deniedList",
                                    Toast.LENGTH_LONG
                            ).show()
                            // On denial the caller gets error 403 with the denied list, and
                            // onGrant never runs.
                            result.error("403", "These permissions are denied: $deniedList", null)
                        }
                    }
        }
    }

    fun isConnected(result: Result) {

        // Only state 1 counts as connected; the connecting state 0 answers false.
        val connect = (stateId == 1)
        result.success(connect)
    }

    /**
     * Connects to a bonded device whose address equals the uuid in config. result gets null at
     * once, and progress goes to the state stream: 0 on start, then 1 or -1 from the
     * GeneralPrinter callbacks, or -1 at once when nothing matches. A missing config or uuid key
     * gives error 400.
     */
    fun autoConnect(config: HashMap<String, Any>?, result: Result) {
        Log.i("PrinterLog", "自动连接打印机信息：$config")

        /// 连接
        if (config != null && config.containsKey("uuid")) {

            val uuid = config["uuid"] as String

            // 获取已配对的蓝牙设备
            val bondedDevices = BluetoothAdapter.getDefaultAdapter().bondedDevices

            // With no bonded devices nothing is sent on the stream and stateId is unchanged, yet
            // result still gets success. Each call appends the bonded set again, which is how a
            // later connect() can find these devices.
            if(bondedDevices.isNotEmpty()) {
                this.allGeneralPrinters.addAll(bondedDevices)

                val matchedDevice = allGeneralPrinters.firstOrNull { e ->
                    e.address == uuid
                }

                matchedDevice?.let {
                    // stateId and event 0 are set on the calling thread. The connect callbacks may
                    // come from another thread, so they post their sink events to the UI thread
                    // and set stateId directly.
                    stateId = 0
                    streamHandler?.sink?.success(0)


                    val printer = GeneralPrinter(matchedDevice)
                    // Stored before connecting, so disconnect, printing and the bond receiver can
                    // reach the printer while the connection is still pending.
                    connectedGeneralPrinter = printer
                    printer.connectPrinter(
                            {
                                mActivity?.runOnUiThread {
                                    streamHandler?.sink?.success(1)
                                }
                                stateId = 1
                            }, {
                        mActivity?.runOnUiThread {
                            streamHandler?.sink?.success(-1)
                        }
                        stateId = -1
                    })

                } ?: run {
                    mActivity?.runOnUiThread {
                        streamHandler?.sink?.success(-1)
                    }
                    stateId = -1
                }

            }
            // The connection's progress goes to the state stream.
            result.success(null)

        } else {
            result.error("400", "", config?.toString())
        }
    }

    fun scanPrinter(arguments: ArrayList<Any>, result: Result) {
        // Only index 1 of arguments is read, and only for logging; the scan itself takes no
        // filter.
        Log.i("PrinterLog", "" + arguments[1])

        // 蓝牙打印机扫描
        bluetoothScan()
    }

    /** 停止扫描 */
    fun stopScan() {
        // Assumes the device has a Bluetooth adapter; getDefaultAdapter returns null when there is
        // none.
        val adapter = BluetoothAdapter.getDefaultAdapter()
        if (adapter.isDiscovering) {
            adapter.cancelDiscovery()
        }
    }

    /**
     * Releases every printer handle the plugin may hold — PrinterSdk, IminPrintUtils and the
     * Bluetooth GeneralPrinter — then sets stateId to -1 and pushes -1 on the stream.
     */
    fun disconnect() {
        PrinterSdk.getInstance().destroy()
        inSunmiPrinter = null

        inIMINPrinter?.disConnectDevices()
        inIMINPrinter = null

        connectedGeneralPrinter?.finish()
        connectedGeneralPrinter = null
        stateId = -1
        streamHandler?.sink?.success(-1)
    }

    fun close() {
        // Same teardown as disconnect, after stopping any Bluetooth discovery in progress.
        stopScan()
        PrinterSdk.getInstance().destroy()
        inSunmiPrinter = null

        inIMINPrinter?.disConnectDevices()
        inIMINPrinter = null

        connectedGeneralPrinter?.finish()
        connectedGeneralPrinter = null
        stateId = -1
        streamHandler?.sink?.success(-1)
    }
    
    /**
     * Looks up uuid only in allGeneralPrinters, so a scan or autoConnect must have run first;
     * otherwise the stream gets -1. result gets null at once, and progress goes to the stream as
     * in autoConnect.
     */
    fun connect(config: HashMap<String, Any>?, result: Result) {

            /// 连接
            if (config != null && config.containsKey("uuid")) {

                val uuid = config["uuid"] as String

                val matchedDevice = allGeneralPrinters.firstOrNull { e ->
                    e.address == uuid
                }

                matchedDevice?.let {
                    stateId = 0
                    streamHandler?.sink?.success(0)

                    this.connectedGeneralPrinter = GeneralPrinter(matchedDevice)
                    // An unbonded device is first paired through createBond, found by reflection.
                    // The connection is then made by the ACTION_BOND_STATE_CHANGED branch of the
                    // receiver from setupBluetoothReceiver, which exists only after a scan;
                    // stateId stays 0 until then.
                    if (BluetoothDevice.BOND_NONE == matchedDevice.bondState) {
                        try {
                            val createBond: Method = BluetoothDevice::class.java.getMethod("createBond")

                            createBond.invoke(matchedDevice)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    } else {
                        // For a bonded or bonding device the connection starts at once, with the
                        // same callbacks as autoConnect: 1 on success, -1 on failure.
                        connectedGeneralPrinter?.connectPrinter(
                                {
                                    mActivity?.runOnUiThread {
                                        streamHandler?.sink?.success(1)
                                    }
                                    stateId = 1
                                }, {
                            mActivity?.runOnUiThread {
                                streamHandler?.sink?.success(-1)
                            }
                            stateId = -1
                        })
                    }
                } ?: run {
                    mActivity?.runOnUiThread {
                        streamHandler?.sink?.success(-1)
                    }
                    stateId = -1
                }
                // The connection's progress goes to the state stream.
                result.success(null)

        } else {
            result.error("400", "", config?.toString())
        }
    }

    /**
     * The Bluetooth printer chosen by connect or autoConnect. printModel uses it only when no USB
     * printer is found, and the Sunmi command path writes to it too.
     */
    private var connectedGeneralPrinter: GeneralPrinter? = null

    /**
     * Set by PrinterSdk's onDefPrinter callback and reused by later printModelByInSunmi calls
     * until disconnect or close.
     */
    private var inSunmiPrinter: Printer? = null

    /**
     * Created on the first printModelByInIMIN call and kept until disconnect or close.
     */
    private var inIMINPrinter: IminPrintUtils? = null

    /**
     * Arguments are read by position: 1 layout map, 2 base64 string, 3 cut flag, 4 imageSize text;
     * index 0 is not read. All work runs on a new thread, so rendering and image loading stay off
     * the main thread. If any USB printer is discovered it is used; otherwise a connected
     * Bluetooth printer prints; otherwise nothing is printed.
     */
    fun printModel(arguments: List<Any>?,result: MethodChannel.Result) {

        Thread {
            try {
                // A null argument list or a missing flag makes this cast throw; the finally block
                // still tells Dart the call finished.
                val cutAfterPrinting = arguments?.get(3) as Boolean

                val bitmap = generatePrintImage(
                        arguments?.get(1) as HashMap<String, Any>?,
                        arguments?.get(2) as String?,
                    result
                )

                val imageSize = arguments?.get(4) as? String

                // Requires an attached activity; a null mActivity throws here.
                val printer = UsbPrinter(mActivity!!)

                // 获取所有打印机
                val printerDevices = printer.discoverPrinters()

                when {
                    printerDevices.isNotEmpty() -> {
                        // USB 打印

                        sendUsbImage(
                                printer,
                                bitmap,
                                printerDevices,
                                cutAfterPrinting,
                                imageSize
                        )
                    }

                    connectedGeneralPrinter != null -> {
                        // 蓝牙打印

                        printModelWithGeneralManner(
                                bitmap,
                                cutAfterPrinting,
                                imageSize,
                            result
                        )
                    }
                    else -> {}
                }
            } finally {
                // Dart hears the print is done, on the main thread, whichever way it ended.
                Handler(Looper.getMainLooper()).post { result.success(null) }
            }
        }.start()
    }

    /**
     * Arguments by position: 0 ip, 1 port, 2 layout, 3 base64 string, 4 cut flag. A missing port
     * becomes 9100 and a missing cut flag false. It runs on its own thread from onMethodCall and
     * does not answer result itself.
     */
    @Suppress("DEPRECATION")
    fun printModelWithTcp(arguments: List<Any>?,result: MethodChannel.Result) {
        val ip = arguments?.get(0) as String?
        val port = arguments?.get(1) as Int?
        val generalIp = ip ?: ""
        val generalPort = port ?: 9100

        val cutAfterPrinting = arguments?.get(4) as Boolean? ?: false

        val bitmap = generatePrintImage(
                arguments?.get(2) as HashMap<String, Any>?, arguments?.get(3) as String? , result
        )

        val mEasySocketOptions = EasySocketOptions.Builder()
                 .setSocketAddress(SocketAddress(generalIp, generalPort)) //socket address
                 .setReaderProtocol(DefaultMessageProtocol()) // read protocol
                 .setReconnectionManager(SocketReConnection())
                 .build()

        try {
            // Any earlier socket connection is torn down before a new one is made; an exception
            // from this teardown is ignored.
            EasySocket.getInstance().destroyConnection()
        }catch (e: Exception) {

        }
        EasySocket.getInstance().createConnection(mEasySocketOptions, mActivity)
        // Printing over the socket is left to PrintModelSocketListener, which receives the
        // rendered bitmap, the cut flag and this plugin.
        EasySocket.getInstance().subscribeSocketAction (PrintModelSocketListener(bitmap, cutAfterPrinting, this))
    }

    // 初始化 iMin 打印机，延迟后打印
    fun initInIMINPrinter(call: MethodCall, result: MethodChannel.Result) {
        // The printer helper is created and initialised only on the first call; later calls reuse
        // it. The 3000 ms delay runs on every call, not only the first.
        if (inIMINPrinter==null) {
            inIMINPrinter = IminPrintUtils.getInstance(mActivity)
            inIMINPrinter?.setInitIminPrinter(true)
            IminPrintUtils.setIsOpenLog(1)
        }

        // Rendered on its own thread, where Glide may block to load a picture.
        Handler(Looper.getMainLooper()).postDelayed({
            Thread{
                printInIMINData(call.arguments as List<Any>?,result)
            }.start()
        }, 3000)
    }
    /**
     * Arguments by position: 0 layout, 1 base64 string, 2 command flag. Printing runs inside the
     * printer buffer: enter, add the bitmap, commit with a callback, exit, then cut. The commit
     * callback sends printComplete true for code 0 and false otherwise, and clears the shared
     * views. Exceptions are swallowed, and a null bitmap means no printComplete at all.
     */
    fun printInIMINData(arguments: List<Any>?,result: MethodChannel.Result) {

        try {

            mActivity?.runOnUiThread { Toast.makeText(mActivity,"",Toast.LENGTH_LONG).show() }

            inIMINPrinter?.enterPrinterBuffer(false)
            val isCommonCommand = arguments?.get(2) as Boolean
            val bitmap = generatePrintImage(
                arguments?.get(0) as HashMap<String, Any>?,
                arguments?.get(1) as String?,
                result
            )
            if (bitmap!=null) {
                inIMINPrinter?.printSingleBitmap(bitmap,1)
                // The bitmap is recycled as soon as printSingleBitmap has taken it, before the
                // buffer is committed.
                bitmap.recycle()
                inIMINPrinter?.commitPrinterBuffer { resultCode ->
                    mActivity?.apply {

                        this.runOnUiThread { Toast.makeText(this,"PrintResult: $resultCode",Toast.LENGTH_LONG).show() }

                        if (resultCode==0) {

                            this.runOnUiThread {
                                clearView()
                                channel?.invokeMethod("printComplete", true)
                            }
                        } else {
                            this.runOnUiThread {
                                clearView()
                                channel?.invokeMethod("printComplete", false)
                            }
                        }
                    }
                }
                inIMINPrinter?.exitPrinterBuffer(true)
                inIMINPrinter?.partialCutPaper()
            }
            val cmdList = byteArrayOf()

            if(isCommonCommand) {
                inIMINPrinter?.let {
                    // Bytes are widened to unsigned ints for sendCommonCmd, so a byte of -1
                    // becomes 255 instead of a negative int.
                    val cmd = ArrayList<Int>(cmdList.size)
                    for (i in 0 until cmdList.size) {
                        cmd.add(java.lang.Byte.toUnsignedInt(cmdList[i]))
                    }
                    it.sendCommonCmd(cmd.toIntArray())
                }
            }

        }catch (e: Exception){

        }
    }

    /**
     * The first call asks PrinterSdk for the default printer asynchronously and prints once
     * onDefPrinter delivers it; later calls print at once with the stored printer. onPrinters is
     * ignored, so if onDefPrinter never fires nothing prints.
     */
    fun initInSunmiPrinter(call: MethodCall, result: MethodChannel.Result) {

        if(inSunmiPrinter == null) {

            PrinterSdk.getInstance().getPrinter(
                    mActivity,
                    object : PrinterSdk.PrinterListen {
                        override fun onDefPrinter(printer: Printer?) {
                            inSunmiPrinter = printer

                            Thread{
                                printInSunmiData(call.arguments as List<Any>?,result)
                            }.start()

                        }

                        override fun onPrinters(printers: MutableList<Printer>?) {

                        }
                    }
            )
        } else {
            Thread{
                printInSunmiData(call.arguments as List<Any>?,result)
            }.start()

        }
    }

    /**
     * Arguments as in printInIMINData: 0 layout, 1 base64 string, 2 drawer flag. Lines are queued
     * in transaction mode and submitted by printTrans, whose callback sends printComplete true for
     * code 0 and false otherwise. A missing printer or line API is only logged, and later calls
     * are skipped through ?.; any exception is swallowed.
     */
    fun printInSunmiData(arguments: List<Any>?,result: MethodChannel.Result) {

        try {
            if (inSunmiPrinter == null) {
                LogUtils.e("","inSunmiPrinter = null")
            }
            val lineApi: LineApi? =inSunmiPrinter?.lineApi()
            if (lineApi == null) {
                LogUtils.e("","lineApi = null")
            }
            lineApi?.initLine(BaseStyle.getStyle())
            lineApi?.enableTransMode(true)

            val isCommonCommand = arguments?.get(2) as Boolean
            val bitmap = generatePrintImage(
                arguments?.get(0) as HashMap<String, Any>?,
                arguments?.get(1) as String?,
                result
            )

            if (bitmap!=null) {
                // Every strip is printed left aligned, with dithering to turn the colour image
                // into dots.
                val bitmapStyle = BitmapStyle.getStyle()
                bitmapStyle.setAlign(Align.LEFT)
                bitmapStyle.setAlgorithm(ImageAlgorithm.DITHERING)
                inSunmiPrinter?.lineApi()?.apply {

                    val bitmapWidth = bitmap.width

                    val bitmapHeight = bitmap.height

                    // The image is cut into strips of at most 255 rows, each printed as its own
                    // bitmap. A 600-row image gives strips starting at 0, 255 and 510, with
                    // heights 255, 255 and 90.
                    var y = 0

                    // 按 255 像素高度分段打印
                    val sliceH = 255
                    while (y < bitmapHeight) {

                        val endY = minOf(y + sliceH, bitmapHeight)
                        val sliceHeight = endY - y

                        val currentBitmap = Bitmap.createBitmap(bitmap, 0, y, bitmapWidth, sliceHeight)
                        this.printBitmap(
                                currentBitmap,
                                bitmapStyle
                        )
                        y += sliceH
                        currentBitmap.recycle()

                    }
                }
                bitmap.recycle()
                lineApi?.autoOut()
            } else {
                LogUtils.e("","bitmap = null")

            }

            // When the flag is set, the cash drawer is opened with failures ignored, and the fixed
            // byte arrays go to the command API and to the Bluetooth printer if one is connected.
            if (isCommonCommand ) {

                try {
                    inSunmiPrinter?.cashDrawerApi()?.open(null)
                } catch (e: Exception) {
                }
                val cmdStart = byteArrayOf()
                inSunmiPrinter?.commandApi()?.sendEscCommand(cmdStart)

                val cmdStop = byteArrayOf()
                inSunmiPrinter?.commandApi()?.sendEscCommand(cmdStop)
                val cmdString = byteArrayOf()
                connectedGeneralPrinter?.printUnicode(cmdString)
            }

            lineApi?.printTrans(object : PrintResult {
                override fun onResult(resultCode: Int, message: String?) {
                    if (resultCode==0) {
                        mActivity?.apply {
                            this.runOnUiThread {
                                clearView()
                                channel?.invokeMethod("printComplete", true)
                            }
                        }
                    } else {
                        mActivity?.apply {
                            this.runOnUiThread {
                                clearView()
                                channel?.invokeMethod("printComplete", false)
                            }
                        }
                    }

                }
            })
            // Transaction mode is switched off right after printTrans is queued; the outcome
            // arrives later through the PrintResult callback.
            lineApi?.enableTransMode(false)
        } catch (e: Exception) {
        }
    }

    /**
     * Sends one bitmap to the Bluetooth printer. An empty size sends a single TSPL label of width
     * 100, height 150 and gap 3; a null or other size sends 255-row slices converted by
     * Utils.decodeBitmap. Either way the bitmap is then recycled and the end and partial-cut bytes
     * follow. The cut flag adds further writes even when the bitmap is null.
     */
    fun printModelWithGeneralManner(bit: Bitmap?, cutAfterPrinting: Boolean, size: String?,result: MethodChannel.Result) {
        bit?.let {

            if(size == "") {

                val tsplBytes = TsplCommand.Builder()
                        .width(100)
                        .height(150)
                        .gap(3)
                        .build()
                        .buildPrintBitmapCommand(it)

                tsplBytes?.let {
                    connectedGeneralPrinter?.printUnicode(tsplBytes)
                }
            } else {

                // Slices keep the full width, so a 600-row image goes out as three writes of 255,
                // 255 and 90 rows. A slice whose conversion returns null is skipped.
                val width = it.width

                val height = it.height

                var startY = 0
                val sliceHeight = 255
                while (startY < height) {
                    val endY = minOf(startY + sliceHeight, height)

                    val currentLayoutHeight = endY - startY
                    val currentBitmap = Bitmap.createBitmap(it, 0, startY, width, currentLayoutHeight)

                    val sliceBytes = Utils.decodeBitmap(currentBitmap)

                    sliceBytes?.let {
                        connectedGeneralPrinter?.printUnicode(sliceBytes)
                    }

                    startY += sliceHeight
                    currentBitmap.recycle()
                }
            }

            it.recycle()
            val endCommand = byteArrayOf()
             connectedGeneralPrinter?.printUnicode(endCommand)

            val partialCutCommand = byteArrayOf(0x1B, 0x69)
            connectedGeneralPrinter?.printUnicode(partialCutCommand)
        }

        if (cutAfterPrinting) {
            run {

                val cmdStart = byteArrayOf()
                connectedGeneralPrinter?.printUnicode(cmdStart)
                val cmdL01 = byteArrayOf()
                connectedGeneralPrinter?.printUnicode(cmdL01)

                val cmdStop = byteArrayOf()
                connectedGeneralPrinter?.printUnicode(cmdStop)

            }

        }
    }

    /**
     * Prints to the first discovered USB printer. In the endpoint search, break leaves only the
     * endpoint loop, so a later interface with a bulk OUT endpoint replaces an earlier one. The
     * interface is claimed with force, the data is written, and the finally block releases and
     * closes the connection.
     */
    fun sendUsbImage(usbPrinter: UsbPrinter, bit: Bitmap?, printerDevices: List<UsbPrinterDevice>, cutAfterPrinting: Boolean, size: String?) {

            val printerDevice: UsbDevice = printerDevices.first().device

            // 1. Get an interface for printer that you wanna use,
            var usbInterface: UsbInterface? = null
            var endPoint: UsbEndpoint? = null

            for (i in 0 until printerDevice.interfaceCount) {
                val intf: UsbInterface = printerDevice.getInterface(i)
                for (j in 0 until intf.endpointCount) {

                    val ep = intf.getEndpoint(j)

                    if (ep.type == UsbConstants.USB_ENDPOINT_XFER_BULK && ep.direction == UsbConstants.USB_DIR_OUT
                    ) {
                        usbInterface = intf
                        endPoint = ep
                        break
                    }
                }
            }

            // 2. Check usb permission
            if (!usbPrinter.hasPermission(printerDevice)) {
                // The permission answer is not awaited: this call prints nothing and leaves the
                // bitmap unrecycled, while printModel still reports completion.
                usbPrinter.requestPermission(printerDevice)
                return
            }

            usbInterface?.let {

                val usbManager = mActivity!!.getSystemService(Context.USB_SERVICE) as UsbManager // Ask for permission first!
                // openDevice returns null when the device cannot be opened, and the !! below then
                // throws before anything is claimed.
                val connection: UsbDeviceConnection? = usbManager.openDevice(printerDevice) // Get connection
                // 3. Claim usb interface
                // intf: the interface you got in step 1
                connection!!.claimInterface(it, true)

                // Format comes from size: null or empty sends ESC through sendEsc, and PostScript
                // hands the bitmap to the system print framework through ImagePrintAdapter. Other
                // non-empty values end in sendEsc. Each direct send recycles the bitmap
                // afterwards, while the PostScript branch leaves it for the adapter.
                try {
                    // 4. Send byte array to printer
                    bit?.let { bitmap->

                        if (size != null && size.isNotEmpty()) {
                            if (size == "") {
                                sendTspl(bitmap,connection,endPoint!!)
                                bitmap.recycle()
                            } else if (size == "") {
                                sendZpl(bitmap,connection,endPoint!!)
                                bitmap.recycle()
                            } else if (size == "") {
                                sendCpcl(bitmap,connection,endPoint!!)
                                bitmap.recycle()
                            } else if (size == "PostScript") {

                                // PrintManager.print opens the system print flow and returns
                                // before any page is printed.
                                val printManager = mActivity!!.getSystemService(Context.PRINT_SERVICE) as PrintManager

                                val printAdapter = ImagePrintAdapter(mActivity!!, bitmap)

                                printManager.print(

                                    "JShop print", printAdapter, PrintAttributes.Builder()
                                        .build()
                                )
                            } else {
                               if (size == "") {
                                   sendPcl(bitmap,connection,endPoint!!)
                                } else {
                                    sendEsc(bitmap,connection,endPoint!!)
                                }

                                bitmap.recycle()
                            }
                        } else {
                            sendEsc(bitmap,connection,endPoint!!)
                            bitmap.recycle()
                        }

                        val feedCommand = byteArrayOf()
                        connection.bulkTransfer(endPoint, feedCommand, 4, 1000)
                        val endCommand = byteArrayOf()
                        connection.bulkTransfer(endPoint, endCommand, 2,1000)
                    }


                    if (cutAfterPrinting) {

                        val x = byteArrayOf()
                        connection.bulkTransfer(endPoint, x, 5, 1000)

                        val y = byteArrayOf()
                        connection.bulkTransfer(endPoint, y, 5, 1000)
                        connection.bulkTransfer(endPoint, y, 5,1000)

                    }
                } finally {
                    // The printer is let go once the page is sent, or the sending failed.
                    connection.releaseInterface(it)
                    connection.close()
                }
            }
    }

    /**
     * 原版ESC指令
     */
    fun sendEsc(
        bitmap: Bitmap,
        connection: UsbDeviceConnection,
        endPoint: UsbEndpoint
    ) {
        Log.d("", "bitmapWidth=" + bitmap.width + "  bitmapHeight=" + bitmap.height)

        // Builds the whole ESC job in memory — initialise, the bitmap, one line feed — before any
        // byte is sent.
        val printer = Esc()
        printer.initPrinter()
        printer.addBitmap(bitmap, true)
        printer.printAndFeedBackLines(1)
        val dataToSend = printer.bytes

        // The job goes out in 64-byte bulk transfers with a 60 s timeout each; a 150-byte job is
        // sent as 64, 64 and 22 bytes at offsets 0, 64 and 128. Results are only logged, so a
        // short or failed write does not stop the loop.
        val chunkSize = 64
        for (i in dataToSend.indices step chunkSize) {
            val transferSize = minOf(chunkSize, dataToSend.size - i)
            val transferred: Int = connection.bulkTransfer(endPoint, dataToSend, i, transferSize, 60000)
            Log.d("", "bulkTransfer result=$transferred")
        }
    }

    /**
     * PCL指令
     */
    fun sendPcl(
        bitmap: Bitmap,
        connection: UsbDeviceConnection,
        endPoint: UsbEndpoint
    ) {
        // Utils.bitmapToPcl builds the whole job, which is sent in the same 64-byte chunks as the
        // other formats.
        val dataToSend = Utils.bitmapToPcl(bitmap)

        val chunkSize = 64
        for (i in dataToSend.indices step chunkSize) {
            val transferSize = minOf(chunkSize, dataToSend.size - i)
            val transferred: Int = connection.bulkTransfer(endPoint, dataToSend, i, transferSize, 60000)
            Log.d("", "bulkTransfer result=$transferred")
        }
    }

    /**
     * ZPL指令
     */
    fun sendZpl(
        bitmap: Bitmap,
        connection: UsbDeviceConnection,
        endPoint: UsbEndpoint
    ) {
        // One ZPL page sized 100 by 150 holds the bitmap as ASCII data and is printed once. The
        // page must be ended before its bytes are read.
        val printer = Zpl()
        printer.pageBegin()

        printer.setSize(100, 150)
        printer.setCleanUpAfterPrint(true)
        printer.addBitmap(bitmap, BitmapDataFormat.ASCII, true)
        printer.setPrintCount(1)
        printer.pageEnd()
        val dataToSend = printer.bytes

        val chunkSize = 64
        for (i in dataToSend.indices step chunkSize) {
            val transferSize = minOf(chunkSize, dataToSend.size - i)
            val transferred: Int = connection.bulkTransfer(endPoint, dataToSend, i, transferSize, 60000)
            Log.d("", "bulkTransfer result=$transferred")
        }
    }

    fun sendCpcl(
        bitmap: Bitmap,
        connection: UsbDeviceConnection,
        endPoint: UsbEndpoint
    ){
        // The CPCL page is as tall and as wide as the bitmap, content is centred, and the bitmap
        // sits at 0,0.
        val printer = Cpcl()

        printer.addInitializePrinter(0, bitmap.height, 1)

        printer.addPagewidth(bitmap.width)

        printer.addJustification(Cpcl.ALIGNMENT.CENTER)

        printer.addBitmap(
            0,
            0,
            bitmap,
            false,
            true
        )
        printer.addPrint()
        val dataToSend = printer.bytes

        val chunkSize = 64
        for (i in dataToSend.indices step chunkSize) {
            val transferSize = minOf(chunkSize, dataToSend.size - i)
            val transferred: Int = connection.bulkTransfer(endPoint, dataToSend, i, transferSize, 60000)
            Log.d("", "bulkTransfer result=$transferred")
        }
    }

    fun sendTspl(
        bitmap: Bitmap,
        connection: UsbDeviceConnection,
        endPoint: UsbEndpoint
    ){
        // Uses the same TSPL label settings as the Bluetooth path: width 100, height 150, gap 3.
        val printer = TsplCommand.Builder()
            .width(100)
            .height(150)
            .gap(3)
            .build()
        val dataToSend = printer.buildPrintBitmapCommand(bitmap)
        val chunkSize = 64
        for (i in dataToSend.indices step chunkSize) {
            val transferSize = minOf(chunkSize, dataToSend.size - i)
            val transferred: Int = connection.bulkTransfer(endPoint, dataToSend, i, transferSize, 60000)
            Log.d("", "bulkTransfer result=$transferred")
        }
    }

    /** 扫描打印机 */
    fun bluetoothScan() {

        // 获取已配对的蓝牙设备
        val bondedDevices = BluetoothAdapter.getDefaultAdapter().bondedDevices

        // Bonded devices are reported first, each as a ScanResult call on the UI thread, with its
        // address as uuid and isStar false. They are appended to allGeneralPrinters again on every
        // scan.
        if(bondedDevices.isNotEmpty()) {
            // 已配对的打印机
            bondedDevices.forEach { bondedDevice ->
                this.allGeneralPrinters.add(bondedDevice)
                val device = mapOf("name" to bondedDevice.name,"uuid" to bondedDevice.address, "" to true, "isStar" to false)
                mActivity?.runOnUiThread {
                    channel?.invokeMethod("ScanResult", device)
                }

                Log.i("PrinterLog", "" + device)
            }
        }

        // The receiver is registered before discovery starts, so no ACTION_FOUND broadcast is
        // missed. A discovery already running is cancelled and started again.
        setupBluetoothReceiver()

        val bluetoothAdapter: BluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

        if (bluetoothAdapter.isDiscovering) {
            bluetoothAdapter.cancelDiscovery()
        }
        bluetoothAdapter.startDiscovery()

    }

    /**
     * The receiver from the latest scan, kept so the next setupBluetoothReceiver can unregister it
     * before registering another.
     */
    private var bluetoothReceiver: BroadcastReceiver? = null

    /// 初始化receiver的通知
    fun setupBluetoothReceiver() {
        // Two of the three registered broadcasts are acted on. ACTION_FOUND stores and reports
        // named devices, and ACTION_BOND_STATE_CHANGED completes a connect waiting on pairing.
        // ACTION_DISCOVERY_FINISHED matches neither branch.
        val mReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
                if (BluetoothDevice.ACTION_FOUND == action) {
                    // Discovery has found a device. Get the BluetoothDevice
                    // object and its info from the Intent.
                    val bluetoothDevice: BluetoothDevice? = intent.getParcelableExtra(
                        BluetoothDevice.EXTRA_DEVICE
                    )

                    bluetoothDevice?.let {

                        // Devices with a null or blank name are neither stored nor reported.
                        bluetoothDevice.name?.takeIf { name -> name.isNotBlank() }?.let { _ ->

                            allGeneralPrinters.add(bluetoothDevice)

                            val device = mapOf("name" to bluetoothDevice.name,"uuid" to bluetoothDevice.address, "" to true)
                            mActivity?.runOnUiThread {
                                channel?.invokeMethod("ScanResult", device)
                            }
                            Log.i("PrinterLog", "" + device)
                        }
                    }

                }
                // Only the printer being paired, once it is bonded.
                if (BluetoothDevice.ACTION_BOND_STATE_CHANGED == action
                        && intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.ERROR) == BluetoothDevice.BOND_BONDED
                        && intent.getParcelableExtra<BluetoothDevice>(BluetoothDevice.EXTRA_DEVICE)?.address == connectedGeneralPrinter?.printer?.address) {

                    // Same outcome as a direct connect: 1 on success, -1 on failure, each posted
                    // to the stream on the UI thread.
                    connectedGeneralPrinter?.connectPrinter(
                            {
                                mActivity?.runOnUiThread {
                                    streamHandler?.sink?.success(1)
                                }
                                stateId = 1
                            }, {
                        mActivity?.runOnUiThread {
                            streamHandler?.sink?.success(-1)
                        }
                        stateId = -1
                    })
                }
            }
        }
        val filter = IntentFilter(BluetoothDevice.ACTION_FOUND)
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED)
        // One receiver at a time: the one an earlier scan registered goes.
        bluetoothReceiver?.let { runCatching { mActivity?.unregisterReceiver(it) } }
        bluetoothReceiver = mReceiver
        // Registered on the activity and removed only when a later scan replaces it.
        mActivity?.registerReceiver(mReceiver,filter)

    }

    /**
     * 生成打印位图
     */
    fun generatePrintImage(layout: HashMap<String, Any>?,  data: String?,result: Result?): Bitmap? {
        // A layout map is rendered through getPrintView. Otherwise a non-empty string is decoded
        // by bitmapFromString. With neither, null is returned, and callers skip the image.
        var bitmap: Bitmap? = null

        if(layout != null) {

            // The layout width must arrive as a Double, or the cast below throws; it is the exact
            // page width in pixels.
            val models = layout["models"] as ArrayList<HashMap<String, Any>>?

            val width = layout["width"] as Double

            val printView = getPrintView( models,  width)
            // Bitmap size is the measured size of the view tree. A null view gives 0 by 0, which
            // Bitmap.createBitmap rejects with an exception.
            bitmap = Bitmap.createBitmap(
                printView?.width ?: 0, printView?.height ?: 0,
                Bitmap.Config.ARGB_8888
            )
            val canvas: Canvas = Canvas(bitmap)
            // White is painted first, so the areas the views leave undrawn are white rather than
            // transparent.
            canvas.drawColor(Color.WHITE)
            printView?.draw(canvas)
            // Children are removed after drawing, but frameLayout and rootLinearLayout stay set
            // until clearView or the next render.
            printView?.removeAllViews()

        } else if (data != null && data.isNotEmpty()) {
            bitmap = bitmapFromString(data)

        }

        return bitmap
    }

    fun bitmapFromString(data: String?): Bitmap? {
        // The string must contain base64 somewhere. The payload is whatever follows the last
        // comma, so data:image/png;base64,<payload> yields <payload>, and a string with no comma
        // is decoded whole. Data that is not an image makes decodeByteArray return null.
        if (data == null || !data.contains("base64")) {
            return null
        }
        val base64Array = data.split(",")
        val base64Data = base64Array[base64Array.size - 1]
        val decodeString = Base64.decode(base64Data, Base64.DEFAULT)
        return BitmapFactory.decodeByteArray(decodeString, 0, decodeString.size)
    }

    /** 获取列表打印视图 */
    fun getPrintView(models: ArrayList<HashMap<String, Any>>?, width: Double): FrameLayout? {

        // The page is a FrameLayout holding a vertical LinearLayout, with one child per model in
        // order; a cancel overlay, if any, is layered on top in the frame. Each model's left and
        // top become start and top margins in pixels. The frame is then measured at exactly width
        // pixels with open height and laid out at that size.
        frameLayout = mActivity?.let { activity ->
            FrameLayout(activity)
        }

        frameLayout?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        rootLinearLayout = LinearLayout(mActivity)
        rootLinearLayout?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        rootLinearLayout?.orientation = LinearLayout.VERTICAL


        // Created only when some model has CancelType; that model later supplies its text and
        // style.
        var strokeTextView: StrokeTextView? = null
        // 配布作废
        val isCancelType = models != null && models.any { e ->
             e["type"] == PrintContentType.CancelType.getType()
        }

        if (isCancelType) {
            mActivity?.let { activity ->
                strokeTextView = StrokeTextView(activity)
            }
        }

        if (models != null) {

            for (model in models) {

                // Every model needs Double values for type, left, top and align; a missing key or
                // another number type makes these casts throw.
                val containType = model["type"] as Double
                val left = model["left"] as Double
                var top = model["top"] as Double
                // The first model is pushed down to at least 15 px. indexOf compares maps by
                // content, so a later model equal to the first is adjusted too.
                if (top < 15.0 && models.indexOf(model) == 0) {
                    top = 15.0
                }
                val align = model["align"] as Double
                // Font size defaults to 12 when size is absent and is tripled into pixels, then
                // scaled by the stored bluetooth_font_scale when that is a positive Float. Size 10
                // with scale 1.5 gives 10 × 3 × 1.5 = 45 px.
                var fontSize = 12.0
                if(model.contains("size")) {
                    fontSize = model["size"] as Double
                }
                fontSize *= 3.0

                // 字体大小调节
                val sizeScale = getShared("bluetooth_font_scale", 0, true, "Float", "appConfig")
                // With no activity getShared returns a String, which the is Float check skips; a
                // stored 0 is skipped by the > 0 test.
                if(sizeScale != null) {
                    if (sizeScale is Float && sizeScale > 0) {
                        fontSize *= sizeScale
                    }
                }

                // Text and AppendText are built the same way: a full-width TextView with the
                // model's margins.
                if (containType == PrintContentType.Text.getType()) {

                    val rawTextString = model["value"] as String

                    // The key is spelled isBlod here; it must be present and Boolean.
                    val isBold = model["isBlod"] as Boolean

                    val fontFamily = if(model.containsKey("fontFamily")) {
                        model["fontFamily"] as String
                    } else {
                        null
                    }
                    val tv = createTextViewFromParam(rawTextString, isBold, fontFamily, fontSize, align)

                    val lp = createLayoutParams(left.toInt(), top.toInt())

                    rootLinearLayout?.addView(tv, lp)

                } else if (containType == PrintContentType.AppendText.getType()) {

                    val rawTextString = model["value"] as String

                    val isBold = model["isBlod"] as Boolean

                    val fontFamily = if(model.containsKey("fontFamily")) {
                        model["fontFamily"] as String
                    } else {
                        null
                    }
                    val tv = createTextViewFromParam(rawTextString,isBold, fontFamily, fontSize, align)

                    val params = createLayoutParams(left.toInt(), top.toInt())

                    rootLinearLayout?.addView(tv,params)
                } else if (containType == PrintContentType.QR.getType()) {
                    // 二维码
                    val value = model["value"] as String
                    // lineheight is the side length of the QR image in pixels.
                    val lineHeight = model["lineheight"] as Double
                    val viewWithParams = getQrView( value,  lineHeight,  left,  top,  align)
                    rootLinearLayout?.addView(viewWithParams.first,viewWithParams.second)
                } else if (containType == PrintContentType.BarCode.getType()) {
                    // 条形码
                    val value = model["value"] as String
                    val lineHeight = model["lineheight"] as Double

                    val viewWithParams = getBarCodeView( value,  lineHeight,  left,  top,  align)
                    rootLinearLayout?.addView(viewWithParams.first,viewWithParams.second)
                } else if (containType == PrintContentType.Img.getType()) {
                    // 图片
                    val source = model["value"] as String
                    val width = model["width"] as Double
                    val height = model["height"] as Double
                    val viewWithParams = getImageView( source,  width,  height,  left,  top,  align)

                    rootLinearLayout?.addView(viewWithParams.first,viewWithParams.second)
                } else if (containType == PrintContentType.RowCol.getType()) {
                    // colsAlign and colsWidthArr are read by column position. A width below 1
                    // after truncation drops that column, so widths [200.0, 0.0, 150.5] keep
                    // columns 0 and 2 at 200 and 150 px.
                    val aligns = model.get("colsAlign") as ArrayList<Double>

                    val widths = model.get("colsWidthArr") as ArrayList<Double>

                    var fontFamilyArr: ArrayList<String>? = null

                    // This key is FontFamily, with a capital F, unlike the single-text models.
                    // When present, it needs an entry for every text column index reached, or get
                    // throws.
                    if (model.containsKey("FontFamily")) {
                        fontFamilyArr = model["FontFamily"] as ArrayList<String>
                    }

                    widths.forEach { it.toDouble() }

                    val rowLayout = LinearLayout(mActivity)
                    rowLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                    rowLayout.orientation = LinearLayout.HORIZONTAL
                    val childNode = model["colsArr"]
                    // colsArr holds one model map per column and takes priority; without it, the
                    // plain strings in colsTextArr are laid out.
                    if (childNode != null) {

                        // 子节点Model
                        for ((index, entry) in (childNode as ArrayList<HashMap<String, Any>?>).withIndex()) {

                            // Null entries and entries without type are skipped, but they still
                            // use up an index, so widths and aligns stay matched to positions.
                            if (entry == null || !entry.containsKey("type")) {
                                continue
                            }
                            val argumentsType = entry["type"] as Double
                            val rawTextTypeString = entry["value"] as? String ?: ""
                            // 横行，描述同行或追加 模型描述相同，只是描述代表的含义
                            if (argumentsType == PrintContentType.Text.getType()
                                || argumentsType == PrintContentType.AppendText.getType()) {

                                if (widths[index].toInt() > 0) {

                                    val fontFamily = fontFamilyArr?.get(index)
                                    val desText = createTextViewFromParam(rawTextTypeString,false,fontFamily,fontSize,aligns[index])

                                    val horizontalParam = LinearLayout.LayoutParams(widths[index].toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
                                    rowLayout.addView(desText,horizontalParam)
                                }

                            } else if (argumentsType == PrintContentType.QR.getType()) {

                                // QR, barcode and image columns ignore colsWidthArr and use the
                                // row model's left, top and align for their own params.
                                val lineHeight = entry["lineheight"] as Double

                                val viewWithParams = getQrView( rawTextTypeString,  lineHeight,  left,  top,  align)
                                rowLayout.addView(viewWithParams.first,viewWithParams.second)
                                continue
                            } else if (argumentsType == PrintContentType.BarCode.getType()) {

                                val lineHeight = entry["lineheight"] as Double

                                val viewWithParams = getBarCodeView( rawTextTypeString,  lineHeight,  left,  top,  align)
                                rowLayout.addView(viewWithParams.first,viewWithParams.second)
                                continue
                            } else if (argumentsType == PrintContentType.Img.getType()) {

                                val width = entry["width"] as Double

                                val height = entry["height"] as Double
                                val viewWithParams = getImageView(
                                  rawTextTypeString,  width,  height,  left,  top,  align
                                )
                                rowLayout.addView(viewWithParams.first,viewWithParams.second)
                                continue
                            }
                        }

                    } else {

                        val cols = model["colsTextArr"] as ArrayList<String>

                        for ((index, col) in cols.withIndex()) {
                            if (widths[index].toInt()>0) {

                                val desText = TextView(mActivity)
                                desText.text = col

                                val fontFamily = fontFamilyArr?.get(index)
                                if (fontFamily != null && fontFamily.isNotBlank()) {
                                    getTypeface(fontFamily)?.let {
                                        desText.typeface = it
                                    }
                                }

                                desText.setTextColor(Color.BLACK)
                                desText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize.toFloat())

                                desText.gravity =
                                        if (aligns[index] == 0.0) Gravity.START
                                        else if (aligns[index] == 1.0) Gravity.CENTER
                                        else Gravity.END

                                val horizontalParam = LinearLayout.LayoutParams(widths[index].toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)

                                rowLayout.addView(desText,horizontalParam)
                            }
                        }

                    }

                    // 横向线性布局 的 左边距
                    val horiParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // The whole row is indented by left and pushed down by top, like single
                    // models.
                    horiParams.marginStart = left.toInt()
                    horiParams.topMargin = top.toInt()

                    rootLinearLayout?.addView(rowLayout,horiParams)

                } else if (containType == PrintContentType.CancelType.getType()) {

                    val desText = model["value"] as String
                    strokeTextView?.setTextValue(desText)
                    strokeTextView?.setTextColor(Color.WHITE)
                    // The overlay text is drawn white, bold, at 40 px, and rotated 45 degrees
                    // anticlockwise.
                    strokeTextView?.setTextSize(TypedValue.COMPLEX_UNIT_PX,40.0F)
                    strokeTextView?.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
                    strokeTextView?.rotation = -45.0F
                    strokeTextView?.gravity = Gravity.CENTER
                }
            }
        }

        frameLayout?.addView(rootLinearLayout)

        strokeTextView?.let { stv ->
            val stvParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

            // The overlay is shifted down 300 px, and its start margin is minus half the page
            // width; a width of 576 gives -288 px.
            stv.translationY = 300.0f

            stvParams.marginStart = (-(width/2)).toInt()

            frameLayout?.addView(stv,stvParams)
        }

        // 提供视图尺寸
        val specWidth = View.MeasureSpec.makeMeasureSpec(width.toInt(), View.MeasureSpec.EXACTLY)

        // UNSPECIFIED lets the frame grow to the total height of its rows, which becomes the
        // bitmap height.
        val specHeight = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

        frameLayout?.measure(if(specWidth != 0) specWidth else 1, specHeight)

        // layout must follow measure; without it the views keep zero bounds and draw nothing.
        frameLayout?.layout(0,0,frameLayout?.measuredWidth ?: 0, frameLayout?.measuredHeight ?: 0)


        return frameLayout
    }

    /** 获取图片视图 */
    fun getImageView(source: String, width: Double, height: Double, left: Double, top: Double, align: Double): Pair<ImageView, LinearLayout.LayoutParams> {

        // Glide's submit().get() blocks until the image loads, so this must run off the main
        // thread, where Glide refuses a blocking get. A failed load is logged and leaves an empty
        // ImageView, but the params still reserve width by height pixels with the given margins
        // and alignment.
        val imgView = ImageView(mActivity)

        mActivity?.let {
            if (!TextUtils.isEmpty(source)) {
                try {
                    val targetBitmap: Bitmap = Glide.with(it) // т.к. используется Glide 4, то при инициализации указываем объект Activity
                            .asBitmap() // указываем, что нужно вернуть Bitmap
                            .load(source) // адрес загрузки
                            .override(width.toInt(),height.toInt())
                            .submit() // запускаем загрузку
                            .get()

                    imgView.setImageBitmap(targetBitmap) // устанавливаем изображение
                    imgView.scaleType = ImageView.ScaleType.FIT_XY

                } catch (e: Exception) {
                    Log.e("PrinterLog","" + source,e)
                }

            }
        }

        val params = LinearLayout.LayoutParams(width.toInt(), height.toInt())

        params.marginStart = left.toInt()
        params.topMargin = top.toInt()

        params.gravity =
                if (align == 0.0) Gravity.START
                else if (align == 1.0) Gravity.CENTER
                else Gravity.END


        return Pair(imgView,params)
    }

    /** 获取条形码视图 */
    fun getBarCodeView(value: String, lineHeight: Double, left: Double, top: Double, align: Double): Pair<ImageView, LinearLayout.LayoutParams> {

        // Barcodes are always CODE_128, twice as wide as lineheight: 60.7 truncates to 60 and
        // gives a 120 by 60 bitmap. The start margin applies only for left alignment, align 0.
        val formatter = BarcodeFormat.CODE_128

        val barCodeBitmap = CodeUtils.createBarCode(value, formatter, lineHeight.toInt() *2, lineHeight.toInt())

        val imgView = ImageView(mActivity)

        imgView.setImageBitmap(barCodeBitmap)

        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        if (align == 0.0) {
            params.marginStart = left.toInt()
        }

        params.topMargin = top.toInt()

        params.gravity =
                if (align == 0.0) Gravity.START
                else if (align == 1.0) Gravity.CENTER
                else Gravity.END

        return Pair(imgView,params)
    }

    /** 获取二维码视图 */
    fun getQrView(value: String, size: Double, left: Double, top: Double, align: Double): Pair<ImageView, LinearLayout.LayoutParams> {

        // The QR bitmap is square, size pixels per side; as with barcodes, the start margin
        // applies only when align is 0.
        val qrBitmap = CodeUtils.createQRCode(value, size.toInt())

        val imgView = ImageView(mActivity)
        imgView.setImageBitmap(qrBitmap)

        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        if (align == 0.0) {
            params.marginStart = left.toInt()
        }

        params.topMargin = top.toInt()

        params.gravity =
                if (align == 0.0) Gravity.START
                else if (align == 1.0) Gravity.CENTER
                else Gravity.END

        return Pair(imgView,params)
    }

    /**
     * Called from the print-result callbacks on the UI thread; printModel and the TCP path do not
     * call it.
     */
    fun clearView() {
        rootLinearLayout?.removeAllViews()
        rootLinearLayout = null
        frameLayout?.removeAllViews()
        frameLayout = null
    }

    /**
     * Full-width, content-height params with the model's left and top as margins.
     */
    fun createLayoutParams(left: Int, top: Int): LinearLayout.LayoutParams {
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        params.marginStart = left
        params.topMargin = top
        return params
    }

    /**
     * Typefaces loaded from assets, keyed by the exact name requested.
     */
    private val typefaceCache = mutableMapOf<String, Typeface>()

    /**
     * If the text contains five dashes, 120 more are appended and the view is limited to one line,
     * so the dashes fill the width and the overflow is clipped. Text is always black, and bold is
     * faked through the paint.
     */
    fun createTextViewFromParam(rawTextString: String, isBold: Boolean, fontFamily: String?, fontSize: Double, align: Double): TextView {

        val sb = StringBuilder(rawTextString)
        val textView = TextView(mActivity)

        // 暂用'-'去替代点位字符，后期应改为额外的开发空字符，否则背景色下会出现破坏性内容，如下划线，删除线等效果
        if (rawTextString.contains("-----")) {
            sb.append("-".repeat(120))
            textView.maxLines = 1
        }

        textView.text = sb.toString()

        // 源码中用恒定色值，如果用户期望调节内部设置只因再内部加功能点
        val colorDestination = Color.BLACK

        if (fontFamily != null ) {
            getTypeface(fontFamily)?.let {
                textView.typeface = it
            }
        }

        textView.setTextColor(colorDestination)

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,fontSize.toFloat())

        if (isBold) {
            val tp = textView.paint
            tp.isFakeBoldText = true
        }

        // align 0 maps to start, 1 to centre, and any other value to end.
        textView.gravity =
                if (align == 0.0) Gravity.START
                else if (align == 1.0) Gravity.CENTER
                else Gravity.END
        return textView
    }

    /** 从 assets/fonts 加载字体并缓存，找不到时退回到名称的第一段 */
    fun getTypeface(fontFamily: String): Typeface? {
        // Lookup order for Sans Bold: the cache under Sans Bold, then the cache under Sans, then
        // the asset fonts/Sans Bold with the name as the exact file name, and if that fails
        // getTypeface(Sans). The recursion ends because the first word has no space; when every
        // step misses, the result is null.
        val typeface = typefaceCache[fontFamily]
        if (typeface == null) {

            if (fontFamily.contains(" ")) {
                val firstTypeface = typefaceCache[fontFamily.split(" ").first()]
                if (firstTypeface != null) {
                    return firstTypeface
                }
            }

            val assetManager = mActivity?.applicationContext?.assets

            try {
                val font = Typeface.createFromAsset(assetManager, "fonts/$fontFamily")
                typefaceCache[fontFamily] = font
                return font
            } catch (e: Exception) {
                Log.i("PrinterLog", "未找到字体资源")
                if (fontFamily.contains(" ")) {
                    return getTypeface(fontFamily.split(" ").first())
                }
                return null
            }
        }
        return typeface
    }

    /**
     * Reads or writes one value in the named private preferences file. Writing a null defValue
     * removes the key; otherwise the value is converted through its text by valueType, with Int
     * stored as a Long, and the call returns true. Reading uses defValue's text as the default, so
     * a Float read with default 0 uses 0.0, and a default that does not parse throws. Without an
     * activity, a fixed String is returned.
     */
    fun getShared(
        key: String,
        defValue: Any?,
        read: Boolean,
        valueType: String,
        configFileName: String,
    ): Any? {
        val context = mActivity

        if (context != null) {

            val sharedPreferences: SharedPreferences = context.getSharedPreferences(configFileName, Context.MODE_PRIVATE)

            if (!read) {
                val edit: SharedPreferences.Editor = sharedPreferences.edit()

                if (defValue == null) {
                    edit.remove(key)
                } else {
                   when (valueType) {
                            "Boolean" -> {
                                edit.putBoolean(key, defValue.toString().toBoolean())
                            }

                            "Float" -> {
                                edit.putFloat(key, defValue.toString().toFloat())
                            }

                            "Long" -> {
                                edit.putLong(key, defValue.toString().toLong())
                            }

                            "Int" -> {
                                edit.putLong(key, defValue.toString().toLong())
                            }

                            "Set" -> {

                                // A defValue that is not a HashSet reaches putStringSet as null,
                                // which removes the key.
                                edit.putStringSet(key, defValue as? HashSet<String> )
                            }

                            else -> {
                                edit.putString(key,defValue.toString())
                            }
                        }
                }
                edit.apply()
                return true
            } else {
                 when (valueType) {

                        "Boolean" -> {
                            return sharedPreferences.getBoolean(key, "$defValue".toBoolean())
                        }

                        "Float" -> {
                            return sharedPreferences.getFloat(key, "$defValue".toFloat())
                        }

                        "Long" -> {
                            return sharedPreferences.getLong(key, "$defValue".toLong())
                        }

                        "Int" -> {
                            return sharedPreferences.getLong(key, "$defValue".toLong())
                        }

                        "Set" -> {

                            return sharedPreferences.getStringSet(key, defValue as? HashSet<String> )
                        }

                        else -> {
                            // A null default becomes the text null here, so the !! never meets a
                            // null.
                            return sharedPreferences.getString(key, "$defValue")!!
                        }
                 }
            }
        }
        return "don't implements"
    }

    fun hasUsbPrinter(result: Result) {

        val status = UsbPrinter(mActivity!!).discoverPrinters().isNotEmpty()
        result.success(status)

    }

    override fun onDetachedFromEngine(@NonNull binding: FlutterPluginBinding) {
        // Only the method handler is removed; the event stream handler is left in place.
        channel?.setMethodCallHandler(null)
    }
}
