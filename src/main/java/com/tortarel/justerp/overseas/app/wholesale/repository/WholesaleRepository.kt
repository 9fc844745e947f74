/*
 * Wraps WholesaleApi endpoints in network-bound resources that combine the repository's default
 * headers with per-request parameters. Each LiveData method builds an anonymous resource whose
 * createCall passes mergeHeader and a JSON or form body to one endpoint, then returns the
 * resource's asLiveData. reqWholesaleNet2 instead uses a resource only to build the headers and
 * JSON body, and hands back the raw Retrofit Call.
 */
package com.tortarel.justerp.overseas.app.wholesale.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.tortarel.justerp.app.basesys.network.CommonNetworkBoundResource
import com.tortarel.justerp.app.basesys.network.IRepository
import com.tortarel.justerp.app.basesys.network.UploadNetworkBoundResource
import com.tortarel.justerp.app.basesys.utils.ExecutorsUtil
import com.tortarel.justerp.overseas.app.wholesale.api.WholesaleApi
import com.tortarel.justerp.overseas.app.wholesale.network.ERPNetworkBoundResource
import okhttp3.MultipartBody
import retrofit2.Call

class WholesaleRepository(
    val apiServer: WholesaleApi,
    executorsUtil: ExecutorsUtil,
) : IRepository(executorsUtil) {

    /**
     * Every resource built afterwards is given defHeaders, so these entries travel with each
     * request this repository makes.
     */
    init {
        defHeaders["_Module"] = "wholesale"
        defHeaders["SetCookies"] = ""
        defHeaders["x-requested-with"] = "XMLHttpRequest"
    }

    fun reqERPNet(reqParams: MutableMap<String, Any>) =
        object : ERPNetworkBoundResource(executorsUtil, reqParams, defHeaders) {
            override fun createCall() =
                apiServer.reqERPNet(mergeHeader as HashMap<String, String>, getReqJson())
        }.asLiveData()

    fun reqNet(reqParams: MutableMap<String, Any>) =
        object : CommonNetworkBoundResource(executorsUtil, reqParams, defHeaders) {
            override fun createCall() =
                apiServer.reqNet(mergeHeader as HashMap<String, String>, getReqJson())
        }.asLiveData()

    fun reqUploadNet(reqParams: MutableMap<String, Any>) =
        object : UploadNetworkBoundResource(
            executorsUtil,
            reqParams,
            defHeaders
        ) {
            // Callers must store an ArrayList of MultipartBody.Part under "_PartParams" in
            // reqParams, or the cast throws when the call is created.
            override fun createCall() = apiServer.reqUploadFile(
                mergeHeader as HashMap<String, String>,
                reqParams["_PartParams"] as ArrayList<MultipartBody.Part>
            )

        }.asLiveData()


    fun reqWholesaleNet(reqParams: MutableMap<String, Any>) =
        object : CommonNetworkBoundResource(executorsUtil, reqParams, defHeaders) {
            override fun createCall() =
                apiServer.reqWholesaleNet(mergeHeader as HashMap<String, String>, getReqJson())
        }.asLiveData()


    /**
     * This overload sends formParams through getFormParam as a form body instead of the JSON built
     * from reqParams, which still goes to the resource.
     */
    fun reqWholesaleNet(reqParams: MutableMap<String, Any>, formParams: MutableMap<String, Any>) =
        object : CommonNetworkBoundResource(executorsUtil, reqParams, defHeaders) {
            override fun createCall() =
                apiServer.reqWholesaleNetWithForm(
                    mergeHeader as HashMap<String, String>,
                    getFormParam(formParams)
                )
        }.asLiveData()

    // The resource is only used to build the merged headers and request body for a direct Call
    fun reqWholesaleNet2(reqParams: MutableMap<String, Any>): Call<*> =
        object : CommonNetworkBoundResource(executorsUtil, reqParams, defHeaders) {
            // Only fills the abstract override: this resource's asLiveData is not called here, so
            // the empty LiveData is not observed.
            override fun createCall(): LiveData<*> = MutableLiveData<String>()
        }.let {
            // The Call is returned without being executed, so the caller decides whether to
            // enqueue or execute it.
            apiServer.reqWholesaleNet2(it.getMergedHeader(), it.getReqJson())
        }

}
