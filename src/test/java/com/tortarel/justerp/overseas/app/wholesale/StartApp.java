package com.tortarel.justerp.overseas.app.wholesale;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortarel.justerp.app.basesys.utils.SharedUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as Android does (the README's start command): the Application from the manifest,
 * then the LAUNCHER activity; it prints what the screen shows, lets the splash run out, prints the
 * intent it sent and writes target/start-screen.png. With -Dstart.account=NAME a session token is
 * saved for NAME first, as a sign-in would; with -Dstart.language=ID that language is stored, so
 * the splash fetches its pack from the server and caches it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String account = System.getProperty("start.account", "");
        if (!account.isEmpty()) {
            SharedUtil.getEditor("appConfig").putString("account", account)
                    .putString(account + "_token", "token-of-" + account).commit();
        }
        String language = System.getProperty("start.language", "");
        if (!language.isEmpty()) {
            SharedUtil.getEditor("appConfig")
                    .putString("selectedLanguage", "{\"languageId\":\"" + language + "\"}").commit();
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        Class<? extends Activity> launcherClass =
                Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        launcher.setClassName(app, info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(launcherClass, launcher).setup().get();

        System.out.println("Application: " + app.getClass().getName());
        System.out.println("Showing: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
        writeScreen(activity, new File("target/start-screen.png"));

        if (!language.isEmpty()) {
            File pack = new File(app.getFilesDir(), "language/default_" + language.toLowerCase() + "_word.json");
            // The pack's request and its answer run on other threads: let the main looper take
            // their results for up to 10 s of real time.
            for (int i = 0; i < 200 && !pack.exists(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            System.out.println("Language pack: " + (pack.exists()
                    ? pack.getName() + "\n" + new String(java.nio.file.Files.readAllBytes(pack.toPath()), "UTF-8")
                    : "not written"));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Intent next = shadowOf(app).getNextStartedActivity();
        System.out.println("Finished: " + activity.isFinishing());
        System.out.println("Sent intent: " + (next == null ? "none" : next.toUri(0)));
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void writeScreen(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file.getPath());
    }
}
