/*
 * Exercises app start for a user already stored on the device. Each test sets what the server
 * holds, launches the splash screen and lets time pass. It then checks either the main screen the
 * splash leads to or the dialog it shows, often tapping retry after changing the server. The
 * @Before method stores the account and a wallet of 777, so a test that reaches the main screen
 * expects " 777" unless it sets another wallet. openFrom turns the activity the splash started
 * into a running MainActivity, which is how the update and retry tests follow the splash onward.
 */
package com.brilerel.spintodailyearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import app.data.AppDatabase;

import com.brilerel.spintodailyearn.activity.MainActivity;
import com.brilerel.spintodailyearn.activity.SplashActivity;
import com.brilerel.spintodailyearn.other.Constant;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ReturningUserTest extends AppTestBase {
    private static final String EMAIL = "asha@example.com";

    @Before
    public void storeUser() {
        storeRegisteredUser(EMAIL, "g-1");
        server.setWallet(EMAIL, 777);
    }

    private static MainActivity openFrom(SplashActivity splash) {
        // The splash finishing is the sign that it has moved on. Robolectric only records started
        // activities, so the recorded intent is replayed through buildActivity and setup to make
        // the main screen run its lifecycle.
        waitFor("the main screen to start", splash::isFinishing);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
    }

    @Test
    public void sameVersionOpensMainScreenWithServersBalanceAndAllowances() {
        server.setAllowances(EMAIL, 3, 20, 0, 0, true);
        MainActivity main = openMainScreen();
        // The coin text carries a leading space before the server's wallet value.
        assertEquals(" 777", main.coinsText.getText().toString());
        AppDatabase db = main.dbHelper;
        // Traced from setAllowances(3, 20, 0, 0, true): the 3 reaches getRspin, the 20 reaches
        // getCheckin, and true makes getTcheck 1.
        assertEquals(Arrays.asList(3, 0, 20, 1, 0),
                Arrays.asList(db.getRspin(), db.getTask(), db.getCheckin(), db.getTcheck(), db.getReward()));
        assertFalse(Constant.canClick); // no ad clicks left today
        assertTrue(Constant.downloadsEnabled); // the server offers apps
    }

    @Test
    public void otherVersionOffersUpdateAndNotNowCarriesOn() {
        // A version code of 2 makes the splash offer an update. The positive button leaves the
        // splash open, so a second launch is used to try the negative button.
        server.setVersionCode(2);
        SplashActivity splash = launch().get();
        idleFor(3);
        waitForDialog("New Update Available");
        tapInDialog(R.id.positiveBtn);
        Intent store = shadowOf(splash).getNextStartedActivity();
        assertEquals("market://details?id=" + splash.getPackageName(), store.getDataString());
        // Going to the store does not finish the splash, so the app is still there when the user
        // comes back.
        assertFalse(splash.isFinishing());

        // A fresh splash shows the update dialog again. Here the negative button lets it carry on
        // to the main screen as for a current version.
        SplashActivity again = launch().get();
        idleFor(3);
        waitForDialog("New Update Available");
        tapInDialog(R.id.negativeBtn);
        assertEquals(" 777", openFrom(again).coinsText.getText().toString());
    }

    @Test
    public void updateGoesToTheWebStoreWhenNothingOpensMarketLinks() {
        server.setVersionCode(2);
        // With checkActivities(true), startActivity throws when nothing resolves the intent. The
        // market link resolves to nothing, so the app must fall back to the https store link that
        // the fake browser below is registered for.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.brilerel.spintodailyearn"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        SplashActivity splash = launch().get();
        idleFor(3);
        waitForDialog("New Update Available");
        tapInDialog(R.id.positiveBtn);
        assertEquals(web.getDataString(), shadowOf(splash).getNextStartedActivity().getDataString());
    }

    @Test
    public void unreadableSettingsOfferRetryThatCarriesOn() {
        // The JSON parsing throws on the missing coin key, and the dialog shows that exception's
        // message.
        server.setOfferedApps("[{aid:1,package:'com.example.quiz',aname:'Quiz Master',url:'u'}]"); // no coin
        SplashActivity splash = launch().get();
        idleFor(3);
        waitForDialog("No value for coin");

        // The data is corrected before retry is tapped, so the retried request succeeds and the
        // splash carries on.
        server.setOfferedApps("[{aid:1,package:'com.example.quiz',aname:'Quiz Master',url:'u',coin:50}]");
        tapInDialog(R.id.positiveBtn);
        assertEquals(" 777", openFrom(splash).coinsText.getText().toString());
    }

    @Test
    public void statusErrorShowsItsMessageAndRetryCarriesOn() {
        // The status request's error message is shown as is in the dialog.
        server.reset(); // the server no longer knows the stored account
        SplashActivity splash = launch().get();
        idleFor(3);
        waitForDialog("This account is not registered.");

        server.register("Asha", EMAIL, "g-1", "9876543210", ""); // the server knows it again, under the same id
        // A different wallet, 555, shows that the main screen displays what the retried request
        // fetched and nothing kept from before.
        server.setWallet(EMAIL, 555);
        tapInDialog(R.id.positiveBtn);
        assertEquals(" 555", openFrom(splash).coinsText.getText().toString());
    }
}
