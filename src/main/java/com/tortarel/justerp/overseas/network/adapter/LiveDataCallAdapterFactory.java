/*
 * Plugs into Retrofit's adapter chain. get inspects a service method's declared return type and,
 * for the one shape it supports, builds an adapter that carries the inner body type. Retrofit then
 * converts replies to that type and hands each Call to adapt, which wraps it in a LiveData that
 * enqueues the call on first activation and posts the result.
 */
package com.tortarel.justerp.overseas.network.adapter;

import androidx.lifecycle.LiveData;

import com.tortarel.justerp.overseas.network.transform.ApiResponse;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lets a Retrofit service method return {@code LiveData<ApiResponse<T>>}: the call is made when
 * the LiveData first becomes active, and its reply or failure is posted as an ApiResponse. Other
 * return types are left to the other adapters.
 */
public class LiveDataCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null tells Retrofit this factory declines, so Retrofit asks the next one; a
        // raw LiveData with no type argument is declined too.
        if (getRawType(returnType) != LiveData.class || !(returnType instanceof ParameterizedType)) {
            return null;
        }
        // Taking the upper bound also unwraps a wildcard such as ? extends ApiResponse<X>.
        Type observableType = getParameterUpperBound(0, (ParameterizedType) returnType);
        if (getRawType(observableType) != ApiResponse.class || !(observableType instanceof ParameterizedType)) {
            return null;
        }
        // For LiveData<ApiResponse<User>> the adapter gets User, the type Retrofit's converter
        // parses each body into.
        return new LiveDataCallAdapter<>(getParameterUpperBound(0, (ParameterizedType) observableType));
    }

    static final class LiveDataCallAdapter<R> implements CallAdapter<R, LiveData<ApiResponse<R>>> {
        private final Type responseType;

        LiveDataCallAdapter(Type responseType) {
            this.responseType = responseType;
        }

        @Override
        public Type responseType() {
            return responseType;
        }

        @Override
        public LiveData<ApiResponse<R>> adapt(Call<R> call) {
            return new LiveData<ApiResponse<R>>() {
                // There is one flag per LiveData. onActive runs again whenever observers return
                // after all have left, but a Call can be enqueued only once, so later activations
                // keep the last posted value.
                private final AtomicBoolean started = new AtomicBoolean(false);

                @Override
                protected void onActive() {
                    if (started.compareAndSet(false, true)) {
                        call.enqueue(new Callback<R>() {
                            @Override
                            public void onResponse(Call<R> call, Response<R> response) {
                                // postValue, unlike setValue, may be called from any thread; HTTP
                                // error replies arrive here too and also become an ApiResponse.
                                postValue(ApiResponse.create(response));
                            }

                            @Override
                            public void onFailure(Call<R> call, Throwable throwable) {
                                postValue(ApiResponse.create(throwable));
                            }
                        });
                    }
                }
            };
        }
    }
}
