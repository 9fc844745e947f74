/*
 * Turns one in-memory bitmap into a single-page PDF for the Android print framework. The framework
 * calls onLayout first, which reports a one-page document. It then calls onWrite, which draws the
 * whole bitmap onto a page sized from its pixel count at 300 per inch and streams the PDF into the
 * destination descriptor. onFinish recycles the bitmap, so the adapter owns it from construction
 * onward.
 */
package com.tortarel.justerp.overseas.bluetooth.systemPrint

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.graphics.pdf.PdfDocument
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.print.pdf.PrintedPdfDocument

import java.io.FileOutputStream

/**
 * 用于将 Bitmap 打印为 PDF 文档的打印适配器。
 *
 * 该类继承自 Android 的 `PrintDocumentAdapter`，可直接与 Android 打印系统配合使用。
 * 在内存中将 Bitmap 绘制到 PDF 页面上。
 *
 *
 * 响应打印系统的布局与写入请求。
 * - `onLayout()` 返回仅含一页的文档信息。
 * - `onWrite()` 根据 Bitmap 渲染 PDF 并将其写入打印系统提供的输出文件描述符。
 * - `onFinish()` 回收 Bitmap 并执行相关清理。
 *
 * 页面尺寸按 300 DPI 由 Bitmap 尺寸换算得出。
 *
 * ## 限制
 * - 每次适配器实例仅支持一页。
 * - 不做分页或裁切；输入的 Bitmap 将整体绘制到页面内。
 *
 * @constructor 创建一个图像打印适配器。
 * @param context 应用上下文，用于 PDF 渲染设备。
 * @param bitmap 打印时要包含的图像内容。
 */
class ImagePrintAdapter(private val context: Context, private val bitmap: Bitmap) : PrintDocumentAdapter() {

    override fun onLayout(
        oldAttributes: PrintAttributes?,
        newAttributes: PrintAttributes?,
        cancellationSignal: CancellationSignal?,
        callback: LayoutResultCallback?,
        extras: Bundle?
    ) {
        // Cancellation is checked only here: a cancelled layout reports onLayoutCancelled and
        // returns without document info.
        if (cancellationSignal?.isCanceled == true) {
            callback?.onLayoutCancelled()
            return
        }

        val info = PrintDocumentInfo.Builder("image.pdf")
            .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
            .setPageCount(1)
            .build()
        // Passing true marks the layout as changed, so the framework asks for a fresh onWrite
        // rather than reusing earlier output.
        callback?.onLayoutFinished(info, true)
    }

    override fun onWrite(
        pages: Array<PageRange>,
        destination: ParcelFileDescriptor,
        cancellationSignal: CancellationSignal,
        callback: WriteResultCallback
    ) {
        val targetMediaSize = PrintAttributes.MediaSize(
            "bitmap",
            "Bitmap Size",
            (bitmap.width.toFloat() / 300f * 1000f).toInt(),
                    (bitmap.height / 300f * 1000f).toInt()
        )
        val printAttr = PrintAttributes.Builder()
            .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
            .setResolution(PrintAttributes.Resolution("id", "default", 300, 300)) // 设置为300 DPI
            .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
            .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
            .build()

        // The document is built with A4 attributes, but the page added below carries its own
        // PageInfo, so the page size comes from the bitmap instead.
        val pdfDocument = PrintedPdfDocument(context, printAttr)
        // PDF pages are measured in points, so the size is pixels / 300 × 72, truncated: a
        // 1200×1800 bitmap gives a 288×432-point (4×6 inch) page.
        val pageWidth = (bitmap.width / 300f * 72f).toInt()
        val pageHeight = (bitmap.height / 300f * 72f).toInt()
        val pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 1).create()
        val page = pdfDocument.startPage(pageInfo)
        val canvas = page.canvas
        val rect = RectF(0f, 0f, pageWidth.toFloat(), pageHeight.toFloat())
        // A null source rect takes the whole bitmap and scales it into rect, so at 300 pixels per
        // inch the image fills the page edge to edge.
        canvas.drawBitmap(bitmap, null, rect, null)
        pdfDocument.finishPage(page)
        val ostream = FileOutputStream(destination.fileDescriptor)
        pdfDocument.writeTo(ostream)
        pdfDocument.close()
        // The one page is reported as ALL_PAGES whatever ranges were requested in pages.
        callback.onWriteFinished(arrayOf(PageRange.ALL_PAGES))

    }

    override fun onFinish() {
        // After the job ends the bitmap is unusable both here and for the caller, so this adapter
        // cannot write again.
        bitmap.recycle()
        super.onFinish()
    }
}
