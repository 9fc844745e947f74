/*
 * Prepares request parameters and headers for a NetworkBoundResource whose results are delivered
 * through LiveData. During construction, the entries under secParams are RSA-encrypted with the
 * key under _rasKey, Base64-encoded and merged into the top-level parameters. The header maps are
 * then merged and the control flags are stripped, so subclasses see a cleaned reqParams.
 * loadFromDb seeds the result LiveData, and saveCallResult later posts the fetched item into it.
 */
package com.tortarel.justerp.app.basesys.network

import android.text.TextUtils
import android.util.Base64

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.tortarel.justerp.app.basesys.utils.CryptoUtil
import com.tortarel.justerp.app.basesys.utils.ExecutorsUtil
import com.tortarel.justerp.overseas.network.models.BaseResponse
import com.tortarel.justerp.overseas.network.transform.NetworkBoundResource

import javax.crypto.Cipher

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * @ProjectName:    JustErp
 * @Description: 对私参进行加密
 * 对网络请求调用方法进行封装
 */
abstract class BaseCommonNetworkBoundResource(
    executorsUtil: ExecutorsUtil,
    private val reqParams: MutableMap<String, Any>,
    defaultHeaders: MutableMap<String, String>
) : NetworkBoundResource(executorsUtil, reqParams[FLAG_LOADING_ANIM]?.toString()?.toBoolean() != false, reqParams[FLAG_MODULE]?.toString()) {

    var result: MutableLiveData<Any>? = null  // 数据请求结果

    val mergeHeader: MutableMap<String, String> = mutableMapOf()
    /**
     * This is the same map object held in reqParams, not a copy, so the removals below change it;
     * a missing or non-map entry gives an empty map.
     */
    private val headers: MutableMap<String, Any> = reqParams[FLAG_HEADERS] as? MutableMap<String, Any> ?: mutableMapOf()
    /**
     * Read before the init block runs, because didEncrypt needs it and then removes _rasKey from
     * reqParams.
     */
    private val rasKey: String = reqParams[FLAG_RAS_KEY]?.toString() ?: ""

    /**
     * Encryption runs first, while secParams and _rasKey are still present. mergeHeader takes
     * defaultHeaders first, so local headers with the same key override them.
     */
    init {
        // rsa加密
        didEncrypt()
        //应用级 头
        mergeHeader.putAll(defaultHeaders)
        //本地公参 头
        mergeHeader.putAll(headers.mapValues { it.value.toString(); })
        headers.remove(FLAG_MODULE) // 移除headers对应的超域名Key
        val dynamicHost = headers[FLAG_PATH]?.toString() ?: ""
        if (!TextUtils.isEmpty(dynamicHost)) {
            headers.remove("_DynamicHost") // 移除 Key "_DynamicHost"
        }
        //动态公参 头
        defaultHeaders.putAll(headers.mapValues {
            (if (it.key == FLAG_PATH || it.key == FLAG_METHOD) "" else it.value.toString())
        })

        // These flags are dropped only after the superclass constructor and this block have read
        // them, so they are not sent as parameters.
        reqParams.remove(FLAG_HEADERS)
        reqParams.remove(FLAG_LOADING_ANIM)
        reqParams.remove(FLAG_MODULE)
    }

    /**
     * 需要对所有的私参进行Rsa加密再用Base64编码
     */
    private fun didEncrypt() {
        // 私参加密
        val secParams = reqParams[FLAG_RAS_PARAMS] as? MutableMap<String, Any> ?: mutableMapOf()

        secParams.forEach {
            // Each value must be a String. For example, {pwd: "x"} becomes {pwd: Base64 of the RSA
            // ciphertext}, which is then lifted into the top-level parameters.
            secParams[it.key] = Base64.encodeToString(encrypt(it.value as String), Base64.DEFAULT) // Base64 编码
        }
        reqParams.remove(FLAG_RAS_PARAMS)
        reqParams.remove(FLAG_RAS_KEY)

        reqParams.putAll(secParams)
    }

    /**
     * rsa加密
     */
    private fun encrypt(data: String): ByteArray {
        try {
            val publicKey = CryptoUtil.restorePublicKey("RSA", rasKey)
            return CryptoUtil.doFinalData(publicKey, Cipher.ENCRYPT_MODE, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // On any failure the exception is printed and an empty byte array is returned instead of
        // throwing, so construction continues.
        return "".toByteArray()
    }

    /**
     * Wraps each value's toString() as a multipart/form-data body under the same key.
     */
    open fun getFormParam(formParams: MutableMap<String, Any>): MutableMap<String, RequestBody> {
        val mapFormData = hashMapOf<String, RequestBody>()
        formParams.forEach { entry ->
            val body = RequestBody.create(
                MediaType.parse("multipart/form-data"),
                entry.value.toString()
            )
            mapFormData[entry.key] = body
        }
        return mapFormData
    }

    fun getMergedHeader(): MutableMap<String, String> {
        return mergeHeader
    }

    open fun getReqJson(): Any {
        // A prebuilt JSON object stored under jst-jsonObj takes precedence; otherwise the whole
        // remaining parameter map is used.
        return reqParams[KEY_JSON_PARAM] ?: reqParams
    }

    /**
     * 结果为空时初始化结果数据
     */
    override fun loadFromDb(): LiveData<Any> {
        // Creates a fresh LiveData holding an empty BaseResponse when none exists yet or its value
        // is null.
        if (null == result || null == result!!.value) {
            result = MutableLiveData()
            result!!.value = BaseResponse<Any>()
        }
        return result!!
    }

    /**
     * Always true, so every load goes to the network.
     */
    override fun shouldFetch(data: Any?): Boolean {
        return true
    }

    override fun saveCallResult(item: Any) {
        // postValue allows calls from a background thread; nothing happens if loadFromDb has not
        // created result yet.
        result?.postValue(item)
    }

    companion object {
        const val FLAG_MODULE = "_Module"    //多模块标识
        const val FLAG_PATH = "_path"
        const val FLAG_METHOD = "_method"
        const val FLAG_RAS_KEY = "_rasKey"
        const val CUSTOM_REQ_NET = "/custom/net"
        const val CUSTOM_REQ_ERP_NET = "/custom/erp/net"
        const val CUSTOM_REQ_ERP_NEW_NET = "/custom/erp/new/net"
        const val FLAG_HEADERS = "headers"
        const val FLAG_LOADING_ANIM = "loadingAnim"
        const val FLAG_RAS_PARAMS = "secParams"
        const val KEY_JSON_PARAM = "jst-jsonObj"
    }
}
