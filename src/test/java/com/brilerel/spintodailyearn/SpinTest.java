/*
 * Drives the spin wheel screen from the main menu against the server. openSpin taps the second
 * menu row and takes the fragment that the replace put in the main frame. It then swaps that
 * fragment's Random for one that always returns index - 1, so the wheel stops on a known item and
 * its prize is fixed. The tests check the sounds, the wheel's final angle, the server wallet, the
 * coin and remaining-spin texts, and what the last or a refused spin leads to.
 */
package com.brilerel.spintodailyearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.help.HomeFragment;
import app.help.SpinFragment;

import com.brilerel.spintodailyearn.activity.MainActivity;

import java.util.Random;

import org.junit.Test;

public class SpinTest extends AppTestBase {

    private static final String EMAIL = "asha@example.com";

    /** The spin screen opened from the menu, its wheel bound to stop on the given item (1 to 12). */
    private SpinFragment openSpin(MainActivity main, final int index) {
        main.homeFragment.recyclerView.getChildAt(1).performClick();
        SpinFragment spin = (SpinFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        // The stop is drawn with nextInt, so returning index - 1 maps items 1 to 12 onto results 0
        // to 11, whatever bound is passed.
        spin.random = new Random() {
            @Override
            public int nextInt(int bound) {
                return index - 1;
            }
        };
        return spin;
    }

    @Test
    public void spinPaysTheWheelValueAndTheLastSpinClosesTheGame() {
        storeRegisteredUser(EMAIL, "g-1");
        server.setAllowances(EMAIL, 2, 0, 0, 5, false);
        server.setWallet(EMAIL, 100);
        MainActivity main = openMainScreen();
        SpinFragment spin = openSpin(main, 5);
        assertEquals("2", spin.remainingSpinsText.getText().toString());

        spin.spinButton.performClick();
        spin.spinButton.performClick(); // ignored while the wheel turns
        assertTrue(shadowOf(main.soundPool).wasResourcePlayed(R.raw.click));
        assertTrue(shadowOf(main.soundPool).wasResourcePlayed(R.raw.spin));
        idleFor(5);
        waitForDialog("You Got 7 Coins");
        // Item 5 is result 4, and each of the 12 items spans 30 degrees. The disc ends at a
        // rotation r where r + 120 is a whole number of turns, for example 240.
        assertEquals(0f, (spin.wheelView.disc.getRotation() + 4 * 30) % 360, 0.01f);
        // Once the wheel stops, the spin sound pool is null.
        assertNull(main.spinSoundPool);
        // Item 5 pays 7: the wallet goes from 100 to 107, and the screen shows the same value.
        assertEquals(107, server.wallet(EMAIL));
        assertEquals(" 107", main.coinsText.getText().toString());
        assertEquals("1", spin.remainingSpinsText.getText().toString());

        tapInDialog(R.id.positiveBtn);
        // This is the last of the two allowed spins. It pays 7 again (114), and its dialog sends
        // the user back to the home menu.
        spin.spinButton.performClick();
        idleFor(5);
        waitForDialog("Spin Completed Plz Visit Tomorrow");
        assertEquals(107 + 7, server.wallet(EMAIL));
        tapInDialog(R.id.positiveBtn);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof HomeFragment);

        assertMenuSays(main, 1, "Spin Completed");
    }

    @Test
    public void refusedSpinOffersRetryThatPostsAgain() {
        storeRegisteredUser(EMAIL, "g-1");
        // One spin is allowed when the screen opens, so the button works. The server's count is
        // then dropped to 0 so that the spin post is refused.
        server.setAllowances(EMAIL, 1, 0, 0, 5, false);
        MainActivity main = openMainScreen();
        SpinFragment spin = openSpin(main, 12);
        server.setAllowances(EMAIL, 0, 0, 0, 5, false);

        spin.spinButton.performClick();
        idleFor(5);
        waitForDialog("No spins left today");
        // The refused spin pays nothing, and the wallet stays at 0.
        assertEquals(0, server.wallet(EMAIL));

        server.setAllowances(EMAIL, 1, 0, 0, 5, false);
        tapInDialog(R.id.positiveBtn);
        waitForDialog("Spin Completed Plz Visit Tomorrow");
        // The retry posts again with item 12, which pays 25.
        assertEquals(25, server.wallet(EMAIL));
    }
}
