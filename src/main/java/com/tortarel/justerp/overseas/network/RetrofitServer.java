/*
 * Keeps one shared instance that caches Retrofit clients by base URL and timeout, and API proxies
 * by interface class. register builds a Retrofit with Gson conversion, LiveData call adaptation
 * and the shared logging interceptor, or returns the cached one. getApiServer then makes a proxy
 * or reuses one. getRetrofit only reads the cache, so it returns null until register has run for
 * the same URL and timeout.
 */
package com.tortarel.justerp.overseas.network;

import com.tortarel.justerp.overseas.log.LogApplication;
import com.tortarel.justerp.overseas.log.utils.LogUtil;
import com.tortarel.justerp.overseas.network.adapter.LiveDataCallAdapterFactory;
import com.tortarel.justerp.overseas.network.callback.IToastCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitServer {
    /**
     * Static, and read by LoggerControl too; when true, HTTP log lines go to OkHttp's platform
     * logger and the interceptor is set to BODY level.
     */
    public static boolean isDebug=false;
    public final String TAG = "RetrofitServer";
    public static String serverErrorHint = "接口地址输入错误";

    public static RetrofitServer mServer; //初始化retrofit类
    public Map apiServers;
    public Map mRetrofit;
    public HttpLoggingInterceptor logInterceptor = null;

    public static RetrofitServer getInstance() {
        if (mServer == null) {
            mServer = new RetrofitServer();
        }
        return mServer;
    }

    public IToastCallback getToastCallback() {
        return null;
    }

    public RetrofitServer() {
        apiServers = new HashMap(2);
        mRetrofit = new HashMap(2);
        LogUtil.i(LogApplication.getLogContext(), TAG, "网络框架服务初始化");
    }

    public Retrofit register(String baseUrl, OkHttpClient.Builder builder, int timeOut, boolean isShowLog) {
        String key = baseUrl + "#" + timeOut;
        Retrofit retrofit = null;
        if (!mRetrofit.containsKey(key)) {//无 缓存
            // Runs only on a cache miss, so a register call that hits the cache leaves the log
            // level unchanged; the one interceptor instance goes into every client built here, so
            // a new level applies to all of them.
            getLogInterceptor(isShowLog);
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())//解析json工具
                    .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                    .client(builder
                            .addInterceptor(logInterceptor)
                            .build())
                    .build();
            mRetrofit.put(key, retrofit);//创建新的 网络框架并添加到 集合中做缓存
            LogUtil.i(LogApplication.getLogContext(), TAG, "网络框架创建成功");
        } else {
            retrofit=(Retrofit) mRetrofit.get(key);
            LogUtil.i(LogApplication.getLogContext(), TAG, "网络框架复用 "+key);
        }
        return  retrofit;
    }

    //使用此方法，retrofit必须调用register方法后才能获取到 否则返回null
    public final Retrofit getRetrofit(String baseUrl, int timeOut){
        String key = baseUrl + "#" + timeOut;
        if (mRetrofit.containsKey(key)){
            return (Retrofit) mRetrofit.get(key);
        }
        return null;
    }

    public <T> T getApiServer(Retrofit retrofit, Class<T> apiClz,boolean needNewServer) {
        T t;
        // Proxies are cached by interface class alone, so a proxy made from one Retrofit is
        // returned even when a different Retrofit is passed, unless needNewServer forces a new one
        // that replaces the cached entry.
        if (apiServers != null && apiServers.containsKey(apiClz)&&!needNewServer){
            t=(T) apiServers.get(apiClz);
            LogUtil.i(LogApplication.getLogContext(), TAG,  "网络框架 服务 复用 " +apiClz);
        }else{
            t=retrofit.create(apiClz);
            apiServers.put(apiClz,t);
            LogUtil.i(LogApplication.getLogContext(), TAG,  "网络框架 服务 创建成功 " +apiClz);
        }
        return t;
    }

    public final RetrofitServer getLogInterceptor(boolean isShowLog) {
        if (logInterceptor == null) {
            logInterceptor = new HttpLoggingInterceptor(new LoggerControl());
        }
        logInterceptor.setLevel(isDebug || isShowLog ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.BASIC);
        return this;
    }


}
