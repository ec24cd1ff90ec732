/*
 * Checks the Verify Me row, child 7 of the home menu. That row takes a referral code, sends it to
 * the server and shows the answer in a dialog. tapVerifyMe opens the screen, and submit types a
 * code and presses the button. The tests then read the toast, the dialog, the fragment left in the
 * main frame and the server wallet, for a good code, a repeat visit, and empty, unknown and own
 * codes.
 */
package com.brilerel.spintodailyearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import app.help.HomeFragment;
import app.help.VerifyFragment;

import com.brilerel.spintodailyearn.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Verify Me takes another user's referral code once. */
public class VerifyTest extends AppTestBase {

    private static void tapVerifyMe(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.home_recycle)).getChildAt(7).performClick(); // "Verify Me"
    }

    private static void submit(MainActivity main, String code) {
        ((EditText) main.findViewById(R.id.verify_code)).setText(code);
        main.findViewById(R.id.verify_btn).performClick();
    }

    @Test
    public void anotherAccountsCodeVerifiesAndPaysTheBonus() {
        storeRegisteredUser("asha@example.com", "g-1");
        server.setWallet("asha@example.com", 200);
        server.register("Ben", "ben@example.com", "g-2", "9000000002", "");
        MainActivity main = openMainScreen();

        tapVerifyMe(main);
        submit(main, server.referralCode("ben@example.com"));
        waitForDialog("You have Successfully Verified");
        assertEquals(" 300", main.coinsText.getText().toString()); // the server's bonus is 100
        tapInDialog(R.id.positiveBtn);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof HomeFragment);

        // After one success, this row answers with the already-verified dialog.
        tapVerifyMe(main);
        waitForDialog("You are already Verified");
    }

    @Test
    public void emptyOwnAndUnknownCodes() {
        storeRegisteredUser("asha@example.com", "g-1");
        MainActivity main = openMainScreen();
        tapVerifyMe(main);

        // An empty code is caught with a toast rather than a dialog.
        submit(main, "");
        assertEquals("Plz Enter Code", ShadowToast.getTextOfLatestToast());

        // An unknown code is refused by the server, and its message shows in the app's dialog.
        submit(main, "NOPE42");
        waitForDialog("Invalid referral code.");
        tapInDialog(R.id.positiveBtn);
        // After an unknown code the form stays open for another try, while the own-code case
        // returns to the home menu.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof VerifyFragment);

        submit(main, server.referralCode("asha@example.com"));
        waitForDialog("You cant Enter Your Own Referral Code");
        tapInDialog(R.id.positiveBtn);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof HomeFragment);
        // Neither refused code pays anything, so the wallet stays at 0.
        assertEquals(0, server.wallet("asha@example.com"));
    }
}
