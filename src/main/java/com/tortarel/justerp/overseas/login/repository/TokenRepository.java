/*
 * Wraps the login server's calls for the privacy policy, the RSA public key and the token exchange
 * as LiveData through CommonNetworkBoundResource, passing the default headers with "_Module" set
 * to "org". query is the login path. Its createCall adds a loginFlag header. Its loadFromDb either
 * saves a successful token and profile to the "appConfig" preferences or, when there is no result
 * yet, rebuilds a cached response from those preferences. Its shouldFetch compares the cached
 * token with the current one. TokenViewModel.getLastInfo reads the "account" and token keys
 * written here.
 */
package com.tortarel.justerp.overseas.login.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.tortarel.justerp.app.basesys.BaseContext;
import com.tortarel.justerp.app.basesys.models.AcceptTokenRequest;
import com.tortarel.justerp.app.basesys.models.AcceptTokenResponseModel;
import com.tortarel.justerp.app.basesys.network.CommonNetworkBoundResource;
import com.tortarel.justerp.app.basesys.network.IRepository;
import com.tortarel.justerp.app.basesys.utils.ExecutorsUtil;
import com.tortarel.justerp.app.basesys.utils.SharedUtil;
import com.tortarel.justerp.overseas.login.api.LoginServer;
import com.tortarel.justerp.overseas.login.model.language.PrivacyPolicy;
import com.tortarel.justerp.overseas.network.models.BaseResponse;

import java.util.HashMap;
import java.util.Map;

public class TokenRepository extends IRepository {
    public final LoginServer apiServer;
    public final SharedPreferences shared;

    public TokenRepository(ExecutorsUtil executorsUtil,
                           LoginServer server) {
        super(executorsUtil);
        getDefHeaders().put("_Module", "org");
        this.apiServer = server;
        shared = BaseContext.getInstance().getSharedPreferences("appConfig", Context.MODE_PRIVATE);
    }

    public LiveData getPrivacyPolicy() {
        return new CommonNetworkBoundResource(getExecutorsUtil(), new HashMap<>(), getDefHeaders()) {

            @Override
            public LiveData createCall() {
                return apiServer.getPrivacyPolicy(TokenRepository.this.getDefHeaders());
            }
        }.asLiveData();
    }

    public LiveData getRSAPubKey() {
        return new CommonNetworkBoundResource(
                getExecutorsUtil(), new HashMap<>(), getDefHeaders()) {

            @Override
            public LiveData createCall() {
                return apiServer.getRsaPublicKey(TokenRepository.this.getDefHeaders());
            }
        }.asLiveData();
    }


    public LiveData query(AcceptTokenRequest model) {
        return new CommonNetworkBoundResource(getExecutorsUtil(), new HashMap<>(), getDefHeaders()) {

            @Override
            public LiveData createCall() {
                // Copies the default headers, so loginFlag goes only on this request and is not
                // added to the shared map that later calls reuse.
                Map<String, String> headers = new HashMap<>(TokenRepository.this.getDefHeaders());
                headers.put("loginFlag", "/api/Account/Login");
                return apiServer.acceptToken(headers, model);
            }

            @Override
            public LiveData loadFromDb() {
                //登录成功后初始化SharedPreferences数据
                if (getResult() != null) {
                    // A non-null result means the network response is available; its value is cast
                    // to the login response type.
                    BaseResponse<AcceptTokenResponseModel> response = (BaseResponse<AcceptTokenResponseModel>) getResult().getValue();
                    // Preferences are written only when the response carries a non-empty access
                    // token; any other response leaves them untouched.
                    if (response.getData() != null && response.getData().getAccess() != null && !response.getData().getAccess().isEmpty()) {
                        // Keys are per account: for account "amy" the token goes to "amy_token",
                        // the company id to "amy_company_id" and the serialized data to
                        // "amy_profile", while "account", "user_id" and "expires" are single keys
                        // that each login overwrites.
                        String companyKey = String.format("%s_company_id",model.account);
                        // apply updates the in-memory preferences at once and writes to disk in
                        // the background.
                        shared.edit()
                                .putString(String.format("%1s_token", model.account), response.getData().getAccess())
                                .putString("account", model.account)
                                .putString("user_id", response.getData().getUserId())
                                .putString(companyKey, response.getData().getCompanyId())
                                .putLong("expires", response.getData().getExpires())
                                .putString(String.format("%1s_profile", model.account), new Gson().toJson(response.getData()))
                                .apply();
                    }
                } else {
                    // With no result yet, a response is rebuilt from local state: this account's
                    // stored token, or "" if none, combined with SharedUtil.getLoginInfo().
                    String token = shared.getString(String.format("%1s_token", model.account), "");
                    BaseResponse<AcceptTokenResponseModel> cached = new BaseResponse<>();
                    AcceptTokenResponseModel data = SharedUtil.getLoginInfo();
                    // The stored token replaces whatever access value getLoginInfo returned, so
                    // the rebuilt response carries this account's token.
                    data.setAccess(token);
                    cached.setData(data);
                    cached.setSuccess(true);
                    MutableLiveData result = new MutableLiveData();
                    result.setValue(cached);
                    // Storing the rebuilt value as the resource's result makes it the value that
                    // shouldFetch later compares against.
                    setResult(result);
                }
                // Both branches return getResult(), the LiveData held by the resource.
                return getResult();
            }

            @Override
            public boolean shouldFetch(Object cached) {
                BaseResponse<AcceptTokenResponseModel> data = (BaseResponse<AcceptTokenResponseModel>) cached;
                BaseResponse<AcceptTokenResponseModel> response = (BaseResponse<AcceptTokenResponseModel>) getResult().getValue();
                // Fetches only when cached data exists and the current token is empty or differs
                // from the cached one. For example, cached "abc" against current "" gives true,
                // and "abc" against "abc" gives false.
                return data != null && (TextUtils.isEmpty(response.getData().getAccess()) || !response.getData().getAccess().equals(data.getData().getAccess()));
            }
        }.asLiveData();
    }

}
