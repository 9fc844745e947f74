/*
 * Tests the main Flutter-hosting screen and the calls the Dart side makes to it. openMain builds
 * the activity from the same action, category, package and extras that the app's own intent would
 * carry. It first checks that the manifest resolves that intent to WholesaleActivity. FlutterSide
 * sends calls as Dart would and reports each answer's value, whether it was answered, and
 * notImplemented. MainLooper.await waits for asynchronous results. BackendStandIn is started once
 * per class and serves the profile and sign-in requests.
 */
package com.tortarel.justerp.overseas.app.wholesale;

import static com.tortarel.justerp.overseas.MainLooper.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import androidx.fragment.app.Fragment;

import com.idlefish.flutterboost.containers.FlutterBoostFragment;
import com.tortarel.justerp.app.basesys.BaseContext;
import com.tortarel.justerp.app.basesys.sound.DefaultSoundImpl;
import com.tortarel.justerp.app.basesys.utils.SharedUtil;
import com.tortarel.justerp.overseas.BackendStandIn;
import com.tortarel.justerp.overseas.FlutterSide;
import com.tortarel.justerp.overseas.app.BuildConfig;
import com.tortarel.justerp.overseas.flutter.bridge.R;
import com.tortarel.justerp.overseas.flutter.models.FlutterPageBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;


@RunWith(RobolectricTestRunner.class)
public class WholesaleActivityTest {

    @BeforeClass
    public static void standIn() throws Exception {
        BackendStandIn.ensureRunning();
    }


    /**
     * The page bean names the "home" page with no parameters, and isLoad goes on the intent as a
     * boolean extra. The profile test passes false, and the other tests pass true.
     */
    static ActivityController<WholesaleActivity> openMain(boolean isLoad) {
        Intent main = new Intent(BuildConfig.ACTION_FLUTTER_BOOST_WHOLESALE).addCategory(Intent.CATEGORY_DEFAULT)
                .setPackage(BuildConfig.APPLICATION_ID)
                .putExtra("pageBean", new FlutterPageBean("home", new HashMap<>()))
                .putExtra("isLoad", isLoad);
        // Fails early if the manifest no longer maps this action to WholesaleActivity, instead of
        // quietly testing a directly built activity.
        assertEquals(WholesaleActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(main, 0).activityInfo.name);
        return Robolectric.buildActivity(WholesaleActivity.class, main).setup();
    }

    @Test
    public void theMainScreenFetchesTheProfileThenShowsTheHomePage() throws Exception {
        // Signs in first, so the request the screen makes for the profile carries a session.
        BackendStandIn.signIn("demo", "demo123");
        WholesaleActivity activity = openMain(false).get();
        // The page fragment is added only after the profile arrives, so the test waits for it
        // before reading its URL and parameters.
        await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.fragment_stub) != null);
        FlutterBoostFragment page = (FlutterBoostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_stub);
        assertEquals("home", page.getUrl());
        // The profile parameter is checked as text containing the JSON name field.
        assertTrue(page.getUrlParams().get("profile").toString().contains("\"name\":\"Demo Seller\""));
        assertEquals("produce", page.getUrlParams().get("flavor"));
        assertEquals("justerp://wholesale/", page.getUrlParams().get("route_schema"));
    }

    @Test
    public void theBridgeAnswersFromTheApp() throws Exception {
        FlutterSide dart = new FlutterSide();
        // The version string must start with the app version and build number followed by the host
        // app name.
        assertTrue(dart.call("getPlatformVersion", null).value.toString().startsWith("version 1.01.61+10161;hostapp JShop;"));
        assertEquals("1.01.61", dart.call("getAppVersion", null).value);
        assertEquals(String.valueOf(0xFF1E6FD9), dart.call("getColor", "main_color").value);
        // An unknown colour name is answered with an empty string, not an error.
        assertEquals("", dart.call("getColor", "no_such_color").value);
        assertEquals("JShop", dart.call("getIntlString", "app_name").value);
        // Two calls give different values, so each call produces a new id rather than a stored
        // one.
        assertFalse(dart.call("getDeviceUuid", null).value.equals(dart.call("getDeviceUuid", null).value));
        assertEquals(-1, dart.call("getImageTexture", null).value);
        // Only the fact of an answer is checked here. No value is compared.
        assertTrue(dart.call("forceOrientation", new java.util.ArrayList<>(Arrays.asList("1"))).answered);
        // An unknown method name is answered as not implemented.
        assertTrue(dart.call("noSuchMethod", null).notImplemented);

        // The order matters. The first call, with false as its third argument, answers true. The
        // second call, with true and an empty value, answers the "3001" the first call stored in
        // appConfig.
        assertEquals(true, dart.call("getAppConfig", new java.util.ArrayList<>(Arrays.asList("shopId", "3001", false, "String", "appConfig"))).value);
        assertEquals("3001", dart.call("getAppConfig", new java.util.ArrayList<>(Arrays.asList("shopId", "", true, "String", "appConfig"))).value);
        assertTrue(dart.call("logcat", new java.util.ArrayList<>(Arrays.asList("home", "6", "a failure"))).answered);
    }

    @Test
    public void whileInFrontTheMainScreenAnswersConfigSoundMemoryImagesAndLogs() throws Exception {
        // Written before the screen opens, so getLanguageId answers with the stored id.
        SharedUtil.getEditor("appConfig").putString("selectedLanguage", "{\"languageId\":\"ZH-CN\"}").commit();
        ActivityController<WholesaleActivity> main = openMain(true);
        FlutterSide dart = new FlutterSide();
        assertEquals("ZH-CN", dart.call("getLanguageId", null).value);
        assertEquals(BuildConfig.ERP_HOST, dart.call("getErpHost", null).value);
        // getJstreamHost answers an empty string here.
        assertEquals("", dart.call("getJstreamHost", null).value);

        // Reaches the sound pool through the sound player BaseContext holds, so the test can
        // inspect what was played.
        DefaultSoundImpl sound = (DefaultSoundImpl) BaseContext.getSoundPlay();
        int tip = RuntimeEnvironment.getApplication().getResources().getIdentifier("sound_tip", "raw",
                RuntimeEnvironment.getApplication().getPackageName());
        // Reports sound_tip as loaded successfully before playSound is sent, and the test expects
        // exactly one playback of it afterwards.
        shadowOf(sound.soundControl.soundPool).notifyResourceLoaded(tip, true);
        assertTrue(dart.call("playSound", "1").answered);
        assertEquals(1, shadowOf(sound.soundControl.soundPool).getResourcePlaybacks(tip).size());

        android.app.ActivityManager.MemoryInfo memory = new android.app.ActivityManager.MemoryInfo();
        // 4L << 30 is 4,294,967,296 bytes, returned unchanged as the device's total memory.
        memory.totalMem = 4L << 30;
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.app.ActivityManager.class)).setMemoryInfo(memory);
        assertEquals(4L << 30, dart.call("getDeviceTotalMemory", null).value);

        // The saved file is compared byte for byte with these bytes. This checks that the data-URI
        // prefix is removed and the decoded payload is written unchanged.
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        String path = (String) dart.call("saveImageFromBase64", new java.util.ArrayList<>(Arrays.asList(
                "data:image/png;base64," + Base64.encodeToString(png, Base64.NO_WRAP)))).value;
        // The returned path must lie under Pictures/JShop/.
        assertTrue(path.contains("Pictures/JShop/"));
        assertArrayEquals(png, Files.readAllBytes(new File(path).toPath()));

        // Once the main screen is no longer in front, its callbacks are gone.
        main.pause().stop();
        // After pause and stop, the same call is no longer answered.
        assertFalse(dart.call("playSound", "1").answered);
    }
}
