package com.tortarel.justerp.overseas.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tortarel.justerp.app.basesys.SystemConfig;
import com.tortarel.justerp.app.basesys.utils.SharedUtil;
import com.tortarel.justerp.overseas.app.BuildConfig;
import com.tortarel.justerp.overseas.flutter.models.FlutterPageBean;
import com.tortarel.justerp.overseas.login.R;
import com.tortarel.justerp.overseas.login.viewmodel.LaunchViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    /**
     * Nothing is started after 2900 ms, but by 3100 ms the splash has finished and started the
     * next screen, so its delay lies in between. getNextStartedActivity also removes the intent it
     * returns.
     */
    private Intent runSplash() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("Copyright © JShop V1.01.61",
                ((TextView) activity.findViewById(R.id.copyright)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(activity.isFinishing());
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void withoutATokenTheSplashOpensLogin() {
        Intent next = runSplash();
        assertEquals(BuildConfig.APPLICATION_ID + ".ACTION_LOGIN", next.getAction());
        assertEquals(BuildConfig.APPLICATION_ID, next.getPackage());
    }

    @Test
    public void withASavedTokenTheSplashOpensTheMainScreen() {
        // The token key is the account name plus "_token", so account "abc" is paired with
        // "abc_token".
        SharedUtil.getEditor("appConfig").putString("account", "abc").putString("abc_token", "t1").commit();
        Intent next = runSplash();
        assertEquals(BuildConfig.ACTION_FLUTTER_BOOST_WHOLESALE, next.getAction());
        // The main screen opens the "home" page. The default passed for isLoad is true, so a
        // missing extra would fail the assertion.
        assertEquals("home", ((FlutterPageBean) next.getParcelableExtra("pageBean")).getUrl());
        assertFalse(next.getBooleanExtra("isLoad", true));
    }

    @Test
    public void copyrightCarriesTheFlavorUnlessItIsProduce() {
        // The flavor lives in a shared singleton, so the original value is restored in finally for
        // later tests.
        String flavor = SystemConfig.INSTANCE.getFlavor();
        try {
            SystemConfig.INSTANCE.setFlavor("dev");
            // A non-production flavor is appended after a hyphen.
            assertEquals("Copyright © JShop V1.01.61-dev", new LaunchViewModel().getCopyright());
        } finally {
            SystemConfig.INSTANCE.setFlavor(flavor);
        }
    }
}
