/*
 * Checks how language packs are fetched, cached and read. The splash writes a server-translated
 * pack under files/language. The parse view model fills a word model from that cached pack, or
 * from public words when there is none. Reflection over word-model classes reports the still-empty
 * string fields per module, and server translations can be saved as a pack. Every test talks to
 * BackendStandIn, started once per class, and picks a language by writing selectedLanguage into
 * appConfig before the code under test reads it.
 */
package com.tortarel.justerp.overseas.language;

import static com.tortarel.justerp.overseas.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tortarel.justerp.app.basesys.BaseContext;
import com.tortarel.justerp.app.basesys.utils.SharedUtil;
import com.tortarel.justerp.overseas.BackendStandIn;
import com.tortarel.justerp.overseas.language.model.word.base.EmptyCommon;
import com.tortarel.justerp.overseas.language.model.word.base.IWordModel;
import com.tortarel.justerp.overseas.language.model.word.base.InternationalWordModel;
import com.tortarel.justerp.overseas.language.repository.LanguagesRepository;
import com.tortarel.justerp.overseas.language.viewmodel.ChangeLanguageViewModel;
import com.tortarel.justerp.overseas.language.viewmodel.ParseLanguageViewModel;
import com.tortarel.justerp.overseas.login.model.language.login.LoginWordBean;
import com.tortarel.justerp.overseas.login.ui.LaunchActivity;
import com.tortarel.justerp.overseas.network.models.BaseResponse;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class LanguagePackTest {

    /** A screen's word model reading the login module. */
    public static class LoginWords extends InternationalWordModel<EmptyCommon> {
        /**
         * Filled from the pack's "login" object; the test reads the field directly after parsing.
         */
        private LoginWordBean login;
    }

    /** A page's words: its own module, and a shared part that names none. */
    public static class PageWords extends InternationalWordModel<EmptyCommon> {
        /**
         * This class names no module, so getTranslateData lists back under the empty module key
         * "".
         */
        private String back;
    }

    /**
     * Overriding getModuleName sends shopName to the "shop" module, while the inherited back stays
     * under "".
     */
    public static class ShopWords extends PageWords {
        private String shopName;
        /**
         * Dialogs holds Confirm, two levels below ShopWords, so the empty-field walk is tested
         * beneath the top level too.
         */
        private Dialogs dialogs = new Dialogs();

        public String getModuleName() {
            return "shop";
        }
    }

    public static class Dialogs {
        private Confirm confirm = new Confirm();
    }

    public static class Confirm {
        private String title;
    }

    @BeforeClass
    public static void standIn() throws Exception {
        // Starts the backend once for the whole class; every test here reaches it through the
        // app's network code.
        BackendStandIn.ensureRunning();
    }

    private static void storeLanguage(String id) {
        // Only languageId is stored. commit writes synchronously, so code started on the next line
        // already sees the language.
        SharedUtil.getEditor("appConfig").putString("selectedLanguage", "{\"languageId\":\"" + id + "\"}").commit();
    }


    @Test
    public void theSplashCachesThePackTranslatedByTheServer() throws Exception {
        storeLanguage("ZH-CN");
        // Creating the splash starts the pack download. The file name lower-cases the stored id:
        // ZH-CN becomes default_zh-cn_word.json.
        Robolectric.buildActivity(LaunchActivity.class).setup();
        File pack = new File(RuntimeEnvironment.getApplication().getFilesDir(), "language/default_zh-cn_word.json");
        await(pack::exists);
        JsonObject words = new Gson().fromJson(new FileReader(pack), JsonObject.class);
        // The cached pack must hold both the shared common section and the login module, plus a
        // version entry.
        assertEquals("和", words.getAsJsonObject("common").get("and").getAsString());
        assertEquals("登录", words.getAsJsonObject("login").get("loginTitle").getAsString());
        assertTrue(words.has("version"));
    }

    @Test
    public void wordsComeFromTheCachedPackElseFromThePublicWords() throws Exception {
        // XX has no pack cached yet, so the first load must fall back to the public words and
        // yield the English "Log in".
        storeLanguage("XX");
        ParseLanguageViewModel model = new ParseLanguageViewModel() {
        };
        // Tells the parser which class to build and fill from the words it reads.
        model.getInternationalWord().setWordModelClass(LoginWords.class);
        AtomicReference<IWordModel> seen = new AtomicReference<>();
        LiveData<IWordModel> words = model.getInternationalWord().getWord();
        words.observeForever(seen::set);

        // %1s takes the lower-cased language id, so with XX the path resolves to
        // language/default_xx_word.json.
        model.setPath("language/default_%1s_word.json");
        await(() -> seen.get() != null);
        assertEquals("Log in", ((LoginWords) seen.get()).login.getLoginTitle());

        File pack = new File(RuntimeEnvironment.getApplication().getFilesDir(), "language/default_xx_word.json");
        // A pack written for XX must win over the public words. seen is cleared first so the wait
        // picks up the new emission, not the earlier one.
        try (FileWriter out = new FileWriter(pack)) {
            out.write("{\"login\":{\"loginTitle\":\"Anmelden\"}}");
        }
        seen.set(null);
        model.setPath("language/default_%1s_word.json");
        await(() -> seen.get() != null);
        assertEquals("Anmelden", ((LoginWords) seen.get()).login.getLoginTitle());

        // An empty pack leaves the words as they were.
        List<Throwable> crashes = new ArrayList<>();
        // An exception thrown off the main thread while reading the empty file would otherwise go
        // unseen. It is collected here, and the previous handler is restored before the
        // assertions.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> crashes.add(error));
        new File(pack.getParentFile(), "empty_word.json").createNewFile();
        IWordModel before = seen.get();
        // Loading an empty file must keep the previous words and throw nothing. The pack is then
        // rewritten and reloaded, and the wait compares by identity against before, so it ends
        // only when the real pack has been parsed.
        model.setPath("language/empty_word.json");
        try (FileWriter out = new FileWriter(pack)) {
            out.write("{\"login\":{\"loginTitle\":\"Einloggen\"}}");
        }
        model.setPath("language/default_%1s_word.json");
        await(() -> seen.get() != before);
        Thread.setDefaultUncaughtExceptionHandler(previous);
        assertEquals(List.of(), crashes);
        assertEquals("Einloggen", ((LoginWords) seen.get()).login.getLoginTitle());
    }

    @Test
    public void wordsLeftEmptyAreFoundAtEveryDepthAndLevel() {
        // Entries are keyed by the class's canonical name plus "#" and a field path: "# ", with a
        // space, for the top-level class and "#confirm" for the nested Confirm. Each entry maps a
        // module name to the names of its still-empty fields.
        Map<String, Map<String, Set<String>>> empty = new ShopWords().getTranslateData();
        assertEquals(Map.of("shop", Set.of("shopName"), "", Set.of("back")),
                empty.get(ShopWords.class.getCanonicalName() + "# "));
        assertEquals(Map.of("", Set.of("title")), empty.get(Confirm.class.getCanonicalName() + "#confirm"));
    }

    @Test
    public void serverTranslationsWithoutTheAssetWordsAreSaved() throws Exception {
        storeLanguage("XX");
        ChangeLanguageViewModel model = new ChangeLanguageViewModel()
                .setRepository(new LanguagesRepository(BaseContext.getExecutorsUtil(), null));
        model.initLanguage(false, false);
        AtomicReference<Boolean> saved = new AtomicReference<>();
        model.saveCacheResult().observeForever(saved::set);
        BaseResponse<Map<String, String>> translations = new BaseResponse<>();
        // XX has no bundled words, so the save must succeed with only this one server translation.
        // It reports true through saveCacheResult and leaves the pack file on disk.
        translations.setData(Map.of("Log in", "Anmelden"));
        model.save2CacheData(translations);
        await(() -> saved.get() != null);
        assertTrue(saved.get());
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "language/default_xx_word.json").exists());
    }
}
