/*
 * Drives a cache-then-network load and publishes each stage as a Resource through one
 * MediatorLiveData. The constructor emits loading and subscribes to the subclass's database
 * LiveData, whose first value goes to shouldFetch. shouldFetch either keeps serving database
 * values as success or starts fetchFromNetwork. A successful fetch is processed and saved on the
 * disk executor, then the database is re-queried on the main thread; an error emits the cached
 * data with the error message and code. Subclasses supply loadFromDb, createCall, shouldFetch and
 * saveCallResult, and callers observe asLiveData.
 */
package com.tortarel.justerp.overseas.network.transform;

import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.tortarel.justerp.overseas.network.RetrofitServer;
import com.tortarel.justerp.overseas.network.callback.IExecutorsCallback;

public abstract class NetworkBoundResource  {
    public final  IExecutorsCallback appExecutors;
    public    final boolean _showLoading;
    public    final String _module;
    public final MediatorLiveData<Resource> result = new MediatorLiveData<>();

    public NetworkBoundResource(IExecutorsCallback appExecutors){
        this(appExecutors,true,"");
    }

    /**
     * loadFromDb is called from here, before any subclass constructor body or field initializer
     * has run, so overrides must not rely on subclass fields; result.setValue also requires the
     * main thread.
     */
    @MainThread
    public NetworkBoundResource(IExecutorsCallback appExecutors,boolean showLoading,String module) {
        this.appExecutors = appExecutors;
        this._showLoading=showLoading;
        this._module= module == null ? "" : module;
        result.setValue(Resource.loading(null,showLoading,module));
        @SuppressWarnings("unchecked")
        final LiveData<Object> dbSource = loadFromDb();
        result.addSource(dbSource, new Observer<Object>() {
            @Override
            public void onChanged(Object data) {
                // Only the first database value decides whether to fetch; detaching first stops
                // later values from running shouldFetch again.
                result.removeSource(dbSource);
                if (shouldFetch(data)) {
                    fetchFromNetwork(dbSource);
                } else {
                    result.addSource(dbSource, new Observer() {
                        @Override
                        public void onChanged(@Nullable Object o) {
                            setValue(Resource.success(o,_showLoading,_module));
                        }
                    });
                }
            }
        });
    }

    @MainThread
    public final void setValue(Resource newValue) {
        // Compares by reference, so only the identical Resource object is skipped; an equal but
        // new object is still emitted.
        if (result.getValue() != newValue) {
            result.setValue(newValue);
        }
    }

    @SuppressWarnings("unchecked")
    public final void fetchFromNetwork(final LiveData<Object> dbSource) {
        final LiveData<ApiResponse<Object>> apiResponse = (LiveData<ApiResponse<Object>>)createCall();
        // we re-attach dbSource as a new source,
        // it will dispatch its latest value quickly
        result.addSource(dbSource, new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                setValue(Resource.loading(o,_showLoading,_module));
            }
        });

        result.addSource(apiResponse, new Observer<ApiResponse<Object>>() {
            @Override
            public void onChanged(@Nullable final ApiResponse<Object> response) {
                // Detaches both the call and the loading-state database observer, so each result
                // branch below can attach its own source.
                result.removeSource(apiResponse);
                result.removeSource(dbSource);
                //noinspection ConstantConditions
                if (response instanceof ApiResponse.ApiSuccessResponse) {
                    // Saving runs off the main thread; re-reading through a fresh loadFromDb
                    // afterwards publishes what was stored rather than the raw response.
                    appExecutors.diskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            saveCallResult(processResponse((ApiResponse.ApiSuccessResponse<Object>) response));
                            appExecutors.mainThread().execute(new Runnable() {
                                @Override
                                public void run() {
                                    result.addSource(loadFromDb(), new Observer() {
                                        @Override
                                        public void onChanged(@Nullable Object o) {
                                            setValue(Resource.success(o,_showLoading,_module));
                                        }
                                    });
                                }
                            });
                        }
                    });
                } else if (response instanceof ApiResponse.ApiEmptyResponse) {
                    // Nothing is saved for an empty response; the database is re-queried and its
                    // value emitted as success.
                    appExecutors.mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            result.addSource(loadFromDb(), new Observer() {
                                @Override
                                public void onChanged(@Nullable Object o) {
                                    setValue(Resource.success(o,_showLoading,_module));
                                }
                            });
                        }
                    });
                } else if(response instanceof ApiResponse.ApiErrorResponse){
                    // onFetchFailed runs before the error is emitted; the error Resource carries
                    // the latest cached value, so the caller can still show it.
                    onFetchFailed();
                    result.addSource(dbSource, new Observer() {
                        @Override
                        public void onChanged(@Nullable Object o) {
                            ApiResponse.ApiErrorResponse apiResponse=(ApiResponse.ApiErrorResponse)response;
                            if (!TextUtils.isEmpty(apiResponse.errorMessage)) {
                                RetrofitServer.getInstance().getToastCallback();
                            }
                            setValue(
                                    Resource.error(
                                            apiResponse.errorMessage,
                                            o,
                                            apiResponse.serverCode,_showLoading,_module));
                        }
                    });
                }
            }
        });
    }

    /**
     * Hook that turns the success response into the object to save; it runs on the disk executor
     * and by default returns the body unchanged.
     */
    @SuppressWarnings("unused")
    @WorkerThread
    public Object processResponse(ApiResponse.ApiSuccessResponse response) {
        return response.body;
    }

    /**
     * Receives processResponse's result on the disk executor; the database LiveData queried
     * afterwards should reflect it.
     */
    @WorkerThread
    public abstract void saveCallResult(@NonNull Object item);

    /**
     * Called once per instance, with the first database value, which may be null.
     */
    @MainThread
    public abstract boolean shouldFetch(@Nullable Object data);

    @MainThread
    public abstract LiveData<Object> loadFromDb();

    /**
     * Must return a LiveData of ApiResponse, because fetchFromNetwork casts it to that type
     * unchecked.
     */
    @MainThread
    public abstract LiveData createCall();

    @SuppressWarnings("WeakerAccess")
    public void onFetchFailed() {
    }

    public LiveData<Resource> asLiveData() {
        return result;
    }
}
