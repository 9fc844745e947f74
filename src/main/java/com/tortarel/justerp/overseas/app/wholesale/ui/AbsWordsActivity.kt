/*
 * An abstract activity that carries Dart requests to native networking and returns every result to
 * Dart through viewModel.send2Flutter. initWordsEnv builds the language view model and forwards
 * loaded word data. didOtherReq routes each request by its "function" entry to the matching
 * view-model call, and most routes end in didLoading. didLoading drives the loading dialog,
 * serializes the result off the main thread, hands it back on the main thread and reports failed
 * replies to Crashlytics. Subclasses must assign viewModel before any of these run.
 */
package com.tortarel.justerp.overseas.app.wholesale.ui

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.tortarel.justerp.app.basesys.BaseContext
import com.tortarel.justerp.app.basesys.SystemConfig
import com.tortarel.justerp.app.basesys.network.BaseCommonNetworkBoundResource
import com.tortarel.justerp.app.basesys.network.UploadNetworkBoundResource
import com.tortarel.justerp.app.basesys.utils.SharedUtil
import com.tortarel.justerp.app.baseview.utils.JSTDialogUtil
import com.tortarel.justerp.overseas.app.utils.Logger
import com.tortarel.justerp.overseas.app.wholesale.api.WholesaleApi
import com.tortarel.justerp.overseas.app.wholesale.model.base.ERPPageResponse
import com.tortarel.justerp.overseas.app.wholesale.model.base.WholesaleResponse
import com.tortarel.justerp.overseas.app.wholesale.viewmodel.WholesaleViewModel
import com.tortarel.justerp.overseas.flutter.ui.FragmentPageActivity
import com.tortarel.justerp.overseas.language.api.ILangHost
import com.tortarel.justerp.overseas.language.api.LanguageServer
import com.tortarel.justerp.overseas.language.model.word.base.IWordModel
import com.tortarel.justerp.overseas.language.repository.LanguagesRepository
import com.tortarel.justerp.overseas.language.viewmodel.ChangeLanguageViewModel
import com.tortarel.justerp.overseas.network.RetrofitServer
import com.tortarel.justerp.overseas.network.models.BaseResponse
import com.tortarel.justerp.overseas.network.transform.Resource
import com.tortarel.justerp.overseas.network.transform.Status
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class AbsWordsActivity : FragmentPageActivity() {

    /**
     * Accessing this before a subclass assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: WholesaleViewModel
    /**
     * Stays null until getLangViewModel runs, and didOtherReq reaches it with ?., so translate and
     * language-list requests made before then are dropped silently.
     */
    private var langViewModel: ChangeLanguageViewModel? = null

    internal fun initWordsEnv() {
        // Called first so the translate and language observers exist before any Dart request
        // arrives.
        getLangViewModel()
        viewModel.loadWord().observe(this, ::didWords)
    }

    internal open fun didWords(words: Any?) {
        // setVersion(1.0) makes Gson skip fields marked @Since above 1.0; a null words value
        // serializes the String "{}", which Gson emits as a quoted JSON string.
        val json = GsonBuilder().setVersion(1.0).create().toJson(words ?: "{}")
        Logger.common.i("flutter国际化信息$words, $json")
        // The target Dart function comes from the word model; any other value falls back to an
        // empty function name.
        viewModel.send2Flutter((words as? IWordModel)?.getFlutterFunction()
                ?: "", json)
    }


    /**
     * Built once per instance. The repository uses the translate host, so
     * SystemConfig.contentHosts must be an ILangHost.
     */
    open fun getLangViewModel(): ChangeLanguageViewModel {
        // Lazy creation: later calls return the cached instance, so the observers below are
        // registered only once per activity instance.
        if (langViewModel == null) {
            val service = RetrofitServer.getInstance()
            langViewModel = ViewModelProviders.of(this).get(ChangeLanguageViewModel::class.java).apply {
                setRepository(LanguagesRepository(BaseContext.getExecutorsUtil(),
                        service.getApiServer(
                                service.getRetrofit((SystemConfig.contentHosts as ILangHost).getTranslateHost(), 0),
                                LanguageServer::class.java, false)))
                // Dart's translate and language-list requests go out like the others, and their
                // replies reach Dart through didLoading.
                getTranslateResult().observe(this@AbsWordsActivity, Observer { res ->
                    didLoading(translateParams.value ?: mapOf(), res as Resource<*>?)
                })
                // A missing langParams value falls back to an empty map, so didLoading still runs
                // and the failure check has no request details.
                getLangResult().observe(this@AbsWordsActivity, Observer { res ->
                    didLoading(langParams.value ?: mapOf(), res as Resource<*>?)
                })
            }
        }
        return langViewModel!!
    }


    /**
     * Subclasses override this to add functions and must call super; every path shown here returns
     * false, whether or not the function was handled.
     */
    @CallSuper
    open fun didOtherReq(params: Map<String, Any?>): Boolean {
        // A missing or non-map entry becomes an empty map rather than failing, so the request is
        // still sent with no parameters.
        val reqParams = (params["reqParams"] as? Map<String, Any>) ?: mapOf()
        val formParams = (params["formParams"] as? Map<String, Any>) ?: mapOf()
        Logger.common.i("基础 功能 ${params["function"]}")
        Logger.common.i("请求：${params["function"]}/$params")
        when {
            params["function"] == LanguageServer.TRANSLATE -> {
                langViewModel?.setTranslate(reqParams)
            }
            params["function"] == LanguageServer.GET_LANGS -> {
                // Unchecked cast: the values are assumed to be strings.
                langViewModel?.setLang(reqParams as Map<String, String>)
            }
            params["function"] == BaseCommonNetworkBoundResource.CUSTOM_REQ_NET -> {
                // Each request observes a new LiveData tied to this activity's lifecycle, and
                // every Resource it emits, loading included, goes to didLoading.
                viewModel.sendCustomNet(reqParams).observe(this, Observer { res ->
                    didLoading(reqParams, res as Resource<*>?)
                })
            }

            params["function"] == BaseCommonNetworkBoundResource.CUSTOM_REQ_ERP_NET -> {
                viewModel.sendCustomERPNet(reqParams).observe(this, Observer { res ->
                    didLoading(reqParams, res as Resource<*>?)
                })
            }

            // A non-empty formParams selects the form variant; otherwise the _Module value decides
            // between the raw path and the normal one.
            params["function"] == WholesaleApi.CUSTOM_WHOLESALE_NET -> if (formParams.isNotEmpty()) {
                viewModel.sendCustomWholesaleNet(reqParams, formParams).observe(this, Observer { res ->
                    didLoading(reqParams, res as Resource<*>?)
                })
            } else {
                // A module such as "Shop.LoadShopData" takes the raw Retrofit path, which skips
                // Resource and didLoading, and the reply is sent to Dart with the module string as
                // the function name.
                val module = reqParams["_Module"] as String?
                if (module != null && module.contains("LoadShopData")) {
                    // Shown here by hand because no LOADING Resource will trigger didLoading on
                    // this path.
                    JSTDialogUtil.showLoading(this, false)
                    viewModel.sendCustomWholesaleNet2(reqParams).enqueue(object : Callback<Any> {
                        override fun onFailure(call: Call<Any>?, t: Throwable?) {
                            // Retrofit calls back on the main thread: Dart hears the failure.
                            JSTDialogUtil.closeLoading()
                            // Failures reach Dart as a small JSON object with success false and
                            // the throwable's message, or an empty message.
                            viewModel.send2Flutter(module, JSON.toJSONString(mapOf("success" to false, "message" to (t?.message ?: ""))))
                        }

                        override fun onResponse(call: Call<Any>?, response: Response<Any>?) {
                            // Reading the body with string() blocks on the stream, so it runs on
                            // the IO dispatcher.
                            lifecycleScope.launch(Dispatchers.IO) {
                                // Every "data_" and "success_" in the raw body text is renamed,
                                // values included: {"success_":true,"data_":[]} becomes
                                // {"success":true,"data":[]}.
                                val st = System.currentTimeMillis()
                                ((response?.body() as ResponseBody?)?.string() ?: "")
                                        .replace("data_", "data")
                                        .replace("success_", "success")
                                        .let { result ->
                                            Logger.common.i("result -> ${result.length}")
                                            // Flutter takes replies on the main thread only.
                                            withContext(Dispatchers.Main) {
                                                viewModel.send2Flutter(module, result)
                                                JSTDialogUtil.closeLoading()
                                            }
                                        }
                                // The logged time includes the switch to the main thread and the
                                // Dart send.
                                Logger.common.i("time -> ${System.currentTimeMillis() - st}ms viewModel.sendCustomWholesaleNet2")
                            }
                        }
                    })
                    // Returning here stops the normal request below from being sent as well.
                    return false
                }
                // Reached when _Module is absent or doesn't contain "LoadShopData".
                viewModel.sendCustomWholesaleNet(reqParams).observe(this, Observer { res ->
                    didLoading(reqParams, res as Resource<*>?)
                })
            }
            params["function"] == UploadNetworkBoundResource.CUSTOM_UPLOAD_NET -> {
                viewModel.sendUploadNet(reqParams).observe(this, Observer { res ->
                    didLoading(reqParams, res as Resource<*>?)
                })
            }
            else -> {
                return false
            }
        }
        return false
    }

    /**
     * A LOADING Resource only shows the dialog; any other status closes it and sends the data to
     * Dart, so every request with showLoading set should end in a non-loading Resource.
     */
    open fun didLoading(reqParams: Map<String, Any?>, res: Resource<*>?) {
        Logger.common.i("加载动画显示 module = ${res?.module} loading = ${res?.showLoading} status=${res?.status}")
        // A null Resource does nothing, so the dialog stays as it was.
        if (res == null) {
            return
        }
        if (res.status == Status.LOADING) {
            if (res.showLoading) {
                JSTDialogUtil.showLoading(this@AbsWordsActivity, false)
            }
        } else {
            if (res.showLoading) {
                JSTDialogUtil.closeLoading()
            }
            lifecycleScope.launch(Dispatchers.IO) {
                val rawData = res.data
                // Paged responses are flattened into maps under a page key, "data_page_" or
                // "DataPage"; a null result becomes an empty BaseResponse, so data is never null
                // below.
                val data: Any? = (if (rawData is WholesaleResponse<*>) rawData.toMap("data_page_")
                else if (rawData is ERPPageResponse<*>) rawData.toMap("DataPage") else rawData)
                        ?: BaseResponse<Any>()
                val st = System.currentTimeMillis()
                // fastjson serialization runs on the IO dispatcher and is timed because large
                // pages can be slow.
                val msg = JSON.toJSONString(data)
                Logger.common.i("time -> ${System.currentTimeMillis() - st}ms JSON.toJSONString(data)")
                // Flutter takes replies on the main thread only.
                withContext(Dispatchers.Main) { viewModel.send2Flutter(res.module, msg) }
                // Any exception from the check or from Gson is logged instead of ending the
                // coroutine unhandled.
                try {
                    // && binds tighter than ||: a failure is a BaseResponse whose isSuccess is
                    // false, or a Map whose "Success" or "success" entry is false.
                    if (data is BaseResponse<*> && !data.isSuccess() || data is Map<*, *> && ((data as Map<String, Any>)["Success"] == false || data["success"] == false)) {
                        // The request, the response and _Module are attached as custom keys before
                        // the error is logged, so the logged error carries this context.
                        FirebaseCrashlytics.getInstance().setCustomKeys(
                                CustomKeysAndValues.Builder()
                                        .putString("request_params", reqParams.toString())
                                        .putString("response", Gson().toJson(data))
                                        .putString("request_url", reqParams["_Module"].toString())
                                        .build()
                        )
                        Logger.common.e("", IllegalStateException("自定义异常: ${reqParams["_Module"]}", Throwable(Gson().toJson(data))))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Logger.common.e("", e)
                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The company key is built from the account, so account "abc" reads "abc_company_id".
        val shared = SharedUtil.getShared("appConfig")
        val account = shared.getString("account", "")
        val company = shared.getString(String.format("%s_company_id", account), "")
        val wholeAppConfig = CustomKeysAndValues.Builder()
                .putString("account", account.toString())
                .putString("co_id", company.toString())
                .build()
        // The Crashlytics user id and the account keys are set on every creation of this activity.
        FirebaseCrashlytics.getInstance().setUserId(shared.getString("user_id", "")!!)
        FirebaseCrashlytics.getInstance().setCustomKeys(wholeAppConfig)
    }
}
