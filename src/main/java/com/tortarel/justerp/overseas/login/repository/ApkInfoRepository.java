/*
 * Fetches app package information from the server as LiveData. The constructor adds an "_Module"
 * header set to "org" to the default headers and opens the "appConfig" preferences. getApkInfo
 * wraps ApkInfoServer.getApkInfo in a CommonNetworkBoundResource that runs on the shared
 * executors.
 */
package com.tortarel.justerp.overseas.login.repository;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.lifecycle.LiveData;

import com.tortarel.justerp.app.basesys.BaseContext;
import com.tortarel.justerp.app.basesys.network.CommonNetworkBoundResource;
import com.tortarel.justerp.app.basesys.network.IRepository;
import com.tortarel.justerp.app.basesys.utils.ExecutorsUtil;
import com.tortarel.justerp.overseas.login.api.ApkInfoServer;

import java.util.HashMap;

public class ApkInfoRepository extends IRepository {
    public ApkInfoServer apiServer;
    public SharedPreferences shared;

    public ApkInfoRepository(ExecutorsUtil executorsUtil,
                             ApkInfoServer server) {
        super(executorsUtil);
        getDefHeaders().put("_Module", "org");
        this.apiServer = server;
        shared = BaseContext.getInstance().getSharedPreferences("appConfig", Context.MODE_PRIVATE);
    }



    /**
     * A fresh resource is built on each call, with an empty parameter map and the default headers
     * handed to the resource rather than to the server call.
     */
    public LiveData getApkInfo() {
        return new CommonNetworkBoundResource(getExecutorsUtil(), new HashMap<>(), getDefHeaders()) {

            @Override
            public LiveData createCall() {
                return apiServer.getApkInfo();
            }
        }.asLiveData();
    }

}
