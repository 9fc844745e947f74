/*
 * Drives the app's start-up under Robolectric and reports each screen it reaches. It can first
 * write a stored session and a chosen language. It then resolves the launcher intent, builds the
 * resolved activity, and lets the main looper run. It prints the screen's visible texts, any new
 * dialog or toast, and saves a PNG of the screen. It then follows the next intent the app started.
 * Extra steps are chosen by the activity's simple class name: the launch screen gets more idle
 * time, and the login screen gets the dialog answer and the sign-in. The fields carry state from
 * one screen to the next.
 */
package com.tortarel.justerp.overseas.app.wholesale;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.tortarel.justerp.app.basesys.utils.SharedUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Starts the app as Android does (the README's start command): the Application from the manifest,
 * then the LAUNCHER activity, then each screen the previous one opens. For each screen it prints
 * what it shows and writes target/start-N.png. Options (system properties):
 * start.account=NAME saves a session for NAME first, as a sign-in would;
 * start.language=ID stores that language, so the splash fetches and caches its pack;
 * start.update=yes answers the update dialog with yes (default no);
 * start.login=ACCOUNT:PASSWORD signs in on the login screen, privacy box ticked.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * One Application instance is used for permissions, intent resolution, the files directory and
     * resource lookups.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Counts the screens shown so far. It numbers the PNG files start-1.png, start-2.png and so
     * on, and caps the walk at five screens.
     */
    private int screens;
    /**
     * Holds the last toast text printed, so a toast that stays the latest across several screens
     * is printed only once.
     */
    private CharSequence lastToast;
    /**
     * Holds the last dialog printed, compared by identity, so a dialog that stays open is not
     * printed again on later screens.
     */
    private Dialog lastDialog;

    @Test
    public void start() throws Exception {
        // An empty default means the session step is skipped.
        String account = System.getProperty("start.account", "");
        if (!account.isEmpty()) {
            // The token key is the account name plus "_token". For example, start.account=demo
            // stores account=demo and demo_token=token-of-demo. commit writes synchronously, so
            // the values are in place before the first activity reads them.
            SharedUtil.getEditor("appConfig").putString("account", account)
                    .putString(account + "_token", "token-of-" + account).commit();
        }
        String language = System.getProperty("start.language", "");
        if (!language.isEmpty()) {
            // For example, start.language=EN stores {"languageId":"EN"} under selectedLanguage.
            SharedUtil.getEditor("appConfig")
                    .putString("selectedLanguage", "{\"languageId\":\"" + language + "\"}").commit();
        }
        // The user allows the camera when the login screen asks.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        System.out.println("Application: " + app.getClass().getName());

        // Builds an implicit MAIN/LAUNCHER intent limited to this package, the one a home-screen
        // tap would send.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Each round replaces the intent with the one the previous screen started. The bound of
        // five stops screens that keep reopening each other.
        while (intent != null && screens < 5) {
            // Resolves against the manifest. It gives null when no activity declares a matching
            // filter.
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                System.out.println("No screen answers this intent yet.");
                break;
            }
            // Makes the intent explicit, so the activity receives it as its launch intent.
            intent.setClassName(app, info.activityInfo.name);
            // setup() runs the activity through create, start and resume until it is visible, so
            // its views exist before settle and show.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
            // Gives background work about three seconds to post its results to the main thread.
            settle(3);
            show(activity);
            if (activity.getClass().getSimpleName().equals("LaunchActivity")) {
                if (!language.isEmpty()) {
                    // The pack's file name uses the lowercased id. For example, EN gives
                    // language/default_en_word.json under the app's files directory.
                    File pack = new File(app.getFilesDir(), "language/default_" + language.toLowerCase() + "_word.json");
                    System.out.println("Language pack: " + (pack.exists()
                            ? pack.getName() + "\n" + new String(Files.readAllBytes(pack.toPath()), StandardCharsets.UTF_8)
                            : "not written"));
                }
                // idleFor moves the looper clock ahead four seconds, so messages posted with
                // delays up to that long are run.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            } else if (activity.getClass().getSimpleName().equals("LoginActivity")) {
                login(activity);
            }
            // Reports whether the screen called finish() while it was handled.
            System.out.println("Finished: " + activity.isFinishing());
            // getNextStartedActivity removes and returns the oldest intent the app started. null
            // ends the loop.
            intent = shadowOf(app).getNextStartedActivity();
            System.out.println("Sent intent: " + (intent == null ? "none" : intent.toUri(0)));
        }
    }

    /**
     * Answers the update dialog first, if an AlertDialog is the latest dialog and is still
     * showing. It then signs in, if start.login is given. It shows the screen again after each
     * step, so every state gets its own PNG.
     */
    private void login(Activity activity) throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog && dialog.isShowing()) {
            // Any value other than "yes", including the default, taps the negative button.
            boolean yes = "yes".equals(System.getProperty("start.update", "no"));
            System.out.println("Tapping " + (yes ? "yes" : "no"));
            ((AlertDialog) dialog).getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
            settle(3);
            show(activity);
        }
        // The limit of 2 keeps colons in the password: "demo:a:b" gives ["demo", "a:b"]. A value
        // without a colon, including the empty default, gives one element, and sign-in is skipped.
        String[] login = System.getProperty("start.login", "").split(":", 2);
        if (login.length == 2) {
            System.out.println("Signing in as " + login[0]);
            ((CheckBox) find(activity, "check_privacy")).setChecked(true);
            ((EditText) find(activity, "loginName")).setText(login[0]);
            ((EditText) find(activity, "loginPwd")).setText(login[1]);
            // The privacy box is ticked and both fields are filled before this tap, so the login
            // handler sees them set.
            find(activity, "login").performClick();
            settle(3);
            show(activity);
        }
    }

    /**
     * Resolves an id by its resource name in the app package, then looks it up in the activity's
     * views.
     */
    private View find(Activity activity, String id) {
        return activity.findViewById(activity.getResources().getIdentifier(id, "id", app.getPackageName()));
    }

    /** Lets the main looper take what other threads (network, disk) hand it, for up to seconds. */
    private void settle(int seconds) throws InterruptedException {
        // Runs seconds × 20 rounds of 50 ms, so settle(3) is 60 rounds, about three seconds of
        // real time. Each idle() runs only messages already due. The sleep lets network and disk
        // threads post more work between rounds.
        for (int i = 0; i < seconds * 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private void show(Activity activity) throws Exception {
        System.out.println("Showing: " + activity.getClass().getName());
        // Prints the activity's own view tree before any dialog, so its texts come first in the
        // output.
        printTexts(activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog is printed only when it is showing and differs from the one printed last.
        if (dialog != null && dialog.isShowing() && dialog != lastDialog) {
            lastDialog = dialog;
            System.out.println("  dialog:");
            printTexts(dialog.getWindow().getDecorView());
        }
        Toast toast = ShadowToast.getLatestToast();
        // Toasts without a view are skipped, because their text cannot be read from a view.
        if (toast != null && toast.getView() != null) {
            TextView text = findText(toast.getView());
            if (text != null && !text.getText().equals(lastToast)) {
                lastToast = text.getText();
                System.out.println("  toast: " + lastToast);
            }
        }
        // screens is incremented before use, so the first file is start-1.png.
        writeScreen(activity, new File("target/start-" + (++screens) + ".png"));
    }

    /**
     * Searches depth-first and returns the first TextView found, which may be an EditText. It
     * returns null when the tree has none.
     */
    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void printTexts(View view) {
        // isShown is false when this view or any ancestor is not visible, so a hidden subtree is
        // skipped at its root.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // EditText extends TextView, so a field is labelled "field". A hint is added only when
            // the text is empty, for example "  field: (hint: Password)".
            System.out.println("  " + (text instanceof EditText ? "field" : "text") + ": " + text.getText()
                    + (text.getText().length() == 0 && text.getHint() != null ? "(hint: " + text.getHint() + ")" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void writeScreen(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, which a decor view that has not been laid
        // out would have. Math.max keeps the size at least 1×1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory is relative to the working directory and is created on first use.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screen: " + file.getPath());
    }
}
