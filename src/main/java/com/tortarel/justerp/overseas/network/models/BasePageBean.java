/*
 * Gson model for paging info; each field reads either a camel-case or a capitalized JSON key, e.g.
 * pageIndex or PageIndex.
 */
package com.tortarel.justerp.overseas.network.models;

import com.google.gson.annotations.SerializedName;

public class BasePageBean {

    @SerializedName(value = "pageIndex", alternate = "PageIndex")
    private int pageIndex;
    @SerializedName(value = "pageSize", alternate = "PageSize")
    private int pageSize;
    @SerializedName(value = "pageCount", alternate = "PageCount")
    private int pageCount;
}
