/*
 * Drives a fresh install from the splash screen through the permission prompt, account sign-in and
 * mobile-number registration to the main screen, under Robolectric. Each test starts with
 * launchNewInstall and then answers the app's requests in the order the splash activity raised
 * them: permissions first, then sign-in. The helpers take intents started for a result off the
 * splash activity's shadow queue. Each lookup therefore consumes entries, and a later call only
 * sees what is still queued. mainScreen then builds MainActivity from the explicit intent the
 * splash started last, so tests can check the stored user row and the balance.
 */
package com.brilerel.spintodailyearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.data.AdManager;
import app.data.AppDatabase;
import app.ui.LoadingDialog;
import app.ui.NumberInputDialog;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;

import com.brilerel.spintodailyearn.activity.MainActivity;
import com.brilerel.spintodailyearn.activity.SplashActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class FirstLaunchTest extends AppTestBase {
    private SplashActivity splash;

    @Before
    public void launchNewInstall() {
        Context app = RuntimeEnvironment.getApplication();
        // The device id must be set before the activity starts, because the first test expects
        // this value back in the stored user's imei column.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("imei-7");
        // Keeping the splash instance lets every helper read and drain its shadow's queue of
        // started intents.
        splash = launch().get();
    }

    /**
     * The user answers the app's pending permission request: the permission screen's result comes back to the
     * activity, which hands it to onRequestPermissionsResult, as the system does.
     */
    private void answerPermissions(boolean grant) {
        // The permission request is itself an activity started for a result, so it sits in the
        // same queue as the sign-in intent. The names come from the request rather than from a
        // list kept here, so the answer always matches what the app asked for.
        Intent asked = startedForResult(PackageManager.ACTION_REQUEST_PERMISSIONS).intent;
        String[] permissions = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[permissions.length];
        // Every requested permission gets the same answer; for three names and grant true the
        // results are {GRANTED, GRANTED, GRANTED}. A mixed answer is never built.
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // Granting on the application shadow as well makes later permission checks agree with the
        // delivered result; otherwise the app would still see the permissions as missing.
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        }
        // The names and results arrays are always the same length, which is the shape the
        // permission screen returns with RESULT_OK.
        shadowOf(splash).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        // Idling the main looper runs the toast and anything posted in response before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the splash started for a result with this action (permission requests are listed too). */
    private IntentForResult startedForResult(String action) {
        // Each call removes an entry, so entries with other actions are thrown away as the loop
        // walks. If nothing matches, the result is null and the caller fails on its .intent.
        IntentForResult next = shadowOf(splash).getNextStartedActivityForResult();
        while (next != null && !action.equals(next.intent.getAction())) {
            next = shadowOf(splash).getNextStartedActivityForResult();
        }
        return next;
    }

    /** The account holder answers the sign-in the app started. */
    private void answerSignIn(Intent data) {
        IntentForResult signIn = startedForResult(GoogleSignInApi.ACTION_SIGN_IN);
        // A null data intent stands for the user backing out: it is sent as RESULT_CANCELED, which
        // produces the SIGN_IN_CANCELLED dialog in the retry test.
        shadowOf(splash).receiveResult(signIn.intent, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
    }

    private MainActivity mainScreen() {
        // The splash finishes only after starting the main activity, so once isFinishing is true
        // the main-screen intent is already queued.
        waitFor("the main screen to open", splash::isFinishing);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Permission and sign-in intents are matched by action and carry no component. The loop
        // skips them until the explicit MainActivity intent; if none is queued it ends on a null
        // and throws.
        while (next.getComponent() == null) { // what was started for a result comes first
            next = shadowOf(splash).getNextStartedActivity();
        }
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    private NumberInputDialog numberDialog() {
        // isShowing is checked too, because a dialog that has already been dismissed can still be
        // the top one.
        waitFor("the number dialog", () -> topDialog() instanceof NumberInputDialog && topDialog().isShowing());
        return (NumberInputDialog) topDialog();
    }

    private void enter(NumberInputDialog dialog, String number, String referralCode) {
        dialog.numberField.setText(number);
        dialog.referField.setText(referralCode);
        // Both fields are filled before the click, so the dialog's validation always sees the
        // final values.
        dialog.okButton.performClick();
    }

    @Test
    public void newUserGrantsSignsInRegistersAndReachesMainScreen() {
        answerPermissions(true);
        assertEquals("Permission granted", ShadowToast.getTextOfLatestToast());
        splash.findViewById(R.id.login_button).performClick();
        // The sign-in intent is queued only after the login button is tapped. The id, name, email
        // and photo url given here must all reappear in the stored user row.
        answerSignIn(GoogleSignInResult.accountIntent("g-9", "nia@example.com", "Nia", "http://127.0.0.1/nia.png"));

        NumberInputDialog dialog = numberDialog();
        // While the number dialog waits for input, no loading dialog may still be showing.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof LoadingDialog && d.isShowing()));
        // Nine digits are rejected with an error on the field and the dialog stays open. Ten
        // digits on the next try are accepted and close it.
        enter(dialog, "987654321", "");
        assertEquals("Plz Enter Correct Mobile Number", dialog.numberField.getError().toString());
        enter(dialog, "9876543210", "");
        assertFalse(dialog.isShowing());

        MainActivity main = mainScreen();
        // The columns are read in a fixed order so one list comparison can check the account
        // fields, the entered number and the device id set in launchNewInstall.
        Cursor user = new AppDatabase(main).getReadableDatabase().rawQuery(
                "select gooleuserid, username, emailid, mobilenumber, imei, url from user", null);
        assertTrue(user.moveToFirst());
        assertEquals(Arrays.asList("g-9", "Nia", "nia@example.com", "9876543210", "imei-7", "http://127.0.0.1/nia.png"),
                Arrays.asList(user.getString(0), user.getString(1), user.getString(2), user.getString(3),
                        user.getString(4), user.getString(5)));
        user.close();
        // The balance label has a leading space before the wallet value the server holds for the
        // account.
        assertEquals(" " + server.wallet("nia@example.com"), main.coinsText.getText().toString());
        assertEquals(50, main.dbHelper.getCheckin());
        // By the time the main screen is up, the interstitial exists with this ad unit id.
        assertEquals("ca-app-pub-3940256099942544/1033173712", AdManager.interstitialAd.getAdUnitId());
    }

    @Test
    public void refusedPermissionsAreAskedAgainThenSentToSettings() {
        String[] permissions = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE"};
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        for (String permission : permissions) {
            // With rationale true for each permission, the first refusal counts as a plain denial
            // that may be asked again.
            shadowOf(packages).setShouldShowRequestPermissionRationale(permission, true);
        }
        answerPermissions(false);
        assertEquals("Permission denied", ShadowToast.getTextOfLatestToast());
        // The first denial brings up no dialog, only the toast.
        assertEquals("", dialogText());

        splash.findViewById(R.id.login_button).performClick();
        // peek leaves the request in the queue, so the next answerPermissions can still find and
        // answer it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, // asked again, no sign-in
                shadowOf(splash).peekNextStartedActivityForResult().intent.getAction());
        for (String permission : permissions) { // "don't ask again" ticked
            // With rationale now false after a second denial, the prompt can no longer be shown,
            // and the app offers its settings page instead.
            shadowOf(packages).setShouldShowRequestPermissionRationale(permission, false);
        }
        answerPermissions(false);
        waitForDialog("GOTO SETTINGS");
        tapInDialog(R.id.positiveBtn);
        IntentForResult settings = startedForResult(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The settings screen is started for a result with request code 101 and a package: uri
        // naming this app.
        assertEquals(101, settings.requestCode);
        assertEquals("package:" + splash.getPackageName(), settings.intent.getDataString());
    }

    @Test
    public void failedSignInRetriesAndKnownAccountSkipsRegistration() {
        // The account and a wallet of 321 exist on the server before sign-in, so the app should
        // recognise it and skip the number dialog.
        server.register("Ravi", "ravi@example.com", "g-5", "1112223334", "");
        server.setWallet("ravi@example.com", 321);
        answerPermissions(true);
        splash.findViewById(R.id.login_button).performClick();
        answerSignIn(null);
        waitForDialog("SIGN_IN_CANCELLED");
        // The dialog's positive button starts sign-in again, which queues the fresh intent
        // answered on the next line.
        tapInDialog(R.id.positiveBtn);

        answerSignIn(GoogleSignInResult.accountIntent("g-5", "ravi@example.com", "Ravi", null));
        MainActivity main = mainScreen();
        assertFalse(topDialog() instanceof NumberInputDialog);
        assertEquals(" 321", main.coinsText.getText().toString());
        // The mobile number shown comes from the server's record, because nothing was typed in
        // this run.
        assertTrue(texts(main.getWindow().getDecorView()).contains("1112223334"));
    }

    @Test
    public void refusedRegistrationIsSentAgainOnRetry() {
        answerPermissions(true);
        splash.findViewById(R.id.login_button).performClick();
        answerSignIn(GoogleSignInResult.accountIntent("g-9", "nia@example.com", "Nia", null));
        // The server does not know this referral code yet, so the registration is refused with the
        // referral error.
        enter(numberDialog(), "9876543210", "REF1001");
        waitForDialog("Invalid referral code.");

        server.register("Ravi", "ravi@example.com", "g-5", "1112223334", ""); // REF1001 now exists
        // Retry sends the same number and code again, and the server now accepts them.
        tapInDialog(R.id.positiveBtn);
        MainActivity main = mainScreen();
        Cursor user = new AppDatabase(main).getReadableDatabase().rawQuery("select refrralcode, mobilenumber from user", null);
        assertTrue(user.moveToFirst());
        // The code is stored exactly as typed, under the table's own column name.
        assertEquals("REF1001", user.getString(0));
        assertEquals("9876543210", user.getString(1));
        user.close();
    }
}
