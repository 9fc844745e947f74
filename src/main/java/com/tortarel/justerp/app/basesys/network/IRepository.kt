/*
 * Gives repository subclasses the executor helper and one mutable default header map per instance.
 */
package com.tortarel.justerp.app.basesys.network

import com.tortarel.justerp.app.basesys.utils.ExecutorsUtil

/**
 *
 * @ProjectName: JustErp
 */

abstract class IRepository(val executorsUtil: ExecutorsUtil) {
    val defHeaders = mutableMapOf<String, String>() // 默认头信息
}
