/*
 * Generic reply wrapper that Gson fills from the server's JSON; callers read it through getters or
 * flatten it with toMap.
 */
package com.tortarel.justerp.overseas.network.models;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

/**
 * The envelope of every server reply: success, message and data.
 */
public class BaseResponse<T> {
    /**
     * Gson reads any of the three spellings but always writes the first, so "Data" in a reply
     * comes out as "data".
     */
    @SerializedName(value = "data", alternate = {"Data", "data_"})
    private T data;

    @SerializedName(value = "success", alternate = {"Success", "success_"})
    private boolean success;

    /**
     * Starts as "", so a reply without a message key leaves it empty rather than null.
     */
    @SerializedName(value = "message", alternate = {"Message", "message_"})
    private String message = "";

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * A new mutable map of the three fields, which callers may extend.
     */
    public Map toMap() {
        // Keys are the primary names, whatever spelling came in; success goes in boxed as a
        // Boolean.
        Map<String, Object> map = new HashMap<>();
        map.put("data", data);
        map.put("success", success);
        map.put("message", message);
        return map;
    }
}
