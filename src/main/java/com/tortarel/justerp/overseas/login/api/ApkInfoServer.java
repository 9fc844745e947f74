/*
 * Retrofit service declaring a GET to the APK-info endpoint, whose reply arrives as LiveData
 * wrapping ApiResponse and BaseResponse around a string-keyed map.
 */
package com.tortarel.justerp.overseas.login.api;

import androidx.lifecycle.LiveData;

import com.tortarel.justerp.overseas.network.models.BaseResponse;
import com.tortarel.justerp.overseas.network.transform.ApiResponse;

import java.util.Map;

import retrofit2.http.GET;

public interface ApkInfoServer {

    /**
     * 获取对应Apk版本号后台配置
     */
    @GET("api/Account/GetApkInfo")
    LiveData<ApiResponse<BaseResponse<Map<String, Object>>>> getApkInfo();

}
