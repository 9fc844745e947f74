/*
 * Takes photos or videos, or picks gallery media, through PictureSelector and returns their local
 * file paths to Flutter. addMedia opens the camera and openFile opens the system gallery. Both
 * attach a sandbox-copy engine and a Luban compression engine, then turn each returned LocalMedia
 * into one path string. A non-empty path list is also posted to FlutterMethodUtil.setMediaResult
 * on the main thread. The same list answers the MethodChannel result, and a cancel answers with an
 * empty list.
 */
package com.tortarel.justerp.overseas.app.wholesale.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.tortarel.justerp.app.basesys.BaseContext
import com.tortarel.justerp.overseas.app.utils.FlutterMethodUtil
import com.tortarel.justerp.overseas.flutter.bridge.LocalFileCallback
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.engine.UriToFileTransformEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.language.LanguageConfig
import com.luck.picture.lib.utils.DateUtils
import com.luck.picture.lib.utils.SandboxTransformUtils
import io.flutter.plugin.common.MethodChannel
import java.io.File
import java.util.Locale
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

/**
 * 多媒体文件处理
 */
abstract class AbsFileActivity : AbsWordsActivity(), LocalFileCallback {

    override fun addMedia(
        type: Int, maxWidth: Int, maxHeight: Int, resultCallback: MethodChannel.Result
    ) {
        // Type 0 opens the camera for a photo; any other value, for example 1 or -1, opens it for
        // video.
        val chooseMode: Int
        if (type == 0) {
            chooseMode = SelectMimeType.ofImage()
        } else {
            chooseMode = SelectMimeType.ofVideo()
        }
        PictureSelector.create(this).openCamera(chooseMode).setDefaultLanguage(LanguageConfig.ENGLISH)
            .setSandboxFileEngine(MeSandboxFileEngine()).setCompressEngine(ImageFileCompressEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    val imgList = ArrayList<String>()
                    // Images prefer the compressed path, videos the sandbox copy, and other types
                    // the real path. An item with none of these adds an empty string, so the list
                    // keeps exactly one entry per selected item.
                    result.forEach { media ->
                        imgList.add(if (PictureMimeType.isHasImage(media?.mimeType)) {
                            media?.compressPath ?: media?.realPath ?: ""
                        } else if (PictureMimeType.isHasVideo(media?.mimeType)) {
                            media?.sandboxPath ?: media?.realPath ?: ""
                        } else {
                            media?.realPath ?: ""
                        })
                    }
                    // The broadcast to Flutter happens only when something was captured, but the
                    // channel result below is answered in both cases.
                    if (imgList.isNotEmpty()) {
                        BaseContext.getExecutorsUtil().mainThread()?.execute {
                            FlutterMethodUtil.setMediaResult(imgList, "*/*")
                        }
                    }
                    resultCallback.success(imgList)
                }

                // Cancelling still completes the pending MethodChannel call, with an empty list.
                override fun onCancel() {
                    resultCallback.success(ArrayList<String>())
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun openFile(
        mimeType: String,
        limit: Int,
        selectedPaths: List<Any?>,
        isMulti: Boolean,
        maxWidth: Int,
        maxHeight: Int,
        quality: Int,
        resultCallback: MethodChannel.Result
    ) {
        var cleanMimeType = SelectMimeType.ofImage()
        mimeType.split(";").forEach {
            if (it.lowercase(Locale.ROOT) == "video/*") {
                cleanMimeType = SelectMimeType.ofAll()
            }
        }
        // The answered flag makes sure the MethodChannel result gets at most one reply, whichever
        // of onResult or onCancel runs first.
        var answered = false
        PictureSelector.create(this).openSystemGallery(cleanMimeType)
            .setSandboxFileEngine(MeSandboxFileEngine()).setCompressEngine(ImageFileCompressEngine())
            .forSystemResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    val imgList = ArrayList<String>()
                    result?.forEach { media ->
                        imgList.add(
                            if (PictureMimeType.isHasImage(media?.mimeType)) {
                                media?.compressPath ?: media?.realPath ?: ""
                            } else if (PictureMimeType.isHasVideo(media?.mimeType)) {
                                media?.sandboxPath ?: media?.realPath ?: ""
                            } else {
                                media?.realPath ?: ""
                            }
                        )
                    }
                    if (imgList.isNotEmpty()) {
                        BaseContext.getExecutorsUtil().mainThread().execute {
                            FlutterMethodUtil.setMediaResult(imgList, "*/*")
                        }
                    }
                    if (!answered) {
                        resultCallback.success(imgList)
                        answered = true
                    }
                }

                override fun onCancel() {
                    if (!answered) {
                        resultCallback.success(ArrayList<String>())
                        answered = true
                    }
                }
            })
    }

    /**
     * Copies the picked source into the app sandbox and reports the copy's path, keyed by the
     * original srcPath.
     */
    class MeSandboxFileEngine : UriToFileTransformEngine {

        override fun onUriToFileAsyncTransform(
            context: Context, srcPath: String, mineType: String, call: OnKeyValueResultCallbackListener
        ) {
            call.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType))
        }
    }

    class ImageFileCompressEngine : CompressFileEngine {
        override fun onStartCompress(context: Context, source: ArrayList<Uri>, call: OnKeyValueResultCallbackListener) {
            // Files of 100 KB or less are left uncompressed by ignoreBy. Each output gets a
            // CMP_-prefixed generated name that keeps the source extension, or .jpg when the path
            // has no dot; for example a source ending in .png yields a CMP_ name ending in .png.
            Luban.with(context).load(source).ignoreBy(100).setRenameListener {fp ->
                val indexOf = fp.lastIndexOf(".")
                val postfix = if (indexOf != -1) fp.substring(indexOf) else ".jpg"
                DateUtils.getCreateFileName("CMP_") + postfix
            }.filter {
                // Because && binds tighter than ||, this reads as (local image URL) OR (not a
                // GIF). Every non-GIF passes, and a GIF passes only when it is a non-http image
                // URL.
                PictureMimeType.isUrlHasImage(it) && !PictureMimeType.isHasHttp(it) || !PictureMimeType.isUrlHasGif(it)
            }.setCompressListener(object : OnNewCompressListener {
                override fun onStart() {}

                override fun onSuccess(source: String, compressFile: File) {
                    call.onCallback(source, compressFile.absolutePath)
                }

                // A failure reports null for that source, so every source still gets exactly one
                // callback, with either a path or null.
                override fun onError(source: String, e: Throwable?) {
                    call.onCallback(source, null)
                }

            }).launch()
        }

    }

}
