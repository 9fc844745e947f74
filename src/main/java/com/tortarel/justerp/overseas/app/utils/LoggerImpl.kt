/*
 * Wraps android.util.Log under a fixed tag. Each message gets the caller's file name and line
 * number as a prefix and is also passed, with its Log priority, to one shared IExtraCallback when
 * one is set. The callback lives in the companion object, so a single registration applies to
 * every LoggerImpl instance.
 */
package com.tortarel.justerp.overseas.app.utils

import android.util.Log

import java.io.PrintWriter
import java.io.StringWriter

class LoggerImpl(@JvmField val tag: String) {

    companion object {
        @JvmField
        var globalExtraCallback: IExtraCallback? = null

        fun setExtraCallback(callback: IExtraCallback?) {
            globalExtraCallback = callback
        }
    }

    /**
     * In a fresh Throwable's trace, index 0 is this method and index 1 is i, w or e, so index 2 is
     * their caller, giving a prefix like Foo.kt:42-. This only holds when called directly from
     * those methods.
     */
    fun getLogPrefix(): String {
        val stackTrace = Throwable().stackTrace
        if (stackTrace.size < 3) {
            return ""
        }
        val callerElement = stackTrace[2]
        return "${callerElement.fileName}:${callerElement.lineNumber}-"
    }

    fun d(content: String) {
    }

    fun i(content: String) {
        val message = getLogPrefix() + content
        Log.i(tag, message)
        globalExtraCallback?.extraAction(message, Log.INFO)
    }

    fun w(content: String) {
        val message = getLogPrefix() + content
        Log.w(tag, message)
        globalExtraCallback?.extraAction(message, Log.WARN)
    }

    fun e(content: String) {
        val message = getLogPrefix() + content
        Log.e(tag, message)
        globalExtraCallback?.extraAction(message, Log.ERROR)
    }

    fun e(content: String, e: Throwable?) {
        val message = getLogPrefix() + content
        Log.e(tag, message, e)

        var errorString: String? = null
        if (e != null) {
            errorString = stackTraceToString(e)
        }

        // When the throwable is null, the callback receives the text "null" after the newline.
        val extra = message + "\n" + errorString
        globalExtraCallback?.extraAction(extra, Log.ERROR)
    }

    fun stackTraceToString(e: Throwable): String {
        val stringWriter = StringWriter()
        val printWriter = PrintWriter(stringWriter)
        e.printStackTrace(printWriter)
        printWriter.flush()
        return stringWriter.toString()
    }

}
