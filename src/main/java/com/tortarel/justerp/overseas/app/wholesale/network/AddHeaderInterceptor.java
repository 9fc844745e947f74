/*
 * An OkHttp interceptor that rewrites each outgoing request once before passing it down the chain.
 * It strips the opt-out header, adds a bearer token read from shared preferences, and may redirect
 * the web host to a relay. It keeps no state of its own; each call reads the preferences and
 * BaseContext afresh.
 */
package com.tortarel.justerp.overseas.app.wholesale.network;

import android.text.TextUtils;

import com.tortarel.justerp.app.basesys.BaseContext;
import com.tortarel.justerp.app.basesys.Constants;
import com.tortarel.justerp.app.basesys.utils.SharedUtil;

import android.content.SharedPreferences;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the signed-in session to each request, unless the request carries "refusedUse: true" (a
 * flag that is dropped here). While a relay host is set (BaseContext.mTempUrl, from the login
 * screen's server field), requests to the web host go to the relay instead.
 */
public class AddHeaderInterceptor implements Interceptor {

    public static final String HEADER_REFUSED_USE = "refusedUse";
    public static final String HEADER_AUTHORIZATION = "Authorization";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder().removeHeader(HEADER_REFUSED_USE);
        // The flag is read from the original request, since the builder has already dropped it.
        if (!"true".equalsIgnoreCase(request.header(HEADER_REFUSED_USE))) {
            SharedPreferences shared = SharedUtil.getShared("appConfig");
            String account = shared.getString("account", "");
            // The token is stored per account, so account "demo" reads "demo_token"; an empty
            // token adds no header.
            String token = shared.getString(String.format("%1s_token", account), "");
            if (!TextUtils.isEmpty(token)) {
                builder.header(HEADER_AUTHORIZATION, "Bearer " + token);
            }
        }
        HttpUrl relay = TextUtils.isEmpty(BaseContext.mTempUrl) ? null : HttpUrl.parse(BaseContext.mTempUrl);
        HttpUrl webHost = HttpUrl.parse(Constants.Component.BASE_HOST);
        // Only the host has to match the web host. The path and query stay, while the scheme, host
        // and port come from the relay; relay text that does not parse leaves the url alone.
        if (relay != null && webHost != null && request.url().host().equals(webHost.host())) {
            builder.url(request.url().newBuilder()
                    .scheme(relay.scheme())
                    .host(relay.host())
                    .port(relay.port())
                    .build());
        }
        return chain.proceed(builder.build());
    }
}
