/*
 * Response model that adds an error code, which Gson reads from error, Error or error_, and that
 * turns itself into a map with four keys.
 */
package com.tortarel.justerp.overseas.app.wholesale.model.base;

import com.google.gson.annotations.SerializedName;
import com.tortarel.justerp.overseas.network.models.BaseResponse;

import java.util.HashMap;
import java.util.Map;

import kotlin.text.StringsKt;

public class NewBaseResponse<T> extends BaseResponse<T> {
    /**
     *Error:状态码（和success字段配合使用）；
     * Message:内容;
     * Data:对象;
     * Success:状态标识
     */
    @SerializedName(value = "error", alternate = {"Error", "error_"})
    private String error = "";

    @Override
    public Map toMap() {
        Map map = new HashMap<String, Object>(4);
        map.put("Data", getData());
        map.put("Success", isSuccess());
        String message = getMessage();
        // A null or blank message falls back to error. For example, message "  " with error "E1"
        // yields Message "E1".
        if (message == null || (StringsKt.isBlank(message))) {
            message = error;
        }
        map.put("Message", message);
        map.put("Error", error);
        return map;
    }
}
