package com.tortarel.justerp.overseas.language;

import static com.tortarel.justerp.overseas.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tortarel.justerp.app.basesys.utils.SharedUtil;
import com.tortarel.justerp.overseas.BackendStandIn;
import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;
import com.tortarel.justerp.overseas.language.model.word.base.IWordModel;
import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;
import com.tortarel.justerp.overseas.language.viewmodel.ParseLanguageViewModel;
import com.tortarel.justerp.overseas.login.model.language.login.LoginWordBean;
import com.tortarel.justerp.overseas.login.ui.LaunchActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class LanguagePackTest {

    /** A screen's word model reading the login module. */
    public static class LoginWords extends InternationalWordModel<EmptyCommon> {
        private LoginWordBean login;
    }

    @BeforeClass
    public static void standIn() throws Exception {
        BackendStandIn.ensureRunning();
    }

    private static void storeLanguage(String id) {
        SharedUtil.getEditor("appConfig").putString("selectedLanguage", "{\"languageId\":\"" + id + "\"}").commit();
    }


    @Test
    public void theSplashCachesThePackTranslatedByTheServer() throws Exception {
        storeLanguage("ZH-CN");
        Robolectric.buildActivity(LaunchActivity.class).setup();
        File pack = new File(RuntimeEnvironment.getApplication().getFilesDir(), "language/default_zh-cn_word.json");
        await(pack::exists);
        JsonObject words = new Gson().fromJson(new FileReader(pack), JsonObject.class);
        assertEquals("和", words.getAsJsonObject("common").get("and").getAsString());
        assertEquals("登录", words.getAsJsonObject("login").get("loginTitle").getAsString());
        assertTrue(words.has("version"));
    }

    @Test
    public void wordsComeFromTheCachedPackElseFromThePublicWords() throws Exception {
        storeLanguage("XX");
        ParseLanguageViewModel model = new ParseLanguageViewModel() {
        };
        model.getInternationalWord().setWordModelClass(LoginWords.class);
        AtomicReference<IWordModel> seen = new AtomicReference<>();
        LiveData<IWordModel> words = model.getInternationalWord().getWord();
        words.observeForever(seen::set);

        model.setPath("language/default_%1s_word.json");
        await(() -> seen.get() != null);
        assertEquals("Log in", ((LoginWords) seen.get()).login.getLoginTitle());

        File pack = new File(RuntimeEnvironment.getApplication().getFilesDir(), "language/default_xx_word.json");
        try (FileWriter out = new FileWriter(pack)) {
            out.write("{\"login\":{\"loginTitle\":\"Anmelden\"}}");
        }
        seen.set(null);
        model.setPath("language/default_%1s_word.json");
        await(() -> seen.get() != null);
        assertEquals("Anmelden", ((LoginWords) seen.get()).login.getLoginTitle());
    }
}
