/*
 * Turns a Flutter network call into a request descriptor and offers repository-backed senders for
 * each kind of request. getNetworkData reads the module, path and parameters from the call and
 * builds a unique key. It stores the Flutter result under that key in the shared
 * flutterResultCache, picks a request function by module and publishes the resulting map on
 * netReqModule. The sendCustom and sendUploadNet methods pass such parameter maps to the
 * repository given through setRepository. When no repository is set, they return an error Resource
 * tagged with the _Module key instead.
 */
package com.tortarel.justerp.overseas.app.wholesale.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.tortarel.justerp.app.basesys.SystemConfig
import com.tortarel.justerp.app.basesys.network.BaseCommonNetworkBoundResource
import com.tortarel.justerp.app.basesys.network.UploadNetworkBoundResource
import com.tortarel.justerp.app.basesys.utils.LogUtil
import com.tortarel.justerp.overseas.app.wholesale.api.IWholesaleHost
import com.tortarel.justerp.overseas.app.wholesale.api.WholesaleApi
import com.tortarel.justerp.overseas.app.wholesale.model.base.ERPPageResponse
import com.tortarel.justerp.overseas.app.wholesale.model.base.NewBaseResponse
import com.tortarel.justerp.overseas.app.wholesale.model.base.WholesaleResponse
import com.tortarel.justerp.overseas.app.wholesale.repository.WholesaleRepository
import com.tortarel.justerp.overseas.flutter.bridge.LocalNetworkCallbck
import com.tortarel.justerp.overseas.network.models.BaseResponse
import com.tortarel.justerp.overseas.network.transform.Resource

import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.atomic.AtomicLong

import retrofit2.Call

abstract class AbsNetViewModel : AbsWordViewModel(), LocalNetworkCallbck {

    /**
     * Null until setRepository is called; while it is null, the LiveData senders return an error
     * Resource and sendCustomWholesaleNet2 throws.
     */
    private var repository: WholesaleRepository? = null

    /**
     * Holds the latest request descriptor, a map with "function", "reqParams" and, when present,
     * "formParams".
     */
    val netReqModule = MutableLiveData<Any>()
    /**
     * A running count shared by all getDataKey calls; it is atomic so that concurrent calls never
     * get the same number.
     */
    private val dataKeyCount = AtomicLong()

    /**
     * Strips the first matching module prefix, trying "org" before "iim"; for example "/org/list"
     * becomes "/list", while "/shop/list" matches neither and is returned unchanged.
     */
    fun didReqModule(path: String): String {
        for (s in listOf("org", "iim")) {
            val tempPath = subPath(path, s)
            if (tempPath != path) {
                return tempPath
            }
        }
        return path
    }

    /**
     * The millisecond timestamp and a running count keep repeated calls with the same module and
     * path apart, even in the same millisecond, e.g. "wholesale-123-1:/list" at millis 123.
     */
    fun getDataKey(reqParams: String, path: String): String {
        return "$reqParams-${System.currentTimeMillis()}-${dataKeyCount.incrementAndGet()}:$path"
    }

    override fun getNetworkData(reqParams: MutableMap<String, Any>, flutterResult: MethodChannel.Result) {
        val module = reqParams.getOrElse("module") { "" }
        val reqParamsMap = (reqParams.getOrElse("reqParams") { mutableMapOf<String, Any>() } as? MutableMap<String, Any>
                ?: mutableMapOf())
        val formParams = (reqParams.getOrElse("formParams") { mutableMapOf<String, Any>() } as? MutableMap<String, Any>
                ?: mutableMapOf())
        // secParams is copied only when it is a non-empty map, but _rasKey is set whenever the
        // entry exists and is not null, even when it is empty or not a map.
        reqParams["secParams"]?.let {
            if (it is Map<*, *>) {
                if (it.isNotEmpty()) {
                    reqParamsMap["secParams"] = it
                }
            }
            reqParamsMap["_rasKey"] = rasKey
        }

        val path = reqParams["path"]?.toString() ?: ""
        val reqModule = didReqModule(path)
        // A missing loadingAnim defaults to true; any string other than "true" (ignoring case)
        // turns it off, so "yes" gives false.
        reqParamsMap["loadingAnim"] = reqParams["loadingAnim"]?.toString()?.toBoolean() ?: true

        // The key goes into the params as _Module and is used to cache the Flutter result, so a
        // reply passed to send2Flutter with the same key completes the right call.
        val dataKey = getDataKey(module.toString(), reqModule)
        reqParamsMap["_Module"] = dataKey
        flutterResultCache[dataKey] = flutterResult
        LogUtil.i(TAG, "参数类型 module = $module params = $reqParamsMap")
        // "erp" gets the ERP function. "minishop" and "wholesale" get the upload function only
        // when the upload flag reads "true" (for example "TRUE"), and the wholesale function
        // otherwise. Every other module, including an empty one, gets the common function.
        val newWay = when {
            module.toString() == "erp" -> {
                BaseCommonNetworkBoundResource.CUSTOM_REQ_ERP_NET
            }
            listOf("minishop", "wholesale").contains(module.toString()) -> {
                val isUploadFile = reqParamsMap[UploadNetworkBoundResource.FLAG_UPLOAD_FILE]
                if (isUploadFile != null) {
                    if ("$isUploadFile".toBoolean())
                        UploadNetworkBoundResource.CUSTOM_UPLOAD_NET
                    else WholesaleApi.CUSTOM_WHOLESALE_NET
                } else
                    WholesaleApi.CUSTOM_WHOLESALE_NET
            }
            else -> {
                BaseCommonNetworkBoundResource.CUSTOM_REQ_NET
            }
        }
        var dynamicHost = ""
        // Only erp requests get a dynamic host; it stays empty when contentHosts is not an
        // IWholesaleHost or returns no WMS host.
        if (module.toString() == "erp"){
            val iWholesaleServer = SystemConfig.contentHosts as? IWholesaleHost
            dynamicHost = iWholesaleServer?.getWMSHost() ?: ""
        }
        LogUtil.i(TAG, "网络数据不匹配 ${dataKey}，改用请求配置信息")
        (reqParamsMap["headers"] as? MutableMap<String, String>)?.apply {
            this["_Module"] = "_$module"
            this["_DynamicHost"] = dynamicHost
            this["_path"] = reqParams["path"]?.toString() ?: ""
            this["_method"] = reqParams["method"]?.toString() ?: ""
        }

        // An empty formParams is left out of the descriptor, so receivers see two entries rather
        // than an empty third one.
        val reqMap = if (formParams.isNotEmpty()) {
            mapOf(
                    "function" to newWay,
                    "reqParams" to reqParamsMap,
                    "formParams" to formParams
            )
        } else {
            mapOf(
                    "function" to newWay,
                    "reqParams" to reqParamsMap
            )
        }
        // LiveData.setValue must run on the main thread.
        netReqModule.value = reqMap
    }

    fun sendCustomERPNet(param: Map<String, Any>): LiveData<*> {
        // Without a repository, the caller still gets a LiveData that already holds an error
        // carrying the request's _Module key, so it can be matched to the pending Flutter result.
        return repository?.reqERPNet(param.toMutableMap()) ?: MutableLiveData<Any>().apply {
            value = Resource.error(
                    "",
                    ERPPageResponse<Any>(),
                    param["_Module"]?.toString() ?: ""
            )
        }
    }

    fun sendCustomNet(param: Map<String, Any>): LiveData<*> {
        return repository?.reqNet(
                param.toMutableMap()
        ) ?: MutableLiveData<Any>().apply {
            value = Resource.error(
                    "",
                    NewBaseResponse<Any>(),
                    param["_Module"]?.toString() ?: ""
            )
        }
    }

    fun sendCustomWholesaleNet(param: Map<String, Any>): LiveData<*> {
        return repository?.reqWholesaleNet(
                param.toMutableMap()
        ) ?: MutableLiveData<Any>().apply {
            value = Resource.error(
                    "",
                    WholesaleResponse<Any>(),
                    param["_Module"]?.toString() ?: ""
            )
        }
    }

    /**
     * @param param url尾部参数
     * @param formParams get、delete 请求体参数
     */
    fun sendCustomWholesaleNet(param: Map<String, Any>, formParams: Map<String, Any>): LiveData<*> {
        return repository?.reqWholesaleNet(
                param.toMutableMap(),
                formParams.toMutableMap()
        ) ?: MutableLiveData<Any>().apply {
            value = Resource.error(
                    "",
                    WholesaleResponse<Any>(),
                    param["_Module"]?.toString() ?: ""
            )
        }
    }

    /**
     * 不加工处理，原样返回
     */
    fun sendCustomWholesaleNet2(param: Map<String, Any>): Call<Any> {
        // Returns the raw Call for the caller to execute; setRepository must have been called
        // first or this throws.
        return repository?.reqWholesaleNet2(
                param.toMutableMap()
        )!! as Call<Any>
    }

    fun sendUploadNet(param: Map<String, Any>): LiveData<*> {
        return repository?.reqUploadNet(param.toMutableMap())
                ?: MutableLiveData<Any>().apply {
                    value = Resource.error("",
                            BaseResponse<Any>(),
                            param["_Module"]?.toString() ?: ""
                    )
                }
    }

    /**
     * 设置仓库层
     */
    fun setRepository(repository: WholesaleRepository) {
        this.repository = repository
    }

    /**
     * path截取模块
     */
    fun subPath(path: String, del: String): String {
        // Matching ignores case and removes only the prefix characters, so with "org" the path
        // "organize" becomes "anize".
        return when {
            path.startsWith(del, true) -> {
                path.substring(del.length)
            }
            path.startsWith("/$del", true) -> {
                path.substring(del.length + 1)
            }
            else -> path
        }
    }
}
