package com.tortarel.justerp.overseas.app.wholesale.model.base

import com.google.gson.annotations.SerializedName
import com.tortarel.justerp.overseas.network.models.BasePageResponse

open class WholesaleResponse<T> : BasePageResponse<T>()  {

    /* 错误原因 */
    @SerializedName(value = "error", alternate = ["Error" , "error_"])
    private var error: String = ""

    override fun toMap(): Map<*, *> {
        var resData: Any? = getData()

        if (getData() is Map<*, *>) {
            val resMap = getData() as Map<*, *>
            // data -> cols / rows 时 需要做转换
            val cols = resMap["cols"]
            val rows = resMap["rows"]
            // Rows are remapped only when cols is a non-empty list. Otherwise data stays as
            // returned, unless the rows-only case below applies.
            if (cols != null && cols is List<*> && cols.isNotEmpty()) {
                // 把rows 按 cols 转成 List<Map>
                val newRows = mutableListOf<Map<String, Any?>>()
                resData = newRows

                // 每行的数据 是数组
                (rows as? List<*>)?.forEach {
                    val row = mutableMapOf<String, Any?>()
                    // rows 数据顺序 按 cols 排列
                    cols.indices.forEach { index ->
                        val cell = try {
                            // A row that is not a list yields null, and so does an index past the
                            // row's end. For example, cols ["id","qty"] and row [7.0, 2.5] give
                            // {id=7, qty=2.5}.
                            val item = (it as? List<*>)?.get(index)
                            // 没有小数部分的 Double 转成 Long
                            if (item is Double && item == item.toLong().toDouble()) item.toLong() else item
                        } catch (e: Exception) {
                            null
                        }
                        row["${cols[index]}"] = cell
                    }
                    newRows.add(row)
                }
            }
            // 只有 rows 没有 cols 时 data 返回空列表
            if (cols == null && rows != null ) {
                resData = mutableListOf<Map<String, Any?>>()
            }
        }


        // message falls back to error when the server message is null or blank.
        return mutableMapOf<String, Any?>(
            "data" to resData,
            "success" to isSuccess(),
            "message" to if (getMessage().isNullOrBlank()) error else getMessage(),
            "error" to error
        )

    }


}
