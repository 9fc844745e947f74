/*
 * Turns request parameters into multipart parts for file uploads. It runs after the base
 * constructor, so it sees parameters that are already encrypted and stripped of the base flags.
 * When _IsUploadFile is true, each remaining entry is consumed into a form part, and the list of
 * parts is stored under _PartParams.
 */
package com.tortarel.justerp.app.basesys.network

import com.tortarel.justerp.app.basesys.utils.ExecutorsUtil

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 *
 * @ProjectName:    JustErp
 * @Description:    用于上传文件请求的 Resource 仓储类
 */
abstract class UploadNetworkBoundResource(
        executorsUtil: ExecutorsUtil,
        reqParams: MutableMap<String, Any>,
        defaultHeaders: MutableMap<String, String>
        ) : BaseCommonNetworkBoundResource(executorsUtil,reqParams,defaultHeaders) {

    init {
        // Any value other than "true" (case-insensitive) skips multipart building, but the three
        // upload flags are still removed.
        val isUploadFile = reqParams[FLAG_UPLOAD_FILE]?.toString()?.toBoolean() ?: false
        val uploadType = reqParams["_UploadType"]?.toString() ?: "form-data"
        // For example, an _UploadType of "mixed" gives multipart/mixed; if the type cannot be
        // parsed, it falls back to form-data.
        val mediaType = MediaType.parse("multipart/$uploadType") ?: MultipartBody.FORM
        val fileName = reqParams["_File"]?.toString() ?: "file"

        reqParams.remove(FLAG_UPLOAD_FILE)
        reqParams.remove("_UploadType")
        reqParams.remove("_File")

        if (isUploadFile) {
            val builder = MultipartBody.Builder()
            builder.setType(mediaType)
            reqParams.iterator().run {
                while (this.hasNext()) {
                    val next = this.next()
                    if (next.key != FLAG_HEADERS) {
                        val value = next.value.toString()
                        // With fileName "file", the key "file1" is treated as a path and sent as a
                        // file part, while "fileName" is sent as plain text.
                        if (next.key.contains(fileName,true) && !next.key.contains("filename",true)) {
                            val file = File(value)
                            builder.addFormDataPart(next.key, file.name, RequestBody.create(null, file))
                        } else {
                            builder.addFormDataPart(next.key, value)// 文件除外
                        }
                        // Removing through the iterator empties the map without a
                        // ConcurrentModificationException.
                        this.remove()
                    }
                }
            }

            // The parts are copied into an ArrayList before being stored back in reqParams.
            reqParams[FLAG_PARTS] = ArrayList(builder.build().parts()) // 构建 parts
        }
    }


    companion object {
        const val CUSTOM_UPLOAD_NET = "/custom/upload/net"
        const val FLAG_UPLOAD_FILE = "_IsUploadFile"
        const val FLAG_PARTS = "_PartParams"
    }
}
