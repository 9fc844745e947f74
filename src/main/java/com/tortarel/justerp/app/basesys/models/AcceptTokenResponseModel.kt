package com.tortarel.justerp.app.basesys.models

/**
 *  Accept Token Response接口返回参数
 */
data class AcceptTokenResponseModel(
    var access: String? = null,
    val name: String = "",
    val userId: String = "",
    val companyId: String = "",
    val auths: String? = null,
    val expires: Long = 0,
    val versionNo: String = "1.0"
)
