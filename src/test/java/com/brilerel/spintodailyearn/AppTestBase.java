/*
 * Base for the app's Robolectric tests. Each test gets a reset AppServer, drives real activities
 * and reads the screen as text. Server answers are delivered only when the main looper idles, so
 * waitFor, tapInDialog and installed all idle it after acting. Tests store a registered user
 * first, then call openMainScreen, which starts SplashActivity from a launcher intent and follows
 * it into MainActivity.
 */
package com.brilerel.spintodailyearn;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.data.AppDatabase;
import app.help.HomeFragment;

import com.brilerel.spintodailyearn.activity.MainActivity;
import com.brilerel.spintodailyearn.activity.SplashActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.AppServer;

/**
 * Runs the app under Robolectric against the stand-in server, which every test starts afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected AppServer server;

    @Before
    public void startServer() {
        server = AppServer.start();
        server.reset();
    }

    /** Runs the main looper, where the server's answers arrive, until the condition holds. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // The 20-second deadline is wall-clock time, separate from the looper's own clock that
        // idleFor moves.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                // The failure message names the awaited condition and whatever the top dialog
                // shows, often the error that stopped the flow.
                fail("timed out waiting for " + what + "; dialog shows: " + dialogText());
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short sleep lets work on other threads finish, so the next idle has new
                // answers to deliver.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void idleFor(int seconds) {
        // Moves the paused looper's clock ahead and runs every task delayed up to that point.
        // openMainScreen uses 3 seconds for the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Every visible text under the view, one per line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view ends the walk at that point, so texts inside a GONE or INVISIBLE group are
        // left out.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and EditTexts are TextViews too, so button labels such as Get appear in the
        // output.
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    protected static Dialog topDialog() {
        return ShadowDialog.getLatestDialog();
    }

    protected static String dialogText() {
        Dialog dialog = topDialog();
        // Only the latest dialog counts. Once it is dismissed this yields an empty string, which
        // tests compare against to show that no dialog is open.
        return dialog == null || !dialog.isShowing() ? "" : texts(dialog.getWindow().getDecorView());
    }

    protected static void waitForDialog(String text) {
        waitFor("a dialog saying " + text, () -> dialogText().contains(text));
    }

    /** The system's word that a package was installed. */
    protected static void installed(String pkg) {
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
        // Idling delivers the broadcast to the registered receivers before the test asserts on
        // toasts or coins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a button of the dialog on top (R.id.positiveBtn, R.id.negativeBtn, ...). */
    protected static void tapInDialog(int id) {
        topDialog().findViewById(id).performClick();
        // Idling runs the work the click posted, such as a queued retry request, before the next
        // step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the item of the home menu and checks that it only says why the screen stays shut. */
    protected static void assertMenuSays(MainActivity main, int item, String text) {
        main.homeFragment.recyclerView.getChildAt(item).performClick();
        waitForDialog(text);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof HomeFragment);
    }

    /** Registers the account on the server and stores it in the user table, as a finished sign-up leaves it. */
    protected void storeRegisteredUser(String email, String gid) {
        // The server's user id and referral code go into the local row, so the app and the server
        // describe the same account.
        int userId = server.register("Asha", email, gid, "9876543210", "");
        AppDatabase database = new AppDatabase(RuntimeEnvironment.getApplication());
        database.insertUser(userId, gid, "Asha", email, "9876543210", "imei", "imei",
                server.referralCode(email), "", 0, "");
    }

    protected static ActivityController<SplashActivity> launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup takes the splash through create, start and resume, so its start-up logic runs
        // immediately.
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    /** Opens the main screen the way the app does: from the launcher, as the stored user, through the splash. */
    protected MainActivity openMainScreen() {
        SplashActivity splash = launch().get();
        idleFor(3);
        waitFor("the main screen to start", () -> shadowOf(splash).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent. Passing it on gives MainActivity whatever
        // extras the splash put in it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }
}
