/*
 * Provides a barcode capture screen that decodes either the live camera feed or a picked gallery
 * image and returns the text to the caller. The library base class drives the camera, and
 * createAnalyzer and initCameraScan set it to every supported format over the full frame, with a
 * beep. The layout supplies a back button and a pick-image button. A camera hit stops analysis and
 * finishes with the text under CameraScan.SCAN_RESULT. openFile instead opens the system gallery,
 * builds a path for each picked item, decodes the first with CodeUtils and finishes the same way.
 */
package com.tortarel.justerp.overseas.app.wholesale.ui

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.google.zxing.Result
import com.tortarel.justerp.app.basesys.utils.LogUtil
import com.tortarel.justerp.overseas.app.wholesale.R
import com.king.camera.scan.AnalyzeResult
import com.king.camera.scan.CameraScan
import com.king.camera.scan.analyze.Analyzer
import com.king.zxing.BarcodeCameraScanActivity
import com.king.zxing.DecodeConfig
import com.king.zxing.DecodeFormatManager
import com.king.zxing.analyze.MultiFormatAnalyzer
import com.king.zxing.util.CodeUtils
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

class CustomCaptureActivity : BarcodeCameraScanActivity() {

    override fun createAnalyzer(): Analyzer<Result> {
        // ALL_HINTS with full-area scanning lets a code of any supported format anywhere in the
        // frame be decoded.
        return MultiFormatAnalyzer(DecodeConfig()
            .setHints(DecodeFormatManager.ALL_HINTS)
            .setFullAreaScan(true))
    }

    override fun getLayoutId(): Int {
        return R.layout.custom_capture_activity
    }

    override fun initCameraScan(cameraScan: CameraScan<Result>) {
        super.initCameraScan(cameraScan)
        cameraScan.setPlayBeep(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both buttons are looked up with safe calls, so a layout without either id leaves that
        // action unbound instead of throwing.
        findViewById<ImageView>(R.id.ivLeft)?.setOnClickListener { finish() }
        findViewById<ImageView>(R.id.select_image)?.setOnClickListener {openFile()}
    }

    /**
     * Analysis is turned off before finishing so that later frames do not deliver another result
     * while the activity closes.
     */
    override fun onScanResultCallback(result: AnalyzeResult<Result>) {
        // 停止分析
        getCameraScan().setAnalyzeImage(false)
        val intent = Intent()
        intent.putExtra(CameraScan.SCAN_RESULT, result.result.text)
        setResult(RESULT_OK, intent)
        finish()
    }


    fun openFile() {
        // Only images are offered; the pick arrives asynchronously in the listener below.
        PictureSelector.create(this)
            .openSystemGallery(SelectMimeType.ofImage())
            .forSystemResult(object : OnResultCallbackListener<LocalMedia>{
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    val picList: MutableList<String> = ArrayList<String>()
                    if (result != null) {
                        // Each item yields exactly one path. Images prefer compressPath and videos
                        // prefer sandboxPath, each falling back to realPath and then to an empty
                        // string, so list positions match the picked items.
                        result.forEach {item ->
                            var path = ""
                            if (PictureMimeType.isHasImage(item?.mimeType)) { // 图片
                                path = item?.compressPath ?: item?.realPath ?: ""
                            } else if (PictureMimeType.isHasVideo(item?.mimeType)) { // 视频
                                path = item?.sandboxPath ?: item?.realPath ?: ""
                            } else { // 其他
                                path = item?.realPath ?: ""
                            }
                            picList.add(path)
                        }
                    }
                    // Only the first path is decoded; an empty or null result leaves the screen
                    // open with no result set.
                    if (!picList.isEmpty()) {
                        // 进行图片解析
                        val parseCode = CodeUtils.parseCode(picList.get(0))
                        LogUtil.i("CustomCaptureActivity", "选择图片解析" + parseCode)
                        // The result goes into the activity's own intent here, not into a new
                        // Intent as in the camera callback.
                        intent.putExtra(CameraScan.SCAN_RESULT, parseCode)
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                }
                // Cancelling the gallery does nothing, so the capture screen stays open.
                override fun onCancel() {
                }

            })
    }
}
