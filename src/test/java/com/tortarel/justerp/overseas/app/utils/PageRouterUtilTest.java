/*
 * Robolectric tests of PageRouterUtil.openPageByUrl's choice of branch by URL kind, and of
 * FlutterMethodUtil.getShared writing and reading typed preferences. The routing test sends one
 * URL kind after another through the same activity. It reads each started Intent off the shadow's
 * queue right after the call, so each check sees only its own launch. The preference test writes
 * each type and reads it back.
 */
package com.tortarel.justerp.overseas.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.tortarel.justerp.overseas.flutter.models.FlutterPageBean;
import com.tortarel.justerp.overseas.flutter.ui.FragmentPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PageRouterUtilTest {

    /**
     * Builds a fully created and resumed plain Activity, so startActivity calls made with it are
     * recorded by its own shadow rather than by the application's.
     */
    private static Activity inFront() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void eachKindOfUrlTakesItsBranch() {
        Activity activity = inFront();
        Map<String, Object> pageBean = new HashMap<>();
        pageBean.put("route", "orders");
        pageBean.put("params", new HashMap<>(Map.of("status", "open")));
        pageBean.put("isLoad", "false");
        Map<String, Object> params = new HashMap<>();
        // The fragment route expects its page data nested under parcelParams. pageBean becomes a
        // FlutterPageBean extra whose URL is the route, and the other entries, here from, pass
        // through as string extras.
        params.put("parcelParams", new HashMap<>(Map.of("pageBean", pageBean, "from", "home")));
        assertTrue(PageRouterUtil.openPageByUrl(activity, PageRouterUtil.FLUTTER_FRAGMENT_SCHEMA, params, 0, null));
        Intent fragmentPage = shadowOf(activity).getNextStartedActivity();
        assertEquals(FragmentPageActivity.class.getName(), fragmentPage.getComponent().getClassName());
        assertEquals("orders", ((FlutterPageBean) fragmentPage.getParcelableExtra("pageBean")).getUrl());
        // The default of true in this read shows that isLoad was set: the string "false" inside
        // pageBean arrives as the boolean false.
        assertFalse(fragmentPage.getBooleanExtra("isLoad", true));
        assertEquals("home", fragmentPage.getStringExtra("from"));
        // Launching FragmentPageActivity with that Intent checks that the extras are enough for it
        // to set up without throwing.
        Robolectric.buildActivity(FragmentPageActivity.class, fragmentPage).setup();

        Map<String, Object> data = new HashMap<>();
        data.put("action", Intent.ACTION_VIEW);
        // dataType carries the data URI and the MIME type joined by a semicolon. The test expects
        // them split into the Intent's data and type.
        data.put("dataType", "content://pictures/1;image/png");
        // With an application context, clearTask "true" must yield exactly CLEAR_TASK plus
        // NEW_TASK. NEW_TASK is needed to start an activity from a non-activity context, and the
        // exact equality means no other flag is set.
        data.put("clearTask", "true");
        assertTrue(PageRouterUtil.openPageByUrl(RuntimeEnvironment.getApplication(), PageRouterUtil.NATIVE_ROUTE_SCHEMA, data, 0, null));
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("image/png", view.getType());
        assertEquals("content://pictures/1", view.getDataString());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, view.getFlags());

        // A URL with no scheme falls to the FlutterBoost branch, and the last argument is passed
        // on as the page's unique id extra.
        assertTrue(PageRouterUtil.openPageByUrl(activity, "?from=native", new HashMap<>(), 0, "page-1"));
        Intent registered = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlutterBoostActivity.class.getName(), registered.getComponent().getClassName());
        assertEquals("page-1", registered.getStringExtra(FlutterBoostActivity.EXTRA_UNIQUE_ID));

        // A plain web URL matches no branch: the call returns false and starts nothing.
        assertFalse(PageRouterUtil.openPageByUrl(activity, "https://example.org/page", new HashMap<>(), 0, null));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void sharedValuesKeepTheirTypes() {
        // The third argument picks write (false) or read (true), the fourth names the stored type
        // and the last names the preferences file. On a read, the second argument is the default.
        FlutterMethodUtil.getShared("count", 5, false, "Int", "appConfig");
        // The type name, not the Java type of the value, decides the stored form. An Int written
        // as 5 reads back as the Long 5, and a Float given as the text "0.5" reads back as 0.5f.
        assertEquals(5L, FlutterMethodUtil.getShared("count", 0, true, "Int", "appConfig"));
        FlutterMethodUtil.getShared("ratio", "0.5", false, "Float", "appConfig");
        assertEquals(0.5f, FlutterMethodUtil.getShared("ratio", 0, true, "Float", "appConfig"));
        FlutterMethodUtil.getShared("on", "true", false, "Boolean", "appConfig");
        assertEquals(true, FlutterMethodUtil.getShared("on", false, true, "Boolean", "appConfig"));
        FlutterMethodUtil.getShared("name", "shop", false, "String", "appConfig");
        assertEquals("shop", FlutterMethodUtil.getShared("name", "", true, "String", "appConfig"));
        // Writing null leaves no value under the key, so the next read returns the default it is
        // given.
        FlutterMethodUtil.getShared("name", null, false, "String", "appConfig");
        assertEquals("gone", FlutterMethodUtil.getShared("name", "gone", true, "String", "appConfig"));
    }
}
