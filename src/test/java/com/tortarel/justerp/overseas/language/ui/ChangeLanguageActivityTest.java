/*
 * Drives the language picker the way both of its routes open it: by an implicit intent with its
 * own action, or by Dart pushing it through FlutterBoost from the main screen. Before each test,
 * appConfig holds two languages with English selected. Choosing the other language and confirming
 * with the top menu must write that pack, change the default language and return RESULT_OK. The
 * main screen must then pass the change to Dart exactly once. Confirming without a change and
 * choosing the title are covered too.
 */
package com.tortarel.justerp.overseas.language.ui;

import static com.tortarel.justerp.overseas.MainLooper.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.tortarel.justerp.app.basesys.utils.SharedUtil;
import com.idlefish.flutterboost.FlutterBoost;
import com.tortarel.justerp.overseas.BackendStandIn;
import com.tortarel.justerp.overseas.FlutterSide;
import com.tortarel.justerp.overseas.app.utils.PageRouterUtil;
import com.tortarel.justerp.overseas.app.wholesale.WholesaleActivity;
import com.tortarel.justerp.overseas.app.wholesale.WholesaleActivityTestAccess;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChangeLanguageActivityTest {
    /**
     * The action string equals the activity's class name; open asserts the manifest filter
     * resolves it to ChangeLanguageActivity.
     */
    private static final String ACTION = "com.tortarel.justerp.overseas.language.ui.ChangeLanguageActivity";

    @BeforeClass
    public static void standIn() throws Exception {
        BackendStandIn.ensureRunning();
    }

    @Before
    public void savedLanguages() {
        // Two languages with EN selected, so the list shows two rows with the first checked.
        // commit makes them visible before the screen is created.
        SharedUtil.getEditor("appConfig")
                .putString("multi_languages", "[{\"languageId\":\"EN\",\"languageName\":\"English\"},"
                        + "{\"languageId\":\"ZH-CN\",\"languageName\":\"简体中文\"}]")
                .putString("selectedLanguage", "{\"languageId\":\"EN\",\"languageName\":\"English\"}")
                .commit();
    }


    /** As the native route starts it: its action, DEFAULT, and the route's url. */
    private static ChangeLanguageActivity open(String routeUrl, String titleExtra) {
        // The intent is built as the native route sends it: the action, the DEFAULT category, this
        // package, and the route url and title as extras.
        Intent route = new Intent(ACTION).addCategory(Intent.CATEGORY_DEFAULT)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("routeUrl", routeUrl).putExtra("title", titleExtra);
        assertEquals(ChangeLanguageActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(route, 0).activityInfo.name);
        // Once resolution has been checked, the intent is made explicit before building, keeping
        // its extras.
        route.setClass(RuntimeEnvironment.getApplication(), ChangeLanguageActivity.class);
        return Robolectric.buildActivity(ChangeLanguageActivity.class, route).setup().get();
    }

    /**
     * A RecyclerView has no child views until it is measured and laid out. 600×800 is room for
     * both rows, so getChildAt(index) returns the row's RadioButton.
     */
    private static RadioButton row(ChangeLanguageActivity activity, int index) {
        RecyclerView list = activity.listView;
        list.measure(0, 0);
        list.layout(0, 0, 600, 800);
        return (RadioButton) list.getChildAt(index);
    }

    /**
     * Dart on the main screen pushes the language screen for a result; another language chosen
     * and confirmed writes its pack, and the main screen tells Dart.
     */
    @Test
    public void aLanguageChosenOnTheScreenDartPushedWritesItsPackAndIsToldToDart() throws Exception {
        WholesaleActivity main = WholesaleActivityTestAccess.openMain();
        FlutterSide dart = new FlutterSide();
        // requestCode travels as the string "7" and must arrive as the int 7 on the started
        // activity.
        Map<String, Object> arguments = new HashMap<>(Map.of("action", ACTION, "currentPackage", "true", "requestCode", "7"));
        String url = PageRouterUtil.NATIVE_ROUTE_SCHEMA + "?title=Language";
        // answered means the router channel replied to pushNativeRoute, rather than leaving the
        // call unhandled.
        assertTrue(dart.callOn(FlutterBoost.ROUTER, "pushNativeRoute", new HashMap<>(Map.of("pageName", url, "arguments", arguments))).answered);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        assertEquals(url, started.intent.getStringExtra("routeUrl"));
        assertEquals(ChangeLanguageActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(started.intent, 0).activityInfo.name);

        // Starts the picker from a copy of the intent the main screen launched, made explicit, so
        // it sees the same routeUrl and extras.
        ChangeLanguageActivity activity = Robolectric.buildActivity(ChangeLanguageActivity.class,
                new Intent(started.intent).setClass(RuntimeEnvironment.getApplication(), ChangeLanguageActivity.class)).setup().get();
        assertEquals(2, activity.adapter.getItemCount());
        assertTrue(row(activity, 0).isChecked());
        assertFalse(row(activity, 1).isChecked());

        // Choosing row 1 moves the check from English to the second language before confirming.
        activity.onItemClick(activity.adapter, row(activity, 1), 1);
        assertTrue(row(activity, 1).isChecked());
        // The top menu confirms; the screen finishes only after the pack is written, so the test
        // waits for isFinishing.
        activity.getTopMenu().performClick();
        await(activity::isFinishing);

        File pack = new File(RuntimeEnvironment.getApplication().getFilesDir(), "language/default_zh-cn_word.json");
        assertTrue(pack.exists());
        assertEquals("ZH-CN", SharedUtil.getDefaultLanguage());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Hands the picker's result back to the main screen, which must send one changedLanguage
        // call on the channel.
        shadowOf(main).receiveResult(started.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertEquals(1, dart.argumentsOf(FlutterSide.CHANNEL, "changedLanguage").size());
    }

    @Test
    public void confirmingWithoutAChangeKeepsTheCurrentLanguage() throws Exception {
        // Neither a title query nor a title extra is given. Confirming with EN still selected
        // keeps EN and still leaves the EN pack on disk.
        ChangeLanguageActivity activity = open("justerp://wholesale/nativePage", null);
        activity.getTopMenu().performClick();
        await(activity::isFinishing);
        assertEquals("EN", SharedUtil.getDefaultLanguage());
        assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "language/default_en_word.json").exists());
    }

    @Test
    public void theTitleComesFromTheRouteElseFromTheExtra() {
        // A title query in the route url wins over the title extra; without the query, the extra
        // is shown.
        assertEquals("Language", open("justerp://wholesale/nativePage?title=Language", "Other").getTopTitle().getText().toString());
        assertEquals("Other", open("justerp://wholesale/nativePage", "Other").getTopTitle().getText().toString());
    }
}
