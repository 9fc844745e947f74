/*
 * Wraps LanguageServer calls in network-bound resources that return LiveData to the UI. The
 * constructor adds two default headers: _DynamicHost, taken from the system host config, and
 * _Module. getLanguages and translate pass those defaults to the shared resource base.
 * getMultiLanguage copies them, adds a refusedUse flag, always fetches, and keeps the response in
 * an in-memory LiveData that serves as its local cache.
 */
package com.tortarel.justerp.overseas.language.repository;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tortarel.justerp.app.basesys.SystemConfig;
import com.tortarel.justerp.app.basesys.network.BaseCommonNetworkBoundResource;
import com.tortarel.justerp.app.basesys.network.IRepository;
import com.tortarel.justerp.app.basesys.utils.ExecutorsUtil;
import com.tortarel.justerp.overseas.language.api.ILangHost;
import com.tortarel.justerp.overseas.language.api.LanguageServer;
import com.tortarel.justerp.overseas.network.callback.IExecutorsCallback;
import com.tortarel.justerp.overseas.network.models.BaseResponse;
import com.tortarel.justerp.overseas.network.transform.NetworkBoundResource;

import java.util.HashMap;
import java.util.Map;

public class LanguagesRepository extends IRepository {
   public final LanguageServer apiServer;

    public IExecutorsCallback getAppExecutors(){
        return getExecutorsUtil();
    }
    public LanguagesRepository(ExecutorsUtil executorsUtil, LanguageServer languageServer) {
        super(executorsUtil);
        this.apiServer=languageServer;
        // The cast requires the configured content hosts to implement ILangHost; any other type
        // throws ClassCastException while the repository is being built.
        getDefHeaders().put("_DynamicHost",((ILangHost)SystemConfig.INSTANCE.getContentHosts()).getTranslateHost());
        getDefHeaders().put("_Module","_MultiLanguage");
    }



    public LiveData getLanguages(Map params){
        return new BaseCommonNetworkBoundResource(getExecutorsUtil(),params,getDefHeaders()) {
            @Override
            public LiveData createCall() {
                // Removes the _DynamicHost entry from the merged headers before the call, so the
                // language list request is sent without it.
                getMergeHeader().remove("_DynamicHost");
                return apiServer.getLanguagesType(getMergeHeader());
            }
        }.asLiveData();
    }
    public LiveData translate(Map params){
        return new BaseCommonNetworkBoundResource(getExecutorsUtil(),params,getDefHeaders()) {
            @Override
            public LiveData createCall() {
                return apiServer.translate(getMergeHeader(), getReqJson());
            }
        }.asLiveData();
    }

    public LiveData getMultiLanguage(boolean refusedUser, Map params){
        // Works on a copy so the refusedUse flag never reaches the shared default headers used by
        // the other requests.
        Map mergeTempHeader=new HashMap(getDefHeaders());
        // The boolean is sent as the text "true" or "false".
        mergeTempHeader.put("refusedUse",refusedUser+"");
        return new NetworkBoundResource(getExecutorsUtil()) {
            // Acts as the local cache: loadFromDb returns it and saveCallResult writes into it.
            public MutableLiveData<BaseResponse<Map<String, Object>>> result;
            @Override
            public LiveData createCall() {
                return apiServer.getMultiLanguages(mergeTempHeader, params);
            }

            @Override
            public LiveData loadFromDb() {
                // Created on first load, or again if it holds no value, and seeded with an empty
                // BaseResponse so the cache never starts valueless.
                if(result==null || result.getValue()==null){
                    result=new MutableLiveData<>();
                    result.setValue(new BaseResponse<>());
                }
                return result;
            }

            public boolean shouldFetch(BaseResponse data) {
                // Always fetches, so the cached value is only shown until the network result
                // arrives.
                return true;
            }

            @Override
            public boolean shouldFetch(Object data) {
                // Overrides the raw signature and casts, so a value that is not a BaseResponse
                // throws ClassCastException.
                return shouldFetch((BaseResponse) data);
            }

            public void saveCallResult(BaseResponse item) {
                // result must already exist, which loadFromDb ensures; postValue may be called
                // from a background thread.
                result.postValue(item);
            }

            @Override
            public void saveCallResult(Object item) {
                saveCallResult((BaseResponse) item);
            }
        }.asLiveData();
    }
}
