/*
 * Paged response that keeps the paging data as a raw map. getDataPage re-parses that map into
 * BasePageBean through a JSON round trip, and toMap stores it under the given key, or under
 * "DataPage" when the key is null or empty.
 */
package com.tortarel.justerp.overseas.network.models;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class BasePageResponse<T> extends BaseResponse<T> {
    @SerializedName(value = "dataPage", alternate = {"DataPage", "data_page_"})
    private Map<String, Object> dataPage;

    public BasePageBean getDataPage() {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(dataPage), BasePageBean.class);
    }

    public Map<String, Object> toMap(String dataKey) {
        Map<String, Object> map = toMap();
        if (dataKey == null || dataKey.isEmpty()) {
            map.put("DataPage", dataPage);
        } else {
            map.put(dataKey, dataPage);
        }
        return map;
    }
}
