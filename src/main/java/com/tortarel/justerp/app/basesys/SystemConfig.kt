/*
 * Holds process-wide app configuration in a singleton and passes it on to other components. init
 * keeps the context in a weak reference, stores the flavor and word options, copies host and
 * application settings into Constants.Component and RetrofitServer, and loads a temporary URL and
 * a log-debug flag from the appConfig preferences. parseHost then builds contentHosts from a JSON
 * string resource and, for flavors not listed in env, merges in a cached copy on disk. getRetrofit
 * registers a base URL with RetrofitServer and falls back to baseOkHttpBuilder, which must be
 * assigned before that fallback is used.
 */
package com.tortarel.justerp.app.basesys

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.tortarel.justerp.app.basesys.interfaces.IHosts
import com.tortarel.justerp.app.basesys.utils.CacheDataUtil
import com.tortarel.justerp.app.basesys.utils.CacheFileUtil
import com.tortarel.justerp.app.basesys.utils.SharedUtil
import com.tortarel.justerp.overseas.app.utils.Logger
import com.tortarel.justerp.overseas.network.RetrofitServer

import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStreamReader
import java.lang.reflect.Type
import java.lang.ref.WeakReference

import okhttp3.OkHttpClient

import retrofit2.Retrofit

object SystemConfig {

    /**
     * Reading this before init throws UninitializedPropertyAccessException, and parseHost reads
     * it, so init must run first.
     */
    lateinit var context: WeakReference<Context>

    // 缓存文件的时候使用
    var flavor: String = ""

    /**
     * 由 parseHost 解析出的 contentHosts 配置
     */
    lateinit var contentHosts: IHosts

    /**
     * [getRetrofit] 未传入 okhttpBuilder 时使用的默认构建器
     */
    lateinit var baseOkHttpBuilder: OkHttpClient.Builder

    /**
     * 忽略字段
     */
    val ignoreWords = mutableSetOf("version", "serverVersion")

    /**
     * 是否上传服务器所有类型的词语
     */
    var needUploadAllWords = false

    /**
     * 全局字典回调
     */
    var wordsFragmentCallback: (() -> Unit)? = null

    /**
     * 使用[SystemConfig]分为三步骤
     * 1：调用init方法 传递相关参数
     * 2：调用parseHost（定义自己的contentHosts 对其进行调试）
     * 3：使用[getRetrofit]获取Retorfit实例
     *
     * 必须在 resources中配置值 contentHosts 为接下来parseHost()解析的json
     * @param context 上下文
     * @param isDebug 是否是调试
     * @param baseHost 基本域名
     * @param erpHost erp域名
     * @param wmsHost wms域名
     * @param actionMain main的路径 要带包名
     * @param flavor flavor
     * @param needUploadAllWords 是否上传服务器所有类型的词语
     */
    @JvmStatic
    fun init(context: Context,
             applicationId: String,
             isDebug: Boolean,
             flavor: String,
             baseHost: String,
             erpHost: String,
             wmsHost: String,
             actionMain: String,
             isERPProduceKey: Boolean = false,
             needUploadAllWords: Boolean = false,
             ignoreWords: Set<String>? = null,
             wordsFragmentCallback: (() -> Unit)? = null): SystemConfig {
        this.context = WeakReference(context)
        this.needUploadAllWords = needUploadAllWords
        // Caller words are added to the defaults rather than replacing them, and each init call
        // adds more. Passing null adds nothing.
        this.ignoreWords.addAll(ignoreWords ?: emptySet())
        this.wordsFragmentCallback = wordsFragmentCallback
        RetrofitServer.isDebug = isDebug
        this.flavor = flavor
        Constants.Component.BASE_HOST = baseHost
        Constants.Component.ERP_HOST = erpHost
        Constants.Component.WMS_HOST = wmsHost
        Constants.Component.APPLICATION_ID = applicationId
        Constants.Component.ACTION_MAIN = actionMain
        Constants.Component.isERPProduceKey = isERPProduceKey
        // 初始化临时地址与日志调试开关
        val shared: SharedPreferences = SharedUtil.getShared("appConfig")
        // If the keys are missing, tmpUrl is an empty string and logDebug is false.
        BaseContext.mTempUrl = shared.getString("tmpUrl", "")
        BaseContext.logDebug = shared.getBoolean("logDebug", false)
        return this
    }

    /**
     * 对contentHosts下定义的节点进行解析
     */
    @JvmStatic
    fun parseHost(type: Type, env: Array<String> = arrayOf("produce")): SystemConfig {
       // If the context has been garbage-collected, the whole block is skipped. contentHosts then
       // stays unassigned or keeps its earlier value.
       context.get()?.apply {
           val contentHosts = resources.getString(R.string.contentHosts).let {
               // An empty resource is replaced with an empty JSON object, so Gson always gets
               // object syntax to parse.
               if (it.isEmpty()) "{}" else it
           }
           this@SystemConfig.contentHosts = Gson().fromJson(contentHosts, type)
           // Flavors listed in env use only the resource config; any other flavor also reads or
           // seeds the cache file.
           if (flavor !in env) {
               // 任何环境下第一次使用都会用配置文件的
               if (!CacheFileUtil.existsCacheFile(this, true, "contentHost.txt")) {
                   // 缓存文件不存在 新增一次
                   val stream = ByteArrayInputStream(contentHosts.toByteArray(Charsets.UTF_8))
                   val cacheFile = File(CacheFileUtil.getCacheDir(this, true),"contentHost.txt")
                   // On the first run for such a flavor, the resource JSON is copied to
                   // contentHost.txt. Later runs merge that file's contents rather than writing it
                   // again.
                   CacheDataUtil.stream2File(stream, cacheFile)
               } else {
                   val cacheFile = File(CacheFileUtil.getCacheDir(this, true), "contentHost.txt")
                   // The cached JSON is parsed with the same type as the resource, and merge
                   // combines it into the resource-based contentHosts. Which values win in a
                   // conflict is decided by IHosts.merge.
                   InputStreamReader(CacheDataUtil.file2Stream(cacheFile)).use { Gson().fromJson<IHosts>(it, type) }
                       .apply {
                           this@SystemConfig.contentHosts.merge(this)
                       }
               }
           }
           Logger.common.i("merge后的host ${this@SystemConfig.contentHosts}")
       }
        return this
    }

    /**
     * 获取retrofit
     * @param baseUrl URL
     * @param timeout Timeout
     * @param isDebug
     * @param okhttpBuilder 为null时使用 [baseOkHttpBuilder]
     */
    fun getRetrofit(
        baseUrl: String,
        timeout: Int,
        isDebug: Boolean,
        okhttpBuilder: OkHttpClient.Builder? = null
    ): Retrofit {
        // If okhttpBuilder is null and baseOkHttpBuilder was never assigned, this throws
        // UninitializedPropertyAccessException.
        return RetrofitServer.getInstance()
            .register(baseUrl,  okhttpBuilder ?: baseOkHttpBuilder, timeout, isDebug)
    }
}
