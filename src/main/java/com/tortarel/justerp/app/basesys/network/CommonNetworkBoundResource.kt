package com.tortarel.justerp.app.basesys.network

import com.tortarel.justerp.app.basesys.utils.ExecutorsUtil

/**
 *
 * @ProjectName: JustErp
 * @Description:
 * 对网络请求调用方法进行封装
 */
abstract class CommonNetworkBoundResource(executorsUtil: ExecutorsUtil, reqParams: MutableMap<String, Any>,
                                          defaultHeaders: MutableMap<String, String>
) : BaseCommonNetworkBoundResource(executorsUtil,reqParams,defaultHeaders) {
}
