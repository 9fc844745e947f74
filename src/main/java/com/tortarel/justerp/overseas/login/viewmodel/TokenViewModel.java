/*
 * Drives the login screen. It validates credentials, RSA-encrypts the password and sets the
 * request on the token LiveData, which requestTokenResult switches into TokenRepository.query.
 * Problems reach the user through the hints LiveData, using text from the login word model. It
 * also loads the privacy policy, fetches a server RSA key that replaces the built-in one, compares
 * the installed version with server versions, and counts server-switch attempts. Both
 * setRepository overloads must be called before the network methods, because those methods use the
 * repositories directly.
 */
package com.tortarel.justerp.overseas.login.viewmodel;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.google.gson.Gson;
import com.tortarel.justerp.app.basesys.BaseContext;
import com.tortarel.justerp.app.basesys.models.AcceptTokenRequest;
import com.tortarel.justerp.app.basesys.utils.AbsentLiveData;
import com.tortarel.justerp.app.basesys.utils.CacheDataUtil;
import com.tortarel.justerp.app.basesys.utils.CryptoUtil;
import com.tortarel.justerp.app.basesys.utils.LogUtil;
import com.tortarel.justerp.app.basesys.utils.SharedUtil;
import com.tortarel.justerp.app.baseui.models.HintErrorModel;
import com.tortarel.justerp.app.baseui.utils.TipSoundUtil;
import com.tortarel.justerp.overseas.language.util.LanguageSharedUtil;
import com.tortarel.justerp.overseas.language.viewmodel.ParseLanguageViewModel;
import com.tortarel.justerp.overseas.login.model.language.PrivacyPolicy;
import com.tortarel.justerp.overseas.login.model.language.login.LoginWordModel;
import com.tortarel.justerp.overseas.login.repository.ApkInfoRepository;
import com.tortarel.justerp.overseas.login.repository.TokenRepository;
import com.tortarel.justerp.overseas.network.models.BaseResponse;
import com.tortarel.justerp.overseas.network.transform.Resource;
import com.tortarel.justerp.overseas.network.transform.Status;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class TokenViewModel extends ParseLanguageViewModel {
    public TokenRepository repository;
    public ApkInfoRepository apkInfoRepository;
    /**
     * Each value set here by getToken becomes a new login request through requestTokenResult.
     */
    public final MutableLiveData<AcceptTokenRequest> token = new MutableLiveData<>();
    /**
     * Shared channel for user messages: validation failures, server error messages and the
     * countdown posted by updServer.
     */
    public final MutableLiveData<HintErrorModel> hints = new MutableLiveData<>();
    public final MutableLiveData<Integer> loadingCount = new MutableLiveData<>();
    /**
     * Number of updServer calls so far; null until the first call.
     */
    public final MutableLiveData<Integer> updServer = new MutableLiveData<>();
    public List languages = new ArrayList<>();
    public PrivacyPolicy privacyData;
    public int maxCount = 1;
    public String[] info;
    /**
     * Built-in Base64 RSA public key that encrypt uses until getRSAPubKey stores a non-empty key
     * from the server.
     */
    public String pubKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAoQh0wEqx/R2H1v00IU12Oc30fosRC/frhH89L6G+fzeaqI19MYQhEPMU13wpeqRONCUta+2iC1sgCNQ9qGGf19yGdZUfueaB1Nu9rdueQKXgVurGHJ+5N71UFm+OP1XcnFUCK4wT5d7ZIifXxuqLehP9Ts6sNjhVfa+yU+VjF5HoIe69OJEPo7OxRZcRTe17khc93Ic+PfyqswQJJlY/bgpcLJQnM+QuHmxNtF7/FpAx9YEQsShsGpVo7JaKgLo+s6AFoJ4QldQKir2vbN9vcKRbG3piElPilWDpjXQkOJZhUloh/jd7QrKFimZFldJ1r6Q59QYUyGKZARUe0KZpMQIDAQAB";
    public String downPath = "";//下载连接

    public static final int TYPE_DOWNLOADING = 0;// 文件下载
    public static final int TYPE_DOWN_HINT = 1;// 文件下载提示
    public static final int UPDATE_SERVER = 10;

    /**
     * 获取当前apk版本
     */
    public static String getCurrentApkVersion() {
        // Stays "" if the package is not found. compareVersion then throws NumberFormatException
        // from parseInt(""), so isDownload and isUnderMiniVersion return false.
        String apkVersion = "";
        try {
            apkVersion = BaseContext.getInstance().getPackageManager().getPackageInfo(BaseContext.getInstance().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return apkVersion;
    }

    /**
     * Checks account, password and language in that order and posts a hint only for the first
     * empty one, returning null. When all three are present it returns a request with the
     * encrypted password.
     */
    public AcceptTokenRequest checkInfo(String account, String accountPwd, String lang) {
        if (TextUtils.isEmpty(account)) {
            hints.setValue(new HintErrorModel(getWordModel().getLogin().getAccountHint()).setPlayKey(TipSoundUtil.KEY_SOUND_TIP));
        } else if (TextUtils.isEmpty(accountPwd)) {
            hints.setValue(new HintErrorModel(getWordModel().getLogin().getAccountPwdHint()).setPlayKey(TipSoundUtil.KEY_SOUND_TIP));
        } else if (TextUtils.isEmpty(lang)) {
            hints.setValue(new HintErrorModel(getWordModel().getLogin().getLanguageHint()).setPlayKey(TipSoundUtil.KEY_SOUND_TIP));
        } else {
            String encrypted = encrypt(accountPwd);
            // encrypt returns its input unchanged on failure, so equal text means encryption
            // failed.
            if (!accountPwd.equals(encrypted)) {
                return new AcceptTokenRequest(lang, account, encrypted);
            } else {
                hints.setValue(new HintErrorModel(getWordModel().getLogin().getSecretHint()).setPlayKey(TipSoundUtil.KEY_SOUND_TIP));
            }
        }
        return null;
    }

    //本地加密，失败时返回原文
    public final String encrypt(String text) {

        String data = text;
        String err = "";
        try {
            // The key is rebuilt from the pubKey string on every call, so a key fetched by
            // getRSAPubKey is used from the next encryption on.
            byte[] bytes = CryptoUtil.doFinalData(CryptoUtil.restorePublicKey("RSA", pubKey), Cipher.ENCRYPT_MODE, text);
            // Base64.DEFAULT wraps long output with line breaks, and the wrapped text is what goes
            // into the request.
            data = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException | InvalidKeyException | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException |
                 IllegalArgumentException e) {
            Log.e(TAG, "encrypt failed", e);
            err = e.getLocalizedMessage();
        }
        // err is only set in the catch block, so this second log entry appears only on failure.
        if (!TextUtils.isEmpty(err)) {
            LogUtil.e(TAG, "加密异常 " + err);
        }
        return data;
    }

    /**
     * 获取apk信息
     */
    public final LiveData getApkInfo() {
        return apkInfoRepository.getApkInfo();
    }

    @Override
    public InternationalWord createWordModel() {
        return new InternationalWord().setWordModelClass(LoginWordModel.class);
    }

    public final String getDownPath() {
        return downPath;
    }

    public LiveData<HintErrorModel> getHints() {
        // The identity map gives observers a read-only LiveData view of hints.
        return Transformations.map(hints, input -> input);
    }

    public String[] getInfo() {
        return info;
    }

    public void getLastInfo() {

        SharedPreferences shared = SharedUtil.getShared("appConfig");
        String account = shared.getString("account", "");
        String token = shared.getString(String.format("%1s_token", account), "");
        String lang = shared.getString("languageVersion", "");
        // info holds account, token and language version in that order. With no saved account,
        // "%1s" pads "" to one space, so the token key read is " _token".
        info = new String[]{account, token, lang};
    }

    public LiveData<Boolean> getLoadingCount() {
        // Emits true once the count reaches maxCount; with the default maxCount of 1, a count of 1
        // already gives true.
        return Transformations.map(loadingCount, input -> input >= maxCount);
    }

    public List getMultiLanguages() {
        return languages;
    }

    public final void getPrivacyPolicy() {
        repository.getPrivacyPolicy().observeForever(value -> {
            Resource result = (Resource) value;
            // Loading states are skipped. A successful response stores the policy for
            // getPrivacyPolicyContent, a failed one posts the server message, and a result without
            // data does nothing.
            if (result == null || result.status == Status.LOADING) {
                return;
            }
            if (result.data != null) {
                if (((BaseResponse) result.data).isSuccess()) {
                    privacyData = (PrivacyPolicy) ((BaseResponse) result.data).getData();
                } else {
                    hints.setValue(new HintErrorModel(((BaseResponse) result.data).getMessage()));
                }
            }
        });
    }

    public final PrivacyPolicy getPrivacyPolicyContent() {
        return privacyData;
    }

    public void getRSAPubKey() {
        LiveData<Resource<BaseResponse<String>>> liveData = repository.getRSAPubKey();
        liveData.observeForever(new Observer<Resource<BaseResponse<String>>>() {
            @Override
            public void onChanged(Resource<BaseResponse<String>> result) {
                if (result == null || result.status == Status.LOADING)
                    return;
                if (result.data != null) {
                    // The observer detaches after the first result that has data, so later
                    // emissions are ignored; null or LOADING results keep it attached.
                    liveData.removeObserver(this);
                    if (!result.data.isSuccess()) {
                        hints.setValue(new HintErrorModel(result.data.getMessage()));
                        return;
                    }
                    String key = result.data.getData();
                    // An empty key leaves the current pubKey in place.
                    if (TextUtils.isEmpty(key)) {
                        return;
                    }
                    pubKey = key;
                }
            }
        });
    }

    public final String getServer() {
        SharedPreferences shared = SharedUtil.getShared("appConfig");
        String server = shared.getString("tmpUrl", "");
        // In debug-log mode the URL is returned wrapped in '#', the form that onTempUrl unwraps:
        // "host" becomes "#host#".
        if (shared.getBoolean("logDebug", false)) {
            server = "#" + server + "#";
        }
        return server;
    }

    public void getToken(AcceptTokenRequest body) {
        // Clears this account's stored token before the new request, so the old token no longer
        // sits under that key.
        SharedUtil.getShared("appConfig").edit().putString(String.format("%1s_token", body.account), "").apply();
        token.setValue(body);
    }

    public LoginWordModel getWordModel() {
        return (LoginWordModel) getInternationalWord().getWordModel();
    }

    /**
     * 根据版本判断是否下载
     */
    public final boolean isDownload(Object serverVersion) {
        // A null or blank server version never triggers a download.
        if (serverVersion == null || TextUtils.isEmpty(serverVersion.toString())) {
            return false;
        }

        String localVersion = getCurrentApkVersion();//本地版本
        try {
            // Downloads only when the server version is strictly higher. For example, server
            // "1.10" against local "1.9" compares 10 with 9 and returns true. A non-numeric part
            // in either version makes it return false.
            if (compareVersion(serverVersion.toString(), localVersion) > 0) {
                return true;
            }
        } catch (NumberFormatException e) {
        }
        return false;
    }

    /**
     * Compares dotted versions part by part as numbers, a missing part counting as 0: 1.10 is above
     * 1.9 and below 2.0. A part that is no number throws NumberFormatException.
     */
    private static int compareVersion(String version, String other) {
        String[] parts = version.split("\\."), otherParts = other.split("\\.");
        // The shorter version is padded with zeros: "1.2" against "1.2.0" compares 1 with 1, 2
        // with 2 and 0 with 0, and returns 0.
        for (int i = 0; i < Math.max(parts.length, otherParts.length); i++) {
            int diff = Integer.compare(i < parts.length ? Integer.parseInt(parts[i]) : 0,
                    i < otherParts.length ? Integer.parseInt(otherParts[i]) : 0);
            if (diff != 0) return diff;
        }
        return 0;
    }

    /**
     * Same part-by-part comparison as isDownload: true only when the local version is below the
     * server's.
     */
    public boolean isUnderMiniVersion(Object serverVersion) {
        if (serverVersion == null || TextUtils.isEmpty(serverVersion.toString())) {
            return false;
        }

        String localVersion = getCurrentApkVersion();//本地版本
        try {
            if (compareVersion(localVersion, serverVersion.toString()) < 0) {
                return true;
            }
        } catch (NumberFormatException e) {
        }
        return false;
    }

    public LiveData<LoginWordModel> loadWord() {
        return (LiveData) getInternationalWord().getWord();
    }

    public final void onTempUrl(String url) {
        boolean logDebug = false;
        // Only strings of two or more characters are checked for the '#...#' debug form; "#a#"
        // becomes "a" with logDebug on, while "#" alone is used as given.
        if (url.length() > 1) {
            if (url.startsWith("#") && url.endsWith("#")) {
                logDebug = true;
                url = url.substring(1, url.length() - 1);
                url = url.trim();
            }
        }
        BaseContext.getInstance().resetBaseUrl(url, logDebug);
        // The RSA key is fetched only when BaseContext.mTempUrl is non-empty after the reset.
        if (!TextUtils.isEmpty(BaseContext.mTempUrl)) {
            getRSAPubKey();
        }
    }

    public LiveData requestTokenResult() {
        return Transformations.switchMap(token, input -> {
            // An empty account yields AbsentLiveData instead of a request. Otherwise the current
            // token value is queried, and switchMap drops the previous query's source each time
            // getToken sets a new value.
            if (TextUtils.isEmpty(input.account))
                return AbsentLiveData.create();
            else
                return repository.query(token.getValue());
        });
    }

    public void saveMultiLanguage(List models) {
        // A null or empty list leaves both the in-memory languages and the saved copy unchanged.
        if (models == null || models.isEmpty())
            return;
        // Clearing and refilling the list in place keeps the same list object that
        // getMultiLanguages returns.
        languages.clear();
        languages.addAll(models);
        LanguageSharedUtil.saveMulitLanguages(new Gson().toJson(models));
    }

    public final void setDownPath(String path) {
        this.downPath = path;
    }

    public void setLoadingCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public void setPath(String filePath) {
        // Copies the public word file into the cache before passing the path on to the base class.
        CacheDataUtil.copyToCache("language/public_word.json", "");
        super.setPath(filePath);
    }

    /**
     * The two setRepository overloads differ only by parameter type; each returns this so they can
     * be chained.
     */
    public TokenViewModel setRepository(ApkInfoRepository repository) {
        this.apkInfoRepository = repository;
        return this;
    }

    public TokenViewModel setRepository(TokenRepository repository) {
        this.repository = repository;
        return this;
    }

    public final void updServer() {
        // The first two calls only raise the count. From the third call on, a hint of type
        // UPDATE_SERVER is posted with countdown text for 7 - count while that is positive, so the
        // third call shows 4 and the sixth shows 1. From the seventh call on, the hint text is
        // empty.
        Integer count = updServer.getValue() == null ? 0 : updServer.getValue();
        count++;
        if (count > 2) {
            int remaining = 7 - count;
            String content = "";
            if (remaining > 0) {
                try {
                    // A formatting failure leaves content empty, and the hint is still posted.
                    content = String.format(getWordModel().getLogin().getUpdNumHint(), remaining);
                } catch (Exception ignored) {
                }
            }
            HintErrorModel model = new HintErrorModel(UPDATE_SERVER, content);
            hints.setValue(model);
        }
        updServer.setValue(count);
    }
}
