/*
 * Retrofit service for the login flow: fetching initialization data parsed as a privacy policy,
 * fetching an RSA public key as a string, and posting a token request body to log in. Each call
 * takes caller-supplied headers and returns LiveData of ApiResponse around BaseResponse, so the
 * Retrofit instance needs a call adapter that produces LiveData.
 */
package com.tortarel.justerp.overseas.login.api;

import androidx.lifecycle.LiveData;

import com.tortarel.justerp.app.basesys.models.AcceptTokenRequest;
import com.tortarel.justerp.app.basesys.models.AcceptTokenResponseModel;
import com.tortarel.justerp.overseas.login.model.language.PrivacyPolicy;
import com.tortarel.justerp.overseas.network.models.BaseResponse;
import com.tortarel.justerp.overseas.network.transform.ApiResponse;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface LoginServer {

    /**
     * 隐私政策
     **/
    @GET("/api/Account/GetInitializationData")
    LiveData<ApiResponse<BaseResponse<PrivacyPolicy>>> getPrivacyPolicy(@HeaderMap Map<String, String> headMap);

    /**
     * RSA公钥
     **/
    @GET("/api/Account/GetRsaPublicKey")
    @Headers("refusedUse: true")
    LiveData<ApiResponse<BaseResponse<String>>> getRsaPublicKey(@HeaderMap Map<String, String> headMap);

    /**
     * token 返回
     */
    @POST("/api/Account/Login")
    LiveData<ApiResponse<BaseResponse<AcceptTokenResponseModel>>> acceptToken(@HeaderMap Map<String, String> headMap, @Body AcceptTokenRequest acceptTokenRequest);

}
