/*
 * Runs the login screen against BackendStandIn, beginning as a new user does: camera permission
 * granted, and an update dialog answered right away. It covers the order of field checks and the
 * saved session, and the language list from the server. It also tests the two policy links, the
 * update download, version comparison and the shared loading dialog. Last, it checks the hidden
 * server field that sends requests to another base url. BaseContext.mTempUrl is static and is
 * reset after each test so later tests reach the default backend.
 */
package com.tortarel.justerp.overseas.login.ui;

import static com.tortarel.justerp.overseas.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.hardware.display.DisplayManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.tortarel.justerp.app.basesys.BaseContext;
import com.tortarel.justerp.app.basesys.utils.DownloadApkUtil;
import com.tortarel.justerp.app.basesys.utils.SharedUtil;
import com.tortarel.justerp.app.baseview.utils.JSTDialogUtil;
import com.tortarel.justerp.app.baseui.WebActivity;
import com.tortarel.justerp.overseas.BackendStandIn;
import com.tortarel.justerp.overseas.app.BuildConfig;
import com.tortarel.justerp.overseas.login.R;
import com.tortarel.justerp.overseas.login.databinding.ActivityLoginBinding;
import com.tortarel.justerp.overseas.login.viewmodel.TokenViewModel;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import java.util.Locale;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The prefix of the public key the model holds before the server's key arrives; open waits
     * until pubKey no longer starts with it.
     */
    private static final String DEFAULT_KEY_START = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAoQh0";

    @BeforeClass
    public static void standIn() throws Exception {
        BackendStandIn.ensureRunning();
    }

    @After
    public void clearRelay() {
        // Resets the relay url set by the server-field test, so no later test sends its requests
        // there.
        BaseContext.mTempUrl = "";
    }


    private static TokenViewModel model(LoginActivity activity) {
        return (TokenViewModel) activity.defaultViewModel;
    }

    private static ActivityLoginBinding views(LoginActivity activity) {
        return (ActivityLoginBinding) activity.getBind();
    }

    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView text = toast.getView().findViewById(com.tortarel.justerp.app.baseui.R.id.tv_toast);
        // Reads the app's own toast layout via tv_toast, falling back to the platform's message
        // view when that id is absent.
        return (text != null ? text : (TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    /** Opens the login screen as a new user does: camera allowed, update declined. */
    private LoginActivity open(boolean declineUpdate) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
                new Intent(BuildConfig.APPLICATION_ID + ".ACTION_LOGIN")).setup().get();
        // The backend offers a newer version, so an update AlertDialog shows every time; open
        // waits for it.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        if (declineUpdate) {
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            // After declining the update, the screen must still load the server key and the
            // privacy policy text.
            await(() -> !model(activity).pubKey.startsWith(DEFAULT_KEY_START) && model(activity).getPrivacyPolicyContent() != null);
        }
        // The language label reads "English" once the language list has loaded, which marks the
        // screen as ready.
        await(() -> "English".contentEquals(views(activity).language.getText()));
        return activity;
    }

    private void login(LoginActivity activity, String account, String password) {
        views(activity).loginName.setText(account);
        views(activity).loginPwd.setText(password);
        views(activity).login.performClick();
    }

    @Test
    public void signInChecksTheFieldsThenSavesTheSessionAndOpensTheMainScreen() throws Exception {
        // A customer display: a presentation display beside the device's own.
        RuntimeEnvironment.getApplication().getSystemService(DisplayManager.class).createVirtualDisplay(
                "customer", 1024, 600, 160, null, DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION);
        // A virtual presentation display was created just above, before the screen opens, so the
        // screen finds a customer display and shows it.
        LoginActivity activity = open(true);
        assertTrue(activity.display.isShow);

        // Checks run in order: the privacy box before the account, so empty fields with the box
        // unchecked give the agreement hint first.
        login(activity, "", "");
        assertEquals("Please read and agree to the Service Agreement and Privacy Policy first", lastToast());
        views(activity).checkPrivacy.setChecked(true);
        login(activity, "", "");
        assertEquals("Please enter your account", lastToast());
        // A wrong password fails on the server, so the toast is awaited, and the button must be
        // enabled again for a retry.
        login(activity, "demo", "wrong");
        await(() -> "Wrong account or password".equals(lastToast()));
        assertTrue(views(activity).login.isEnabled());

        views(activity).loginPwd.setText("demo123");
        // Pressing done on the password field submits just as the button does.
        views(activity).loginPwd.onEditorAction(EditorInfo.IME_ACTION_DONE);
        await(activity::isFinishing);
        // The session is stored per account: demo_token, the account name and demo_company_id,
        // which the server gives as 2001. The customer display is released on leaving.
        assertFalse(SharedUtil.getShared("appConfig").getString("demo_token", "").isEmpty());
        assertEquals("demo", SharedUtil.getShared("appConfig").getString("account", ""));
        assertEquals("2001", SharedUtil.getShared("appConfig").getString("demo_company_id", ""));
        Intent main = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BuildConfig.ACTION_FLUTTER_BOOST_WHOLESALE, main.getAction());
        assertNull(activity.display);

        // The account is offered again next time.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A fresh login screen fills in the last account used.
        assertEquals("demo", views(again).loginName.getText().toString());
    }

    @Test
    public void checksRunInOrderAndAFailedEncryptionIsAHint() throws Exception {
        LoginActivity activity = open(true);
        TokenViewModel model = model(activity);
        // Each failed check returns null and posts a hint with play key 1; the checks run account,
        // then password, then language. Only with all three present is the result non-null.
        assertNull(model.checkInfo("", "", ""));
        assertEquals("Please enter your account", model.hints.getValue().getMsg());
        assertEquals(1, model.hints.getValue().getPlayKey());
        assertNull(model.checkInfo("demo", "", ""));
        assertEquals("Please enter your password", model.hints.getValue().getMsg());
        assertNull(model.checkInfo("demo", "pw", ""));
        assertEquals("Please choose a language", model.hints.getValue().getMsg());
        assertNotNull(model.checkInfo("demo", "pw", "EN"));
        // With a pubKey that cannot encrypt, checkInfo returns null with a hint instead of
        // throwing.
        model.pubKey = "bm90IGEga2V5";
        assertNull(model.checkInfo("demo", "pw", "EN"));
        assertEquals("The password could not be encrypted", model.hints.getValue().getMsg());
    }

    @Test
    public void theLanguageListComesFromTheServerAndAChoiceChangesTheTexts() throws Exception {
        LoginActivity activity = open(true);
        assertTrue(SharedUtil.getShared("appConfig").getString("multi_languages", "").contains("ZH-CN"));
        assertEquals("Account", views(activity).loginTitle.getText().toString());

        views(activity).language.performClick();
        RecyclerView list = activity.selectDialog.findViewById(com.tortarel.justerp.app.baseui.R.id.list);
        list.measure(0, 0);
        list.layout(0, 0, 600, 600);
        // Index 1 is the second language in the server list. Choosing it reloads the screen's
        // texts, so the account title turns Chinese.
        activity.onItemClick((com.tortarel.justerp.app.baseview.adapter.BaseRecyclerAdapter) list.getAdapter(), list, 1);
        await(() -> "账号".contentEquals(views(activity).loginTitle.getText()));
        assertEquals("简体中文", views(activity).language.getText().toString());
    }

    @Test
    public void bothLinksOpenTheirTextsInTheWebScreen() throws Exception {
        LoginActivity activity = open(true);
        // The agreement text holds two links: index 0 opens the Service Agreement, index 1 the
        // Privacy Policy.
        Spanned protocol = (Spanned) views(activity).protocol.getText();
        ClickableSpan[] links = protocol.getSpans(0, protocol.length(), ClickableSpan.class);
        assertEquals(2, links.length);

        links[1].onClick(views(activity).protocol);
        // Each click is read at once, because getNextStartedActivity removes what it returns.
        Intent privacy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("Privacy Policy", privacy.getStringExtra("title"));
        links[0].onClick(views(activity).protocol);
        Intent agreement = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());

        WebActivity web = Robolectric.buildActivity(WebActivity.class, agreement).setup().get();
        WebView view = web.findViewById(com.tortarel.justerp.app.baseui.R.id.web_view);
        // The web screen blocks mixed content and loads the agreement as data with a base URL. Its
        // "APP" JavaScript bridge closes the page with RESULT_OK.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
        assertTrue(shadowOf(view).getLastLoadDataWithBaseURL().data.contains("<h1>Service Agreement</h1>"));
        ((WebActivity.JSKit) shadowOf(view).getJavascriptInterface("APP")).finishPage(null);
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
    }

    @Test
    public void aNewerVersionOffersTheDownload() throws Exception {
        // open(false) leaves the update dialog showing. Accepting it queues a download of WMS_HOST
        // + "/download/jshop.apk" and does not load the login's init data.
        LoginActivity activity = open(false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManager downloads = DownloadApkUtil.getInstance().downloadManager;
        DownloadManager.Request request = shadowOf(downloads).getRequest(shadowOf(downloads).getRequestCount() - 1);
        assertEquals(BuildConfig.WMS_HOST + "/download/jshop.apk", shadowOf(request).getUri().toString());
        assertFalse(activity.isLoadedInitData);

        // A download the manager no longer holds (it failed) still reaches the screen.
        DownloadApkUtil.getInstance().loadCompleted(Long.MAX_VALUE);
        // Long.MAX_VALUE is an id the download manager does not hold, so loadCompleted must treat
        // it as failed and still finish the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void versionsCompareAsNumbersPartByPart() throws Exception {
        TokenViewModel model = model(open(true));
        // Versions are compared part by part as numbers against the app's 1.01.61. So 1.1.62
        // equals 1.01.62 and is newer, while 1.0.1000 is older because its second part, 0, is
        // below 1. An equal, empty or non-numeric version gives false. isUnderMiniVersion is true
        // when 1.01.61 is below the given minimum: true for 1.02.00, false for 1.01.00.
        assertTrue(model.isDownload("1.01.62"));
        assertTrue(model.isDownload("1.1.62"));
        assertFalse(model.isDownload("1.0.1000"));
        assertFalse(model.isUnderMiniVersion("1.0.1000"));
        assertFalse(model.isDownload("1.01.61"));
        assertFalse(model.isDownload(""));
        assertFalse(model.isDownload("beta"));
        assertTrue(model.isUnderMiniVersion("1.02.00"));
        assertFalse(model.isUnderMiniVersion("1.01.00"));
    }

    @Test
    public void aLoadingDialogLeftOnAnotherScreenClosesWithTheNext() throws Exception {
        LoginActivity first = open(true);
        // A loading dialog is shown on one screen, then another on a second screen. One
        // closeLoading must close both, including the one sLoadingDialog no longer points to.
        Dialog left = JSTDialogUtil.showLoading(first, false);
        JSTDialogUtil.showLoading(Robolectric.buildActivity(LoginActivity.class).setup().get(), false);
        JSTDialogUtil.closeLoading();
        assertFalse(left.isShowing());
        assertFalse(JSTDialogUtil.sLoadingDialog != null && JSTDialogUtil.sLoadingDialog.isShowing());
    }

    @Test
    public void theServerFieldCountsDownThenSendsRequestsToTheRelay() throws Exception {
        LoginActivity activity = open(true);
        View editServer = views(activity).editServer;
        // The first two taps show nothing and open no field.
        editServer.performClick();
        editServer.performClick();
        assertNull(activity.editServer);
        Locale locale = Locale.getDefault();
        // A locale with digits of its own: the hint still takes the count.
        Locale.setDefault(new Locale("ar", "EG"));
        // The third tap reports 4 taps left and the sixth reports 1, so the field opens on the
        // seventh. Under an Arabic locale the count must still be plain "4".
        try {
            editServer.performClick();
            assertEquals("Taps left to edit the server:4", lastToast());
            for (int i = 0; i < 3; i++) {
                editServer.performClick();
            }
            assertEquals("Taps left to edit the server:1", lastToast());
        } finally {
            Locale.setDefault(locale);
        }
        assertNull(activity.editServer);
        editServer.performClick();
        assertNotNull(activity.editServer);

        MockWebServer relay = new MockWebServer();
        relay.enqueue(new MockResponse().setHeader("Content-Type", "application/json")
                .setBody("{\"success\":true,\"message\":\"\",\"data\":\"\"}"));
        relay.start();
        try {
            String url = relay.url("/").toString();
            // The url is entered framed by '#' on both sides. After done, it becomes
            // BaseContext.mTempUrl and is saved as tmpUrl, and debug logging is turned on.
            activity.editServer.setText("#" + url + "#");
            activity.editServer.onEditorAction(EditorInfo.IME_ACTION_DONE);
            assertEquals(url, BaseContext.mTempUrl);
            assertTrue(BaseContext.logDebug);
            assertEquals(url, SharedUtil.getShared("appConfig").getString("tmpUrl", ""));
            // The next request, the public-key fetch, must reach the relay. The timeout keeps the
            // test from hanging if it never does.
            assertEquals("/api/Account/GetRsaPublicKey", relay.takeRequest(10, java.util.concurrent.TimeUnit.SECONDS).getPath());
        } finally {
            relay.shutdown();
        }
    }
}
