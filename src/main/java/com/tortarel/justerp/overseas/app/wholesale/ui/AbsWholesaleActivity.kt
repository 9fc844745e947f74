/*
 * Runs a one-time user profile fetch on top of the scan activity and puts the result into the
 * Flutter page's launch parameters. onCreate wires a WholesaleViewModel to a WholesaleRepository
 * backed by a Retrofit API on the wholesale host, sends both of the view model's request streams
 * to didOtherReq, then calls getProfile. When the intent carries isLoad=false, getProfile sets
 * isLocalGetProfile and issues a GetProfile request. didLoading routes that module's progress to
 * didUserProfile. Once the request stops loading, the profile (or a fallback account id) and the
 * flavor go into the pageBean extra, and then the Flutter view is added.
 */
package com.tortarel.justerp.overseas.app.wholesale.ui

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.gson.Gson
import com.tortarel.justerp.app.basesys.BaseContext
import com.tortarel.justerp.app.basesys.SystemConfig
import com.tortarel.justerp.app.basesys.utils.SharedUtil
import com.tortarel.justerp.app.baseview.utils.JSTDialogUtil
import com.tortarel.justerp.overseas.app.utils.Logger
import com.tortarel.justerp.overseas.app.wholesale.api.IWholesaleHost
import com.tortarel.justerp.overseas.app.wholesale.api.WholesaleApi
import com.tortarel.justerp.overseas.app.wholesale.repository.WholesaleRepository
import com.tortarel.justerp.overseas.app.wholesale.viewmodel.WholesaleViewModel
import com.tortarel.justerp.overseas.flutter.models.FlutterPageBean
import com.tortarel.justerp.overseas.network.RetrofitServer
import com.tortarel.justerp.overseas.network.models.BaseResponse
import com.tortarel.justerp.overseas.network.transform.Resource
import com.tortarel.justerp.overseas.network.transform.Status
import kotlinx.coroutines.Dispatchers
import java.util.concurrent.ExecutorService

abstract class AbsWholesaleActivity : AbsScanActivity() {

    /**
     * Set by getProfile and cleared on the first non-LOADING GetProfile result; while it is false,
     * GetProfile results get the superclass handling.
     */
    var isLocalGetProfile = false

    /**
     * Routing is by exact module string, so only the GetProfile endpoint is intercepted; every
     * other module goes to the superclass.
     */
    override fun didLoading(reqParams: Map<String, Any?>, resource: Resource<*>?) {
        if (resource?.module == "org:/org/api/Account/GetProfile") {
            didUserProfile(reqParams, resource)
        } else super.didLoading(reqParams, resource)
    }

    fun didUserProfile(map: Map<String, Any?>, resource: Resource<*>?) {
        // GetProfile results that getProfile did not start are passed to the superclass unchanged.
        if (!isLocalGetProfile) return super.didLoading(map, resource)
        when (resource!!.status) {
            Status.LOADING -> JSTDialogUtil.showLoading(this, false)
            else -> {
                // Any status other than LOADING ends the local fetch, success or error alike, so
                // later GetProfile responses reach the superclass.
                isLocalGetProfile = false
                // Data that is not a BaseResponse is replaced with a default BaseResponse, so the
                // isSuccess check below can still run.
                val baseResponse = resource.data as? BaseResponse<*>
                    ?: BaseResponse<Any>()
                // On failure the profile becomes a single accountId taken from the account entry
                // of the appConfig shared store, or an empty string if that entry is absent.
                val data =
                    if (baseResponse.isSuccess) baseResponse.data else mapOf(
                        ("accountId") to SharedUtil.getShared("appConfig").getString(
                            ("account"),
                            ""
                        )
                    )
                intent.apply {
                    // If no pageBean was passed in, a default flutterFragment bean is created;
                    // profile and flavor are written only when its params map is non-null.
                    var pageBean = intent.getParcelableExtra<FlutterPageBean>("pageBean")
                    if (pageBean == null) {
                        pageBean = FlutterPageBean("flutterFragment")
                    }
                    pageBean.params?.put("profile", Gson().toJson(data))
                    pageBean.params?.put("flavor", SystemConfig.flavor)
                    // The updated bean is put back into the intent so later reads of the pageBean
                    // extra see the profile and flavor.
                    putExtra("pageBean", pageBean)
                }
                addFlutterView()
                JSTDialogUtil.closeLoading()
            }
        }
    }

    fun getProfile() {
        // isLoad defaults to true, so the request is only made when a caller explicitly passes
        // false.
        val isLogin = intent.getBooleanExtra("isLoad", true)
        if (!isLogin) {
            isLocalGetProfile = true
            // The _Module value is the same string didLoading tests for, which is how this
            // request's progress reaches didUserProfile.
            val param = mapOf(
                "function" to "/custom/net",
                "reqParams" to mapOf(
                    "_Module" to "org:/org/api/Account/GetProfile",
                    "headers" to mapOf(
                        "_Module" to "org",
                        "_path" to "/org/api/Account/GetProfile",
                        "_method" to "get"
                    )
                )
            )
            this.didOtherReq(param)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(WholesaleViewModel::class.java)
        // The Retrofit client targets the wholesale host from SystemConfig.contentHosts, which
        // must implement IWholesaleHost for this cast to succeed.
        val api = RetrofitServer.getInstance().getApiServer(
            RetrofitServer.getInstance().getRetrofit(
                (SystemConfig.contentHosts as IWholesaleHost).wholesaleHost, 0
            ), WholesaleApi::class.java, false
        )
        viewModel.setRepository(WholesaleRepository(api, BaseContext.getExecutorsUtil()))
        // Both request streams are treated as request maps and handed to didOtherReq, the same
        // path getProfile uses.
        viewModel.intlReqModule.observe(this, Observer { this.didOtherReq(it as Map<String, Any>) })
        viewModel.netReqModule.observe(this, Observer { this.didOtherReq(it as Map<String, Any>) })
        getProfile()

        Logger.common.i("io Dispatcher is executor -> ${Dispatchers.Default is ExecutorService}")
    }
}
