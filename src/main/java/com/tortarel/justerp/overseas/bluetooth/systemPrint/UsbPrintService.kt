/*
 * Acts as an Android print service that offers each USB printer-class interface as a printer and
 * prints queued jobs as ESC/POS raster data. Discovery lists the interfaces through UsbPrinter and
 * names each one "usb-<index>" by list position. A queued job is copied to a cache PDF, its first
 * page is rendered to a bitmap, and the printer is found again by parsing that index against a
 * fresh discovery. The job then passes a permission check, opens a connection through UsbTransport
 * and sends the payload in one bulk write. onCreate must run before any of this, because it sets
 * both helpers.
 */
package com.tortarel.justerp.overseas.bluetooth.systemPrint

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.pdf.PdfRenderer
import android.hardware.usb.UsbManager
import android.os.ParcelFileDescriptor
import android.print.PrintAttributes
import android.print.PrinterCapabilitiesInfo
import android.print.PrinterId
import android.print.PrinterInfo
import android.printservice.PrintJob
import android.printservice.PrintService
import android.printservice.PrinterDiscoverySession

import com.tortarel.justerp.overseas.bluetooth.ESCCommand

import java.io.File
import java.io.FileInputStream

class UsbPrintService : PrintService() {

    /**
     * Both helpers are lateinit and set only in onCreate; touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var usbPrinter: UsbPrinter
    private lateinit var transport: UsbTransport

    override fun onCreate() {
        super.onCreate()
        usbPrinter = UsbPrinter(this)
        transport = UsbTransport(getSystemService(USB_SERVICE) as UsbManager)
    }

    // USB 打印机发现会话
    override fun onCreatePrinterDiscoverySession(): PrinterDiscoverySession {
        return object : PrinterDiscoverySession() {
            /**
             * Cleared on each start and on destroy, so a repeated discovery replaces the list
             * instead of adding duplicate entries.
             */
            private val printers = mutableListOf<PrinterInfo>()

            override fun onDestroy() {
                printers.clear()
            }

            override fun onStartPrinterDiscovery(priorityList: List<PrinterId>) {
                printers.clear()
                val usbPrinters = usbPrinter.discoverPrinters()
                for ((idx, usbDev) in usbPrinters.withIndex()) {
                    // The local id is the zero-based list position, so "usb-0" is shown as "USB
                    // Printer 1"; onPrintJobQueued parses the same index back.
                    val printerId = generatePrinterId("usb-$idx")
                    // Each printer offers only 4×6 index media at 203 DPI with no margins, and
                    // both colour modes with monochrome as the default.
                    val printerInfo = PrinterInfo.Builder(
                        printerId,
                        "USB Printer ${idx + 1}",
                        PrinterInfo.STATUS_IDLE
                    ).setCapabilities(
                        PrinterCapabilitiesInfo.Builder(printerId)
                            .addMediaSize(
                                PrintAttributes.MediaSize.NA_INDEX_4X6,
                                true
                            )
                            .addResolution(
                                PrintAttributes.Resolution("default", "Default", 203, 203),
                                true
                            )
                            .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                            .setColorModes(
                                PrintAttributes.COLOR_MODE_MONOCHROME or PrintAttributes.COLOR_MODE_COLOR,
                                PrintAttributes.COLOR_MODE_MONOCHROME
                            )
                            .build()
                    ).build()
                    printers.add(printerInfo)
                }
                addPrinters(printers)
            }

            /**
             * Validation and state tracking do nothing, so printers stay at the idle status set
             * during discovery.
             */
            override fun onValidatePrinters(printerIds: List<PrinterId>) {
            }

            override fun onStartPrinterStateTracking(printerId: PrinterId) {
            }

            override fun onStopPrinterStateTracking(printerId: PrinterId) {
            }

            override fun onStopPrinterDiscovery() {
            }
        }
    }

    // 打印任务处理核心
    override fun onPrintJobQueued(printJob: PrintJob) {
        val doc = printJob.document
        // A job without document data returns without being started or failed.
        val data = doc.data ?: return

        // 步骤1：把PDF内容写到本地缓存文件
        val localPdfFile = File(cacheDir, "printjob.pdf")
        // 注意：这里要用try-with-resources自动关闭流！
        FileInputStream(data.fileDescriptor).use { inStream ->
            localPdfFile.outputStream().use { outStream ->
                inStream.copyTo(outStream)
            }
        }

        // 步骤2：用本地PDF文件创建PdfRenderer
        val pfd = ParcelFileDescriptor.open(localPdfFile, ParcelFileDescriptor.MODE_READ_ONLY)
        // PdfRenderer needs a seekable descriptor, which is why the job stream was first copied to
        // printjob.pdf; every job overwrites that same file.
        val pdfRenderer = PdfRenderer(pfd)
        val page = pdfRenderer.openPage(0) // 只打印第一页，如需多页可循环
        // Page dimensions are in points, so a 4×6-inch page gives a 288×432-pixel bitmap, one
        // pixel per point.
        val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // A new ARGB_8888 bitmap is transparent, so it is filled white first to give areas without
        // content a white background.
        canvas.drawColor(android.graphics.Color.WHITE) // 设置背景为白色
        // 步骤3：渲染PDF到Bitmap
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT)
        // The page is closed before the renderer, which PdfRenderer requires.
        page.close()
        pdfRenderer.close()

        // 步骤4：查找USB打印机设备
        val devices = usbPrinter.discoverPrinters()
        // The job's printer is "usb-<index>" in discovery order; fails when that device is gone.
        val printerDevice = printJob.info.printerId?.localId?.removePrefix("usb-")?.toIntOrNull()?.let(devices::getOrNull)
        if (printerDevice == null) {
            printJob.fail("未发现 USB 打印机")
            return
        }

        // The permission request is asynchronous, so the job fails at once and must be sent again
        // after the user grants access.
        if (!usbPrinter.hasPermission(printerDevice.device)) {
            usbPrinter.requestPermission(printerDevice.device)
            printJob.fail("USB 权限未授权")
            return
        }

        // open returns null when the device cannot be opened or the interface cannot be claimed.
        val conn = transport.open(printerDevice)
        if (conn == null) {
            printJob.fail("无法打开 USB 连接")
            return
        }

        // The finally block releases the interface and closes the connection whether the write
        // succeeds, fails or throws.
        try {
            val escposBytes = buildEscPosPayload(bitmap)
            printJob.start()
            // The job completes only when write reports that every byte went out in one bulk
            // transfer.
            if (transport.write(conn, escposBytes)) printJob.complete()
            else printJob.fail("写入失败")
        } finally {
            transport.close(conn)
        }
    }

    override fun onRequestCancelPrintJob(printJob: PrintJob) {
        printJob.cancel()
    }

    /** The page as ESC/POS: ESC @, the page as a GS v 0 raster, feed 3 lines, partial cut. */
    fun buildEscPosPayload(bitmap: Bitmap): ByteArray {
        // The partial-cut bytes are concatenated after the builder's output, so the cut follows
        // the three fed lines.
        return ESCCommand().init().printBitmapGS(bitmap, 0, true).feedLines(3).bytes + ESCCommand.CUT_PAPER_PARTIAL
    }


}
