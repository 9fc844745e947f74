/*
 * Signs ERP requests with MD5 when the incoming headers carry jst-erpSign set to "true". At
 * construction it picks a debug or production key pair from string resources and resolves the
 * company id. It then hashes the key, secret, company id and current timestamp, writes ts, appkey
 * and sign into both defaultHeaders and mergeHeader, and drops the flag.
 */
package com.tortarel.justerp.overseas.app.wholesale.network

import android.content.SharedPreferences
import com.tortarel.justerp.app.basesys.BaseContext
import com.tortarel.justerp.app.basesys.Constants
import com.tortarel.justerp.app.basesys.network.CommonNetworkBoundResource
import com.tortarel.justerp.app.basesys.utils.ExecutorsUtil
import com.tortarel.justerp.app.basesys.utils.SharedUtil
import com.tortarel.justerp.overseas.app.wholesale.R
import java.security.MessageDigest

/**
 * erp项目 网络加载数据包装类
 */
abstract class ERPNetworkBoundResource (executorsUtil: ExecutorsUtil,
                                        reqParams : MutableMap<String, Any>,
                                        defaultHeaders : MutableMap<String, String>,
): CommonNetworkBoundResource(executorsUtil, reqParams, defaultHeaders) {

    init {
        // Any other value, or a missing flag, skips signing and leaves the headers as given.
        if (defaultHeaders["jst-erpSign"]?.toBoolean() == true) {
            // 生产环境用正式sign
            val sign = if(!Constants.Component.isERPProduceKey) {
                BaseContext.getInstance().resources.getStringArray(R.array.debug_erp_sign)
            } else {
                BaseContext.getInstance().resources.getStringArray(R.array.erp_sign)
            }

            val times = System.currentTimeMillis()
            var companyId: String? = defaultHeaders["companyId"]
            // Lowercase companyId wins; CompanyId is read only when the lowercase key is absent.
            if (null == companyId) {
                companyId = defaultHeaders["CompanyId"]
            }
            // A company id of "0" is replaced by the one saved for the current account, e.g.
            // account "abc" reads key "abc_company_id"; a missing entry gives an empty string.
            if ("0" == companyId) {
                val shared: SharedPreferences = SharedUtil.getShared("appConfig")
                // 当前用户账号
                companyId = shared.getString("account", "")
                // 获取 后缀key 获取 companyId
                val accountKey = String.format("%s_company_id", companyId)
                companyId = shared.getString(accountKey, "")
            }
            val md5 = MessageDigest.getInstance("MD5")
            val digest = md5.digest(("appkey=" + sign[0] + "&appsecret=" + sign[1]
                    + "&companyid=" + companyId
                    + "&ts=" + times).toByteArray())
            val md5Sb = StringBuilder()
            var i = 0
            // The MD5 digest is 16 bytes, each written as two lowercase hex digits, giving a
            // 32-character sign.
            while (i < 16) {
                md5Sb.append(String.format("%02x", digest[i]))
                i++
            }
            didParam(defaultHeaders, "$times", sign[0], md5Sb.toString())
            didParam(mergeHeader, "$times", sign[0], md5Sb.toString())
        }

    }

    /**
     * 写入 ts / appkey / sign 并移除 jst-erpSign 标记
     *
     * @param params
     */
    fun didParam(params : MutableMap<String, String>,
                         ts: String, key : String, sign : String ) {
        params.put("ts", ts)
        params.put("appkey",key)
        params.put("sign", sign)
        params.remove("jst-erpSign")
    }

}
