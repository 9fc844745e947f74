/*
 * Hosts the Flutter page and answers its native calls. While in front, it registers itself, and
 * its view model for locale and network calls, with FlutterOverseasBridge, and clears every
 * registration on stop. It drives the customer display, whose panels wait until the display's
 * words have loaded, and answers config, sound, log, memory and image-saving calls. Card payments
 * run on a worker thread: it frames the JSON request for the first suitable USB bulk device, reads
 * and checks the framed reply, and answers Dart on the main thread.
 */
package com.tortarel.justerp.overseas.app.wholesale

import android.app.ActivityManager
import android.content.Intent
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.hardware.usb.UsbRequest
import android.media.MediaScannerConnection
import android.os.Bundle
import android.os.Environment
import android.util.Base64

import com.tortarel.justerp.app.basesys.Constants
import com.tortarel.justerp.app.basesys.SystemConfig
import com.tortarel.justerp.app.basesys.display.ScreenManager
import com.tortarel.justerp.app.basesys.utils.SharedUtil
import com.tortarel.justerp.app.baseui.utils.TipSoundUtil
import com.tortarel.justerp.overseas.app.wholesale.api.IWholesaleHost
import com.tortarel.justerp.overseas.app.wholesale.model.GoodsItem
import com.tortarel.justerp.overseas.app.wholesale.model.OrderDetail
import com.tortarel.justerp.overseas.app.wholesale.model.PayInfo
import com.tortarel.justerp.overseas.app.wholesale.model.Payment
import com.tortarel.justerp.overseas.app.wholesale.model.Shop
import com.tortarel.justerp.overseas.app.wholesale.presentation.ViceDisplayLayout
import com.tortarel.justerp.overseas.app.wholesale.ui.AbsWholesaleActivity
import com.tortarel.justerp.overseas.app.wholesale.utils.PaymentUtils
import com.tortarel.justerp.overseas.bluetooth.systemPrint.UsbPrinter
import com.tortarel.justerp.overseas.flutter.bridge.DeviceMemoryCallback
import com.tortarel.justerp.overseas.flutter.bridge.DisplayViceCallback
import com.tortarel.justerp.overseas.flutter.bridge.FlutterOverseasBridge
import com.tortarel.justerp.overseas.flutter.bridge.LocalGetConfigCallback
import com.tortarel.justerp.overseas.flutter.bridge.LocalLogCallback
import com.tortarel.justerp.overseas.flutter.bridge.LocalSoundCallback
import com.tortarel.justerp.overseas.flutter.bridge.SaveImageFromBase64Callback
import com.tortarel.justerp.overseas.flutter.bridge.UsbCardPaymentCallback
import com.tortarel.justerp.overseas.log.utils.LogUtil

import io.flutter.plugin.common.MethodChannel

import java.io.File
import java.lang.reflect.Type
import java.nio.ByteBuffer

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The main screen (its action is its class name): a Flutter page in fragment_stub. While it is in
 * front it answers the bridge's calls from the app.
 */
class WholesaleActivity : AbsWholesaleActivity(), LocalGetConfigCallback, LocalSoundCallback,
    LocalLogCallback, DeviceMemoryCallback, SaveImageFromBase64Callback, DisplayViceCallback,
    UsbCardPaymentCallback {

    /** The customer display, when a presentation display is present. */
    var viceDisplay: ViceDisplayLayout? = null

    /** A panel asked for before the display's words loaded; shown once they have. */
    private var pendingPanel: HashMap<*, *>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWordsEnv()
        ScreenManager.getInstance().init(this)
        // The customer display exists only when a presentation display is found; otherwise
        // viceDisplay stays null and displayVice ignores every call.
        ScreenManager.getInstance().getPresentationDisplays()?.let { display ->
            viceDisplay = ViceDisplayLayout(this, display).apply { show() }
            // Each emission of the words, tied to this activity's lifecycle, replays the panel
            // that arrived too early and then forgets it.
            viceDisplay!!.defaultViewModel.loadWord().observe(this) {
                pendingPanel?.let { displayVice(it) }
                pendingPanel = null
            }
        }
    }

    override fun onDestroy() {
        // Dismissed before the activity is destroyed, so the second screen closes with it.
        viceDisplay?.dismiss()
        viceDisplay = null
        super.onDestroy()
    }

    /**
     * Shows the panel the map names under "panel" on the customer display: "splash"; "goods"
     * (goods: GoodsItem list, shop: Shop, amount: the amount text); "payment" (payments: Payment
     * list, currency); "order" (order: OrderDetail, shop: Shop, payInfo: PayInfo, optional).
     */
    override fun displayVice(map: HashMap<*, *>) {
        val vice = viceDisplay ?: return
        // Until the words have loaded, only the latest request is kept; each new one replaces the
        // earlier one.
        if (vice.defaultViewModel.wordModel == null) {
            pendingPanel = map
            return
        }
        val gson = Gson()
        // Values from the channel arrive as plain maps and lists, so each is written back to JSON
        // and read as the wanted type; a missing key gives null.
        fun <T> model(key: String, type: Type): T? = map[key]?.let { gson.fromJson<T>(gson.toJson(it), type) }
        // Parsed for every panel, though only the goods and order panels use it.
        val shop = model<Shop>("shop", Shop::class.java)
        when (map["panel"]) {
            "splash" -> vice.showSplashPage()
            "goods" -> {
                // A missing goods list shows as empty, and a missing amount shows as "".
                vice.updateGoodItems(model<ArrayList<GoodsItem>>("goods", object : TypeToken<ArrayList<GoodsItem>>() {}.type) ?: ArrayList<GoodsItem>(), shop)
                vice.updateOrderPrice(map["amount"]?.toString() ?: "", shop)
            }
            "payment" -> vice.showPaymentList(model<ArrayList<Payment>>("payments", object : TypeToken<ArrayList<Payment>>() {}.type) ?: ArrayList<Payment>(),
                map["currency"]?.toString() ?: "")
            "order" -> vice.showOrderDetail(model("order", OrderDetail::class.java), shop, model("payInfo", PayInfo::class.java))
        }
    }

    override fun onStart() {
        super.onStart()
        FlutterOverseasBridge.setLocalFileCallback(this)
        FlutterOverseasBridge.setLocalIntlCallback(viewModel)
        FlutterOverseasBridge.setLocalNetworkCallback(viewModel)
        FlutterOverseasBridge.setLocalGetConfigCallback(this)
        FlutterOverseasBridge.setLocalSoundCallback(this)
        FlutterOverseasBridge.setLogCallback(this)
        FlutterOverseasBridge.setMemoryCallback(this)
        FlutterOverseasBridge.setSaveImageFromBase64Callback(this)
        FlutterOverseasBridge.setDisplayViceCallback(this)
        FlutterOverseasBridge.setUsbCardPaymentCallback(this)
    }

    override fun onStop() {
        FlutterOverseasBridge.setLocalFileCallback(null)
        FlutterOverseasBridge.setLocalIntlCallback(null)
        FlutterOverseasBridge.setLocalNetworkCallback(null)
        FlutterOverseasBridge.setLocalGetConfigCallback(null)
        FlutterOverseasBridge.setLocalSoundCallback(null)
        FlutterOverseasBridge.setLogCallback(null)
        FlutterOverseasBridge.setMemoryCallback(null)
        FlutterOverseasBridge.setSaveImageFromBase64Callback(null)
        FlutterOverseasBridge.setDisplayViceCallback(null)
        FlutterOverseasBridge.setUsbCardPaymentCallback(null)
        super.onStop()
    }

    /** A screen Dart opened for a result (the language screen) that changed the language: Dart is told. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Compared with true because a cancelled screen may return no intent.
        if (data?.getBooleanExtra("changeLanguage", false) == true) {
            FlutterOverseasBridge.changeLanguage()
        }
    }

    /**
     * The saved language and the hosts this app has; a host it has no setting for is "".
     */
    override fun getConfig(confName: String): Any {
        // The ERP host comes from the content hosts when they implement IWholesaleHost and give a
        // non-null value, and otherwise from Constants.Component.ERP_HOST.
        return when (confName) {
            "LanguageId" -> SharedUtil.getDefaultLanguage()
            "ErpHost" -> (SystemConfig.contentHosts as? IWholesaleHost)?.getErpHost() ?: Constants.Component.ERP_HOST
            else -> ""
        }
    }

    /** Plays the app's tip sound at that position (0 load, 1 tip, 2 air). */
    override fun play(resId: Int) {
        TipSoundUtil().play(resId)
    }

    /** Writes a page's log line to the app's log; type 100 goes to the crash log. */
    override fun log(page: String, type: Int, message: String) {
        // LogUtil takes the type before the page, the reverse of the bridge's order.
        LogUtil.writeLog(this, type, page, message, false)
    }

    override fun getMemory(result: MethodChannel.Result) {
        val info = ActivityManager.MemoryInfo()
        (getSystemService(ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(info)
        // totalMem is the device's total RAM in bytes; the answer is sent at once, on the calling
        // thread.
        result.success(info.totalMem)
    }

    /**
     * Saves a base64 image (optionally a data URI) under Pictures/<app name>, where the gallery
     * finds it after the media scan, and answers the file's path.
     */
    override fun save(base64Str: String, result: MethodChannel.Result) {
        val bytes = try {
            // Without a comma the whole text is decoded, so plain base64 works; malformed base64
            // answers an error and writes nothing.
            Base64.decode(base64Str.substringAfter(","), Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            result.error("saveImageFromBase64", e.message, null)
            return
        }
        // "data:image/jpeg;base64,…" gives "image/jpeg"; text without "data:" counts as
        // "image/png".
        val mime = base64Str.substringAfter("data:", "image/png").substringBefore(";")
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.app_name))
        folder.mkdirs()
        // The extension is the MIME subtype, so jpeg gives IMG_<millis>.jpeg; the millisecond
        // stamp keeps file names apart.
        val file = File(folder, "IMG_${System.currentTimeMillis()}.${mime.substringAfter("/")}")
        file.writeBytes(bytes)
        // The scan runs in the background with no callback; the path is answered without waiting
        // for it.
        MediaScannerConnection.scanFile(this, arrayOf(file.absolutePath), arrayOf(mime), null)
        result.success(file.absolutePath)
    }

    /**
     * Sends the payment map as JSON text to the USB card terminal and answers Dart with the text
     * of its reply. Both go in one frame: STX, the text's length in BCD, the text, ETX, then the
     * XOR of the length, text and ETX. No terminal, a terminal the user has not allowed yet (the
     * user is asked) or a bad reply answers an error.
     */
    override fun payment(data: HashMap<*, *>, result: MethodChannel.Result) {
        val usb = getSystemService(USB_SERVICE) as UsbManager
        // The exchange can wait up to a minute at each USB step, so it runs off the main thread.
        Thread {
            // runCatching turns every failed check or error into a failed Result. Request and
            // reply are text in the platform's UTF-8 charset.
            val reply = runCatching { String(exchangeWithTerminal(usb, Gson().toJson(data).toByteArray())) }
            // The Flutter result is answered back on the main thread.
            runOnUiThread {
                reply.onSuccess { result.success(it) }.onFailure { result.error("swipeCardPayment", it.message, null) }
            }
        }.start()
    }

    private fun exchangeWithTerminal(usb: UsbManager, text: ByteArray): ByteArray {
        fun endpoint(face: UsbInterface, direction: Int): UsbEndpoint? = (0 until face.endpointCount).map(face::getEndpoint)
            .firstOrNull { it.type == UsbConstants.USB_ENDPOINT_XFER_BULK && it.direction == direction }
        for (device in usb.deviceList.values) {
            val faces = (0 until device.interfaceCount).map(device::getInterface)
            // A receipt printer has bulk endpoints too; it is no terminal.
            if (faces.any { it.interfaceClass == UsbConstants.USB_CLASS_PRINTER }) continue
            // A device qualifies through its first interface that has both a bulk OUT and a bulk
            // IN endpoint; devices without one are skipped.
            val face = faces.firstOrNull {
                endpoint(it, UsbConstants.USB_DIR_OUT) != null && endpoint(it, UsbConstants.USB_DIR_IN) != null
            } ?: continue
            if (!usb.hasPermission(device)) {
                // Asking for permission does not wait for the answer. error throws at once, ending
                // the search, and Dart gets the message; the payment must be sent again after the
                // user allows it.
                UsbPrinter(this).requestPermission(device)
                error("The card terminal needs the user's permission; it was asked for")
            }
            // Only a device that fails to open moves the search on; once a device opens, its
            // result or failure is final.
            val connection = usb.openDevice(device) ?: continue
            val request = UsbRequest()
            try {
                connection.claimInterface(face, true)
                // The single UsbRequest reads from the IN endpoint, and receive queues each read
                // on it.
                request.initialize(connection, endpoint(face, UsbConstants.USB_DIR_IN))
                val body = PaymentUtils.intToBcd(text.size).toList() + text.toList() + ETX
                val frame = (listOf(STX) + body + PaymentUtils.calCheckSum(body)).toByteArray()
                // bulkTransfer returns the number of bytes sent, or a negative value on failure;
                // anything short of the whole frame fails the payment.
                check(connection.bulkTransfer(endpoint(face, UsbConstants.USB_DIR_OUT), frame, frame.size, TIMEOUT) == frame.size) { "The card terminal took no request" }
                // The reply head is STX plus two BCD length bytes, so the reply text holds at most
                // 9999 bytes.
                val head = receive(connection, request, 3)
                check(head[0] == STX) { "Bad reply from the card terminal" }
                // Each byte holds two decimal digits, and masking with 0xF after the shift keeps
                // the nibbles right for bytes above 0x7F. Head 02 01 23: 0 becomes 0*100+01 = 1,
                // then 1*100+23 = 123.
                val length = head.drop(1).fold(0) { n, b -> n * 100 + (b.toInt() shr 4 and 0xF) * 10 + (b.toInt() and 0xF) }
                // The rest is the text, then ETX, then one check byte: 123 + 2 = 125 bytes.
                val rest = receive(connection, request, length + 2)
                // The check byte is recomputed over the two length bytes, the text and ETX, and
                // must equal the last byte received.
                check(rest[length] == ETX && PaymentUtils.calCheckSum(head.drop(1) + rest.dropLast(1)) == rest.last()) { "Bad reply from the card terminal" }
                // Only the text is answered, without ETX and the check byte.
                return rest.copyOf(length)
            } finally {
                // Also runs after the return above, so the request, interface and connection are
                // always released, in the reverse order of their setup.
                request.close()
                connection.releaseInterface(face)
                connection.close()
            }
        }
        // Reached when no attached device qualifies or none of those that do could be opened.
        error("No card terminal")
    }

    private fun receive(connection: UsbDeviceConnection, request: UsbRequest, size: Int): ByteArray {
        val buffer = ByteBuffer.allocate(size)
        // The queued read must be the one requestWait hands back within the timeout; otherwise the
        // payment fails.
        check(request.queue(buffer) && connection.requestWait(TIMEOUT.toLong()) == request) { "No reply from the card terminal" }
        return buffer.array()
    }

    private companion object {
        const val STX: Byte = 0x02
        const val ETX: Byte = 0x03
        /**
         * In milliseconds; used for the send and for each of the two reads.
         */
        const val TIMEOUT = 60_000
    }
}
