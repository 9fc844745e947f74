/*
 * Launches a barcode scan for Flutter and returns its text through a stored MethodChannel result.
 * The activity registers itself as the bridge's scan callback only between onStart and onStop.
 * openScan stores one pending result and starts CustomCaptureActivity with request code 10003.
 * onActivityResult then replies with the scanned string or "-1" and clears the stored result.
 */
package com.tortarel.justerp.overseas.app.wholesale.ui

import android.content.Intent
import com.tortarel.justerp.overseas.flutter.bridge.FlutterOverseasBridge
import com.tortarel.justerp.overseas.flutter.bridge.LocalScanCallback
import com.king.camera.scan.CameraScan
import io.flutter.plugin.common.MethodChannel
import java.util.HashMap

/**
 * 扫码处理
 */
abstract class AbsScanActivity : AbsFileActivity(), LocalScanCallback {

    var scanResult: MethodChannel.Result? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 10003) {
            // "-1" is sent for a non-OK result code, a missing Intent, or a missing SCAN_RESULT
            // extra.
            val res = if (resultCode != RESULT_OK || data == null) "-1" else data.getStringExtra(CameraScan.SCAN_RESULT) ?: "-1"
            try {
                scanResult?.success(res)
            } catch (e: Exception) { } finally {
                // The stored result is cleared in finally, so a later openScan can start a new
                // scan even if the reply threw.
                scanResult = null
            }
        }
    }

    override fun onStart() {
        FlutterOverseasBridge.setLocalScanCallback(this)
        super.onStart()
    }

    override fun onStop() {
        FlutterOverseasBridge.setLocalScanCallback(null)
        super.onStop()
    }

    override fun openScan(param: HashMap<*, *>, result: MethodChannel.Result) {
        // While a scan is pending, a second request is ignored and only the first stored result
        // gets a reply.
        if (scanResult == null) {
            scanResult = result
            startActivityForResult(Intent(this, CustomCaptureActivity::class.java), 10003)
        }
    }

}
