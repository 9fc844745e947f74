/*
 * Retrofit interface in which each method POSTs to a fixed path with headers supplied by the
 * caller. Methods that return LiveData need a call adapter that wraps the result in ApiResponse.
 * The response type a method declares decides how the body is parsed: NewBaseResponse,
 * ERPPageResponse, WholesaleResponse or BaseResponse. reqWholesaleNet2 and reqWholesaleNet hit the
 * same path, but reqWholesaleNet2 returns the raw body as a Call that the caller must execute or
 * enqueue.
 */
package com.tortarel.justerp.overseas.app.wholesale.api;

import androidx.lifecycle.LiveData;

import com.tortarel.justerp.overseas.app.wholesale.model.base.ERPPageResponse;
import com.tortarel.justerp.overseas.app.wholesale.model.base.NewBaseResponse;
import com.tortarel.justerp.overseas.app.wholesale.model.base.WholesaleResponse;
import com.tortarel.justerp.overseas.network.models.BaseResponse;
import com.tortarel.justerp.overseas.network.transform.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * 批发Api
 *
 */
public interface WholesaleApi {
    //wholesale custom net
    String CUSTOM_WHOLESALE_NET = "/custom/wholesale/net";

    //GET_PROFILE
    String GET_PROFILE = "/org/api/Account/GetProfile";

    //custom/net
    @POST("/custom/net")
    LiveData<ApiResponse<NewBaseResponse<Object>>> reqNet(@HeaderMap HashMap<String, String> headers, @Body Object body);

    //erp custom net
    @POST("/custom/erp/net")
    LiveData<ApiResponse<ERPPageResponse<Object>>> reqERPNet(@HeaderMap HashMap<String, String> headers, @Body Object body);

    //wholesale custom net
    @POST(CUSTOM_WHOLESALE_NET)
    Call<ResponseBody> reqWholesaleNet2(@HeaderMap Map<String, String> headers, @Body Object body);

    //wholesale custom net
    @POST(CUSTOM_WHOLESALE_NET)
    LiveData<ApiResponse<WholesaleResponse<Object>>> reqWholesaleNet(@HeaderMap HashMap<String, String> headers, @Body Object body);

    //wholesale custom net with form body
    @Multipart
    @POST(CUSTOM_WHOLESALE_NET)
    LiveData<ApiResponse<WholesaleResponse<Object>>> reqWholesaleNetWithForm(@HeaderMap HashMap<String, String> headers, @PartMap Map<String, RequestBody> body);


    @Multipart
    @POST("/custom/upload/net")
    LiveData<ApiResponse<BaseResponse<Object>>> reqUploadFile(@HeaderMap HashMap<String, String> headers, @Part ArrayList<MultipartBody.Part> body);
}
