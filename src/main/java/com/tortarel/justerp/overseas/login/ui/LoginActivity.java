/*
 * Runs the login screen: initView fills the form from the last saved account name and from a
 * localized word model, and initData observes the token, language, hint, loading and language-file
 * results coming from TokenViewModel and ChangeLanguageViewModel. Once a word model that is not
 * flagged as default arrives and initial data has not been loaded, permissions are requested,
 * which leads to load(): it checks the server's APK version info and either shows an update dialog
 * or calls loadInitData. A token with a non-empty access value sets isToMainPage and calls
 * startMain. isToMainPage also lets a later language-cache save continue to the main page.
 */
package com.tortarel.justerp.overseas.login.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortarel.justerp.app.basesys.BaseContext;
import com.tortarel.justerp.app.basesys.Constants;
import com.tortarel.justerp.app.basesys.display.DefaultViceDisplay;
import com.tortarel.justerp.app.basesys.display.ScreenManager;
import com.tortarel.justerp.app.basesys.models.AcceptTokenRequest;
import com.tortarel.justerp.app.basesys.models.AcceptTokenResponseModel;
import com.tortarel.justerp.app.basesys.models.Languages;
import com.tortarel.justerp.app.basesys.utils.DownloadApkUtil;
import com.tortarel.justerp.app.basesys.utils.LogUtil;
import com.tortarel.justerp.app.basesys.utils.SharedUtil;
import com.tortarel.justerp.app.baseui.BaseActivity;
import com.tortarel.justerp.app.baseui.WebActivity;
import com.tortarel.justerp.app.baseui.utils.ContextUtil;
import com.tortarel.justerp.app.baseui.utils.TipSoundUtil;
import com.tortarel.justerp.app.baseui.utils.ToastUtils;
import com.tortarel.justerp.app.baseview.adapter.BaseRecyclerAdapter;
import com.tortarel.justerp.app.baseview.utils.StatusBarUtil;
import com.tortarel.justerp.overseas.app.utils.Logger;
import com.tortarel.justerp.overseas.flutter.models.FlutterPageBean;
import com.tortarel.justerp.overseas.language.adapter.LanguageAdapter;
import com.tortarel.justerp.overseas.language.api.LanguageServer;
import com.tortarel.justerp.overseas.language.repository.LanguagesRepository;
import com.tortarel.justerp.overseas.language.viewmodel.ChangeLanguageViewModel;
import com.tortarel.justerp.overseas.login.R;
import com.tortarel.justerp.overseas.login.api.ApkInfoServer;
import com.tortarel.justerp.overseas.login.api.LoginServer;
import com.tortarel.justerp.overseas.login.databinding.ActivityLoginBinding;
import com.tortarel.justerp.overseas.login.model.language.PrivacyPolicy;
import com.tortarel.justerp.overseas.login.model.language.login.LoginWordModel;
import com.tortarel.justerp.overseas.login.repository.ApkInfoRepository;
import com.tortarel.justerp.overseas.login.repository.TokenRepository;
import com.tortarel.justerp.overseas.login.viewmodel.TokenViewModel;
import com.tortarel.justerp.overseas.network.RetrofitServer;
import com.tortarel.justerp.overseas.network.models.BaseResponse;
import com.tortarel.justerp.overseas.network.transform.Resource;
import com.tortarel.justerp.overseas.network.transform.Status;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * <pre>
 *     desc   : 登录界面
 * </pre>
 */
public class LoginActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemClickListener, TextView.OnEditorActionListener, DownloadApkUtil.IDownloadCallback {

    /**
     * Dialog id for the optional update dialog; dealYes and dealNo recognize its buttons by a
     * content description equal to this value as text, "16".
     */
    public static final int UPDATE_VERSION = 16;

    /**
     * Null until the first UPDATE_SERVER hint with an empty message inflates the server stub; the
     * null check in that observer keeps the stub from being inflated a second time.
     */
    public EditText editServer;
    /**
     * Built once by selectLanguage and reused on later calls; onDestroy dismisses it.
     */
    public AlertDialog selectDialog;
    public ChangeLanguageViewModel languageViewModel;
    /**
     * Custom centered toast, created together with tvMsg on the first server hint that has a
     * message, then reused so each new message only replaces the text.
     */
    public Toast toast;
    public TextView tvMsg;
    /**
     * Presentation shown on a second screen; stays null when no presentation display exists, and
     * is dismissed and cleared by startMain and onDestroy.
     */
    public DefaultViceDisplay display;
    /**
     * Set by loadInitData; the word observer checks it so the permission request and version check
     * run only until initial data has been loaded.
     */
    public boolean isLoadedInitData = false;
    /**
     * Set when a login returns an access token; the saveCacheResult observer reads it to reach the
     * main page after a language file has been cached.
     */
    public boolean isToMainPage = false;

    @Override
    public boolean notifiClick(Intent intent) {
        return false;
    }

    @Override
    public ActivityLoginBinding initBinding() {
        return ActivityLoginBinding.inflate(getLayoutInflater());
    }

    @Override
    public boolean customTopNav() {
        return true;
    }

    @Override
    public Class getDefaultViewModelClass() {
        return TokenViewModel.class;
    }

    /**
     * Formats the hint and the language name through the language_format string resource; initView
     * passes an empty language so only the hint part is filled.
     */
    public final String getLangFormat(String hint, String language) {
        return getResources().getString(R.string.language_format, hint, language);
    }

    @Override
    public void initView() {
        super.initView();
        ((ActivityLoginBinding) getBind()).changeOff.setButtonDrawable(R.drawable.bg_change_pwdoff);
        ((ActivityLoginBinding) getBind()).loginName.setOnEditorActionListener(this);
        ((ActivityLoginBinding) getBind()).loginPwd.setOnEditorActionListener(this);
        // Language view model scoped to this activity, separate from defaultViewModel, which is
        // always cast to TokenViewModel here.
        languageViewModel = ViewModelProviders.of(this).get(ChangeLanguageViewModel.class);
        languageViewModel.initLanguage(false, true);
        ((TokenViewModel) defaultViewModel).getLastInfo();
        // Index 0 of the saved info holds the account name; when it is empty the name field keeps
        // its hint.
        if (!TextUtils.isEmpty(((TokenViewModel) defaultViewModel).getInfo()[0])) {
            ((ActivityLoginBinding) getBind()).loginName.setText(((TokenViewModel) defaultViewModel).getInfo()[0]);
        }
        ((ActivityLoginBinding) getBind()).loginName.setSelection(((ActivityLoginBinding) getBind()).loginName.getText().toString().length());
        ((TokenViewModel) defaultViewModel).loadWord().observe(this, (LoginWordModel model) -> {
            // Every localized text on the form is taken from this model; a null model leaves the
            // current texts untouched.
            if (model != null) {
                ((ActivityLoginBinding) getBind()).loginTitle.setText(model.getLogin().getAccountTitle());
                ((ActivityLoginBinding) getBind()).loginPwd.setHint(model.getLogin().getAccountPwdHint());
                ((ActivityLoginBinding) getBind()).loginName.setHint(model.getLogin().getAccountHint());
                ((ActivityLoginBinding) getBind()).login.setText(model.getLogin().getLoginTitle());
                ((ActivityLoginBinding) getBind()).language.setHint(getLangFormat(model.getLogin().getLanguageHint(), ""));
                setGrant(model.getLogin().getGrant());
                ((ActivityLoginBinding) getBind()).register.setText(model.getLogin().getRegister());
                setPolicyContent(model);
                // setGrantHint runs inside a try so an exception there does not stop the server
                // error hint and the permission step below.
                try {
                    setGrantHint(model.getLogin().getGrantHint());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Static field on RetrofitServer, so the localized server error text is replaced
                // for the whole network layer each time a word model arrives.
                RetrofitServer.serverErrorHint = model.getLogin().getServerErrorHint();
                // Skipped for a model flagged as default and after loadInitData has run, so later
                // word reloads, such as after a language change, do not repeat the version check.
                if (!model.isDefaultWord() && !isLoadedInitData) {
                    String[] permissionGroup = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
                    // On Android 10 and above only the camera permission is requested; below that
                    // storage write access is requested as well.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                        permissionGroup = new String[]{Manifest.permission.CAMERA};
                    // When isGrant returns true for request code 202, permissionGrant is called
                    // directly, which in turn runs load().
                    if (isGrant(202, permissionGroup))
                        permissionGrant(202, permissionGroup);
                }
            }
        });
        ((TokenViewModel) defaultViewModel).setPath("language/default_%1s_word.json");
        // Gives both view models their repositories after the observers above are registered.
        setRepository();
        initViceDisplay();
        ((ActivityLoginBinding) getBind()).changeOff.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ((ActivityLoginBinding) getBind()).loginPwd.setInputType(isChecked ?
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD :
                    (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
            // Moves the cursor back to the end of the password after the input type changes;
            // skipped when the field is empty.
            String str = ((ActivityLoginBinding) getBind()).loginPwd.getText().toString();
            if (!TextUtils.isEmpty(str))
                ((ActivityLoginBinding) getBind()).loginPwd.setSelection(str.length());
        });

        ((ActivityLoginBinding) getBind()).login.setOnClickListener(this);
        ((ActivityLoginBinding) getBind()).language.setOnClickListener(this);
        ((ActivityLoginBinding) getBind()).editServer.setOnClickListener(this);
        ((ActivityLoginBinding) getBind()).register.setOnClickListener(this);
    }

    /**
     * Looks for a presentation display and shows DefaultViceDisplay on it; any exception from the
     * lookup or show is caught, so the login screen works without a second screen.
     */
    public final void initViceDisplay() {
        try{
            ScreenManager instance = ScreenManager.getInstance();
            instance.init(getApplicationContext());
            Display secondScreen = instance.getPresentationDisplays();
            if (secondScreen == null)
                return;
            display = new DefaultViceDisplay(getApplicationContext(), secondScreen);
            // Only shows the presentation if it is not already showing.
            if (!display.isShow)
                display.show();
        }catch (Exception e){}
    }

    @Override
    public void initData() {
        super.initData();
        //获取AccessToken的结果
        ((TokenViewModel) defaultViewModel).requestTokenResult()
                .observe(this, r -> {
                    // Token request result: LOADING shows the spinner unless the activity is
                    // finishing, any other status closes it, and every update re-enables the login
                    // button disabled in onClick.
                    Resource<BaseResponse<AcceptTokenResponseModel>> resource = (Resource<BaseResponse<AcceptTokenResponseModel>>) r;
                    if (resource.status == Status.LOADING) {
                        if (!isFinishing()) showLoading(false);
                    } else
                        closeLoading();
                    ((ActivityLoginBinding) getBind()).login.setEnabled(true);
                    if (resource.data != null) {
                        // Success only moves on when the response carries a non-empty access
                        // value; a failure shows the server message and plays the error sound.
                        if (resource.data.isSuccess()) {
                            if (resource.data.getData() != null && !TextUtils.isEmpty(resource.data.getData().getAccess())) {
                                isToMainPage = true;
                                startMain();
                            }
                        } else {
                            ToastUtils.showLong(resource.data.getMessage());
                            soundUtil.play(TipSoundUtil.KEY_SOUND_AIR);
                        }
                    }
                });
        languageViewModel.getLanguages()
                .observe(this, r -> {
                    // Language list result; the LOADING branch returns early so the spinner is not
                    // closed by the same update.
                    Resource<BaseResponse<List<Languages>>> resource = (Resource<BaseResponse<List<Languages>>>) r;
                    if (resource.status == Status.LOADING) {
                        showLoading(false);
                        return;
                    }
                    closeLoading();
                    if (resource.data == null) return;
                    if (resource.data.isSuccess()) {
                        List<Languages> languages = resource.data.getData();
                        ((TokenViewModel) defaultViewModel).saveMultiLanguage(languages);
                        // A language is chosen only when none is stored yet: the first entry is
                        // the fallback, then each entry whose id contains the device language,
                        // ignoring case, replaces it, so the last match wins. For device language
                        // "en" and ids "zh-CN", "en-US", "EN", the result is "EN".
                        String language = SharedUtil.getDefaultLanguage();
                        if (languages != null && !languages.isEmpty() && TextUtils.isEmpty(language)) {
                            Languages defaultLanguage = languages.get(0);
                            String locale = Locale.getDefault().getLanguage();
                            for (Languages lang : languages) {
                                if (lang.getLanguageId().toUpperCase().contains(locale.toUpperCase())) {
                                    defaultLanguage = lang;
                                }
                            }
                            // Stores the chosen language and downloads its language file; that
                            // result comes back through getMultiLanguage and saveCacheResult.
                            languageViewModel.setLanguage(defaultLanguage);
                            languageViewModel.saveLanguage();
                            languageViewModel.downLanguage(false);
                        }
                    } else
                        ToastUtils.showLong(resource.data.getMessage());
                });

        // Shows the current language's name on the language button whenever the default language
        // changes.
        languageViewModel.getDefault()
                .observe(this, (Languages languages) -> {
                    LoginWordModel value = ((TokenViewModel) defaultViewModel).getWordModel();
                    if (value != null) {
                        String hint = value.getLogin().getLanguageHint();
                    }
                    ((ActivityLoginBinding) getBind()).language.setText(languages.getLanguageName());
                });
        ((TokenViewModel) defaultViewModel).getHints()
                .observe(this, hintErrorModel -> {
                    // Every hint plays its sound; error -1 shows a plain toast, and UPDATE_SERVER
                    // either reveals the server field when the message is empty or shows the
                    // message in the centered custom toast.
                    if (hintErrorModel != null) {
                        soundUtil.play(hintErrorModel.getPlayKey());
                        if (hintErrorModel.getError() == -1) {
                            ToastUtils.showLong(hintErrorModel.getMsg());
                        } else if (hintErrorModel.getError() == TokenViewModel.UPDATE_SERVER) { //设置服务地址
                            if (TextUtils.isEmpty(hintErrorModel.getMsg())) {
                                if (editServer == null) {
                                    View view = ((ActivityLoginBinding) getBind()).stubServer.inflate();
                                    editServer = view.findViewById(R.id.server);
                                    editServer.setOnEditorActionListener(LoginActivity.this);
                                    // The server field gets its hint from the current word model
                                    // and is prefilled with the current server value.
                                    editServer.setHint(((TokenViewModel) defaultViewModel).getWordModel().getLogin().getUpdServerHint());
                                    editServer.setText(((TokenViewModel) defaultViewModel).getServer());
                                }
                            } else {
                                if (null == toast) {
                                    View toastView = LayoutInflater.from(getApplicationContext()).inflate(com.tortarel.justerp.app.baseui.R.layout.transient_notification, null, false);
                                    tvMsg = toastView.findViewById(android.R.id.message);
                                    toast = new Toast(getApplicationContext());
                                    toast.setDuration(Toast.LENGTH_SHORT);
                                    toast.setGravity(Gravity.CENTER, 0, 0);
                                    toast.setView(toastView);
                                }
                                tvMsg.setText(hintErrorModel.getMsg());
                                toast.show();
                            }
                        }
                    }
                });
        ((TokenViewModel) defaultViewModel).getLoadingCount().observe(this, (Boolean load) -> {
            // The login click sets a loading count of 2 before requesting the token; when this
            // observer receives true the button is re-enabled and the spinner closed.
            if (load) {
                ((ActivityLoginBinding) getBind()).login.setEnabled(true);
                closeLoading();
            }
        });
        //多语言文件-状态
        languageViewModel.getMultiLanguage()
                .observe(this, r -> {
                    // A null update is ignored; any non-loading status hands the response to
                    // save2CacheData, whose outcome arrives through saveCacheResult.
                    Resource resource = (Resource) r;
                    if (resource == null) return;
                    if (resource.status == Status.LOADING)
                        showLoading(false);
                    else
                        languageViewModel.save2CacheData((BaseResponse) resource.data);
                });
        //多语言文件-保存到本地
        languageViewModel.saveCacheResult()
                .observe(this, (Boolean ok) -> {
                    // After a successful save the word path is set again so the texts reload in
                    // the new language; if a token was already obtained, login continues to the
                    // main page, and the isFinishing check keeps a second startMain from running
                    // after the first one finished the activity.
                    closeLoading();
                    if (ok) {
                        ((TokenViewModel) defaultViewModel).setPath("language/default_%1s_word.json");
                        if (isToMainPage && !isFinishing()) {
                            startMain();
                        }
                    }
                });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Hides the soft keyboard when a touch lands outside an edit text, then dispatches the
        // event normally.
        ContextUtil.hideInputMethodWhenClickOutsideEditText(this, event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Register opens the register page of the main component in this package, clearing the
        // current task.
        if (id == R.id.register) {
            startActivity(
                    new Intent(Constants.Component.ACTION_MAIN)
                            .putExtra("pageBean", new FlutterPageBean("register", new HashMap<>()))
                            .addCategory(Intent.CATEGORY_DEFAULT)
                            .setPackage(getPackageName())
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
            );
        } else if (id == R.id.login) {
            // Login is refused with a localized prompt until the privacy checkbox is ticked.
            if(!((ActivityLoginBinding) getBind()).checkPrivacy.isChecked()){
                ToastUtils.showShort(((TokenViewModel) defaultViewModel).getWordModel().getCommon().getPleaseConfirm());
                return;
            }
            // The button is disabled against double submission; checkInfo receives the trimmed
            // name and password plus the language id, and a null result re-enables the button
            // without sending anything.
            view.setEnabled(false);
            AcceptTokenRequest user = ((TokenViewModel) defaultViewModel).checkInfo(((ActivityLoginBinding) getBind()).loginName.getText().toString().trim(),
                    ((ActivityLoginBinding) getBind()).loginPwd.getText().toString().trim(), languageViewModel.getDefaultLanguageId());
            if (user != null) {
                ((TokenViewModel) defaultViewModel).setLoadingCount(2);
                ((TokenViewModel) defaultViewModel).getToken(user);
            } else {
                view.setEnabled(true);
            }
        } else if (id == R.id.language) {
            // Stays disabled until the language dialog is dismissed; the dismiss listener set in
            // selectLanguage enables it again.
            view.setEnabled(false);
            selectLanguage();
        } else if (id == com.tortarel.justerp.app.basesys.R.id.edit_server) {
            ((TokenViewModel) defaultViewModel).updServer();
        }
        else if (id == com.tortarel.justerp.app.baseview.R.id.btn_yes) {
            dealYes(view);
        } else if (id == com.tortarel.justerp.app.baseview.R.id.btn_no) {
            dealNo(view);
        } else {
            super.onClick(view);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (v.getId() == R.id.server) {
            // Done, or an Enter key-down, sends the trimmed server address to onTempUrl.
            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                ((TokenViewModel) defaultViewModel).onTempUrl(v.getText().toString().trim());
            }
        } else if (v.getId() == R.id.loginPwd) {
            // Done or Enter on the password field acts as a tap on the login button.
            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                onClick(((ActivityLoginBinding) getBind()).login);
            }
        }
        // Returns false so the key is not consumed and the IME's default handling still runs.
        return false;
    }

    @Override
    public void permissionGrant(int requestCode, String[] permission) {
        // After the base handling, every call, including the direct one from the word observer,
        // starts the version check.
        super.permissionGrant(requestCode, permission);
        load();
    }

    /**
     * Picks the server keys for version, minimum version, download path and force flag from the
     * application id, then observes the APK info result once and decides between an update dialog
     * and loadInitData.
     */
    public final void load() {
        String packageWholesale = "com.tortarel.justerp.overseas.app.wholesale";
        String packageTag = "com.tortarel.justerp.overseas.app";
        String version = "ApkVersionNo";
        String min = "PDAApkMiniVersion";
        String path = "ApkDownloadPath";
        String forcePDAUpdate = "PDAForceUpdate";
        // The wholesale prefix is checked first because it extends the plain app prefix, which
        // would otherwise match too; an id matching neither keeps the default key names.
        if (Constants.Component.APPLICATION_ID.startsWith(packageWholesale)) {
            version = "JShopApkVersion";
            min = "JShopApkMiniVersion";
            path = "JShopApkDownloadPath";
            forcePDAUpdate = "JShopForceUpdate";
        } else if (Constants.Component.APPLICATION_ID.startsWith(packageTag)) {
            version = "AppApkVersion";
            min = "AppApkMiniVersion";
            path = "AppApkDownloadPath";
            forcePDAUpdate = "AppForceUpdate";
        }
        // Effectively final copies, needed because the lambda below captures them.
        String finalVersion = version;
        String finalMin = min;
        String finalForcePDAUpdate = forcePDAUpdate;
        String finalPath = path;
        ((TokenViewModel) defaultViewModel).getApkInfo()
                .observe(this, r -> {
                    Resource<BaseResponse<Map<String, Object>>> resource = (Resource<BaseResponse<Map<String, Object>>>) r;
                    // LOADING is ignored; the decision is made only on the final result.
                    if (resource.status == Status.LOADING)
                        return;
                    if (resource.data != null && resource.data.getData() != null) {
                        boolean isNewVersion = ((TokenViewModel) defaultViewModel).isDownload(resource.data.getData().get(finalVersion));
                        boolean isUnderMiniVersion = ((TokenViewModel) defaultViewModel).isUnderMiniVersion(resource.data.getData().get(finalMin));
                        Object forceUpdateObj = resource.data.getData().get(finalForcePDAUpdate);
                        // A missing force flag counts as no forced update.
                        boolean isForceUpdate = forceUpdateObj != null && (boolean) forceUpdateObj;
                        // A newer version with a non-empty download path stores the path and shows
                        // the download dialog, forced when the server demands it or the installed
                        // version is under the minimum; for example newer true, force false, under
                        // minimum true gives a forced download. Any other case falls through to
                        // loadInitData.
                        if (isNewVersion) {
                            Object downloadPathObj = resource.data.getData().get(finalPath);
                            Logger.common.i("下载apk path: " + downloadPathObj);
                            if (downloadPathObj != null && !TextUtils.isEmpty(downloadPathObj.toString())) {
                                LogUtil.e(TAG, "下载地址 " + downloadPathObj);
                                ((TokenViewModel) defaultViewModel).setDownPath(downloadPathObj.toString());
                                showDownload(isForceUpdate || isUnderMiniVersion);
                                return;
                            }
                        }
                    }
                    loadInitData();
                });
    }

    public final void loadInitData() {
        // Set before the requests so a later word model does not start the version check again.
        isLoadedInitData = true;
        ((TokenViewModel) defaultViewModel).getRSAPubKey();
        ((TokenViewModel) defaultViewModel).getPrivacyPolicy();
    }

    /**
     * TokenViewModel receives two repositories, token on BASE_HOST and APK info on WMS_HOST,
     * through separate setRepository calls; the language repository also uses BASE_HOST.
     */
    public final void setRepository() {
        RetrofitServer server = RetrofitServer.getInstance();
        ((TokenViewModel) defaultViewModel).setRepository(new TokenRepository(BaseContext.getExecutorsUtil(),
                (LoginServer) server.getApiServer(server.getRetrofit(Constants.Component.BASE_HOST, 0), LoginServer.class, false)));
        ((TokenViewModel) defaultViewModel).setRepository(new ApkInfoRepository(BaseContext.getExecutorsUtil(),
                (ApkInfoServer) server.getApiServer(server.getRetrofit(Constants.Component.WMS_HOST, 0), ApkInfoServer.class, false)));
        languageViewModel.setRepository(new LanguagesRepository(BaseContext.getExecutorsUtil(),
                (LanguageServer) server.getApiServer(server.getRetrofit(Constants.Component.BASE_HOST, 0), LanguageServer.class, false)));
    }

    /**
     * Reads all dialog texts from the current word model, which must already be loaded.
     */
    public final void showDownload(boolean forceUpdate) {
        String title = ((TokenViewModel) defaultViewModel).getWordModel().getLogin().getFindVersion();
        String content = ((TokenViewModel) defaultViewModel).getWordModel().getLogin().getDownloading();
        String message = ((TokenViewModel) defaultViewModel).getWordModel().getLogin().getIsConfirmDownload();
        String btnYes = ((TokenViewModel) defaultViewModel).getWordModel().getCommon().getDialogBtnYes();
        String btnNo = ((TokenViewModel) defaultViewModel).getWordModel().getLogin().getDialogBtnNo();
        // A forced update shows a non-cancelable progress dialog and starts the download at once
        // with this activity as callback; otherwise a yes/no dialog tagged UPDATE_VERSION is shown
        // and dealYes or dealNo continue.
        if (forceUpdate) {
            Dialog dialog = operationDialog(title, content);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            DownloadApkUtil.getInstance()
                    .setCallback(this)
                    .sendDownload(((TokenViewModel) defaultViewModel).getDownPath());
        } else {
            Dialog dialog = operationDialog(UPDATE_VERSION, title, message, btnYes, btnNo);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        }
    }

    @Override
    public void setStatusBar() {
        StatusBarUtil.setColor(this,
                ContextCompat.getColor(this, com.tortarel.justerp.app.baseview.R.color.main_color), 0);
    }

    @Override
    public void downloadCompleted(long taskId, Uri uri) {
        // After the APK download completes, shows the localized success text and closes the login
        // screen.
        ToastUtils.showLong(((TokenViewModel) defaultViewModel).getWordModel().getLogin().getDownloadSuccess());
        finish();
    }

    /**
     * Builds the consent line as readAndAgree + service agreement + and + privacy policy and marks
     * the two document names by offsets; with lengths 6, 4, 1 and 4 the service span is 6 to 10
     * and the privacy span 11 to 15.
     */
    public final void setPolicyContent(LoginWordModel model) {
        String readAndAgree = model.getCommon().getReadAndAgree();
        String serviceProtocol = model.getCommon().getServiceAgreement();
        String and = model.getCommon().getAnd();
        String agreed = readAndAgree + serviceProtocol + and + model.getCommon().getPrivacyPolicy();
        SpannableString spannable = new SpannableString(agreed);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyPolicy privacyPolicyModel = ((TokenViewModel) defaultViewModel).getPrivacyPolicyContent();
                // Policy content not loaded yet: the tap only requests it, so a second tap is
                // needed to open the page.
                if (privacyPolicyModel == null) {
                    ((TokenViewModel) defaultViewModel).getPrivacyPolicy();
                } else {
                    // Opens WebActivity titled with the service agreement text and passes the
                    // first service protocol entry's name as html.
                    String name = privacyPolicyModel.getServiceProtocol().get(0).getName();
                    Intent intent = new Intent(getApplicationContext(), WebActivity.class);
                    intent.putExtra("title", ((TokenViewModel) defaultViewModel).getWordModel().getCommon().getServiceAgreement());
                    intent.putExtra("html", name);
                    startActivity(intent);
                }
            }
        }, readAndAgree.length(), (readAndAgree + serviceProtocol).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(getColor(com.tortarel.justerp.app.baseview.R.color.main_color)), readAndAgree.length(), (readAndAgree + serviceProtocol).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                PrivacyPolicy privacyPolicyModel = ((TokenViewModel) defaultViewModel).getPrivacyPolicyContent();
                if (privacyPolicyModel == null) {
                    ((TokenViewModel) defaultViewModel).getPrivacyPolicy();
                } else {
                    // Same as the service agreement span, using the first privacy policy entry.
                    String name = privacyPolicyModel.getPrivacyPolicy().get(0).getName();
                    Intent intent = new Intent(getApplicationContext(), WebActivity.class);
                    intent.putExtra("title", ((TokenViewModel) defaultViewModel).getWordModel().getCommon().getPrivacyPolicy());
                    intent.putExtra("html", name);
                    startActivity(intent);
                }
            }
        }, (readAndAgree + serviceProtocol + and).length(), agreed.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(getColor(com.tortarel.justerp.app.baseview.R.color.main_color)), (readAndAgree + serviceProtocol + and).length(), agreed.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((ActivityLoginBinding) getBind()).protocol.setText(spannable);
        ((ActivityLoginBinding) getBind()).protocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter adapter, View v, int index) {
        // Marks the tapped language in the list, stores it, downloads its language file and closes
        // the dialog, whose dismiss listener re-enables the language button.
        Languages languages = (Languages) adapter.getItem(index);
        ((LanguageAdapter) adapter).updateSelection(languages.getLanguageId());
        languageViewModel.setLanguage(languages);
        languageViewModel.saveLanguage();
        languageViewModel.downLanguage(false);
        if (selectDialog != null) {
            selectDialog.dismiss();
        }
    }

    public final void selectLanguage() {
        // The dialog is built only on the first call; the adapter gets the current language id and
        // the stored language list at that time.
        if (selectDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View selectView = LayoutInflater.from(this).inflate(com.tortarel.justerp.app.baseui.R.layout.dialog_choose_language, null, false);
            BaseRecyclerAdapter adapter = new LanguageAdapter(this, languageViewModel.getDefaultLanguageId(), ((TokenViewModel) defaultViewModel).getMultiLanguages());
            adapter.setOnItemClickListener(this);
            RecyclerView mRecyclerView = selectView.findViewById(com.tortarel.justerp.app.baseui.R.id.list);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            mRecyclerView.setAdapter(adapter);
            selectDialog = builder
                    .setView(selectView)
                    .setOnDismissListener((dialog) -> {
                        ((ActivityLoginBinding) getBind()).language.setEnabled(true);
                    })
                    .create();
            // Touches outside do not close it; the back key still can, since cancelable is left at
            // its default.
            selectDialog.setCanceledOnTouchOutside(false);
        }
        selectDialog.show();
    }

    public final void dealYes(View view) {
        // A missing content description becomes "" so the comparison never works on null.
        String contentDescription = TextUtils.isEmpty(view.getContentDescription()) ? "" : view.getContentDescription().toString();
        // Accepting the optional update shows the same non-cancelable progress dialog as a forced
        // update and starts the download; every click is then passed to the base class.
        if (TextUtils.equals(contentDescription, UPDATE_VERSION + "")) {
            String title = ((TokenViewModel) defaultViewModel).getWordModel().getLogin().getFindVersion();
            String content = ((TokenViewModel) defaultViewModel).getWordModel().getLogin().getDownloading();
            Dialog dialog = operationDialog(title, content);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            DownloadApkUtil.getInstance()
                    .setCallback(this)
                    .sendDownload(((TokenViewModel) defaultViewModel).getDownPath());
        }
        super.onClick(view);
    }

    public final void dealNo(View view) {
        String contentDescription = TextUtils.isEmpty(view.getContentDescription()) ? "" : view.getContentDescription().toString();
        // Declining the optional update continues with the initial data requests that load()
        // skipped.
        if (TextUtils.equals(contentDescription, UPDATE_VERSION + "")) {
            loadInitData();
        }
        super.onClick(view);
    }

    @Override
    public void onDestroy() {
        // Closes the spinner and any open language dialog and second-screen presentation, and
        // drops the toast references before the base teardown.
        closeLoading();
        if (selectDialog != null && selectDialog.isShowing()) {
            selectDialog.dismiss();
            selectDialog = null;
        }
        if (display != null){
            display.dismiss();
            display = null;
        }
        toast = null;
        tvMsg = null;
        super.onDestroy();
    }

    public final void startMain() {
        // Opens the intent from splash2Intent, passing this activity's extras, dismisses the
        // second-screen presentation and finishes the login screen.
        startActivity(BaseContext.getInstance().splash2Intent(this, getIntent().getExtras()));
        if (null != display) {
            display.dismiss();
            display = null;
        }
        finish();
    }
}
