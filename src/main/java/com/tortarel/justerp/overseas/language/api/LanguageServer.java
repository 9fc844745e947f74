/*
 * Declares the Retrofit endpoints for the language feature. Each call returns LiveData wrapping
 * ApiResponse and BaseResponse, so the Retrofit instance must carry a call adapter that produces
 * LiveData. The header maps let callers add routing entries per request, such as the ones
 * LanguagesRepository sets.
 */
package com.tortarel.justerp.overseas.language.api;

import androidx.lifecycle.LiveData;

import com.tortarel.justerp.app.basesys.models.Languages;
import com.tortarel.justerp.overseas.network.models.BaseResponse;
import com.tortarel.justerp.overseas.network.transform.ApiResponse;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface LanguageServer {
    String GET_LANGS="/api/Account/GetLanguages";
    String TRANSLATE="/common/language/translate";
    /**
     * The request body map is sent as JSON, and the response carries only a success flag.
     */
    @POST("/api/Language/ChangeLanguageNotice")
    LiveData<ApiResponse< BaseResponse<Boolean>>> setLanguage(@Body Map<String, String> params);
    /**
     * A GET request, so any parameters must travel in the header map.
     */
    @GET(GET_LANGS)
    LiveData<ApiResponse< BaseResponse<List<Languages>> >> getLanguagesType(@HeaderMap Map<String, String> headers);
    @POST(TRANSLATE)
    LiveData<ApiResponse<BaseResponse<Map<String, Object>>>> translate(@HeaderMap Map<String, String> headers, @Body Object params);

    /**
     * Returns a whole word table in one call; the body map selects what to download.
     */
    @POST("/common/language/TranslateOffline")
    LiveData<ApiResponse<BaseResponse<Map<String, Object>>>> getMultiLanguages(@HeaderMap Map<String, String> headers, @Body Map<String, Object>  params);
}
