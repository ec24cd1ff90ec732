/*
 * Drives the main screen for a stored user, covering the menu list, check-in, the ad click limit,
 * gated items, profile sharing, the notification icon and the exit prompt. open sets a wallet of
 * 120 and the given allowances on the server, lets the splash finish and builds MainActivity from
 * the intent it started. It keeps the controller so tests can pause and resume the screen. Menu
 * items are addressed by child index in the home RecyclerView. tap idles the main looper, so
 * dialogs and fragment changes can be checked right after it returns.
 */
package com.brilerel.spintodailyearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import app.data.AdManager;
import app.data.AppDatabase;
import app.help.HelpFragment;
import app.help.HomeFragment;
import app.help.SpinFragment;

import com.brilerel.spintodailyearn.activity.MainActivity;
import com.brilerel.spintodailyearn.activity.NotifyActivity;
import com.brilerel.spintodailyearn.activity.SplashActivity;
import com.brilerel.spintodailyearn.other.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class MainScreenTest extends AppTestBase {
    private static final String EMAIL = "asha@example.com";
    private ActivityController<MainActivity> screen;
    private MainActivity main;

    /** The stored user with 120 coins and what is left of today's allowances reaches the main screen. */
    private void open(int spins, int checkinCoins, int funReward, int clickCount, boolean taskDone) {
        storeRegisteredUser(EMAIL, "g-1");
        server.setWallet(EMAIL, 120);
        server.setAllowances(EMAIL, spins, checkinCoins, funReward, clickCount, taskDone);
        SplashActivity splash = launch().get();
        // Time is advanced so the splash moves on; only then does waiting on isFinishing succeed.
        idleFor(3);
        waitFor("the main screen to start", splash::isFinishing);
        screen = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        main = screen.get();
    }

    private View item(int position) {
        // getChildAt only counts attached children, so a position works only while that item has a
        // view. The tests rely on all ten being attached, including item 9 below the visible area.
        return ((RecyclerView) main.findViewById(R.id.home_recycle)).getChildAt(position);
    }

    private void tap(int position) {
        item(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean badge(int position) {
        // The coin_gif badge marks an item whose allowance is still open.
        return item(position).findViewById(R.id.coin_gif).getVisibility() == View.VISIBLE;
    }

    private static void touch(View view, int action, int y) {
        // x stays at the horizontal centre and only y varies, so every gesture built here is
        // vertical.
        MotionEvent event = MotionEvent.obtain(0, 0, action, view.getWidth() / 2f, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void aDragOnTheMenuBringsHelpIntoViewAndATapOpensIt() {
        open(5, 50, 100, 5, false);
        RecyclerView list = main.findViewById(R.id.home_recycle);
        View help = item(9);
        // Help starts below the visible height of the list, so it cannot be touched without
        // scrolling.
        assertTrue(help.getTop() > list.getHeight());
        touch(list, MotionEvent.ACTION_DOWN, list.getHeight() - 5);
        // From 25 px above the bottom to past -1000 in 20 px steps, the upward drag is far longer
        // than the list, so it must stop at the end.
        for (int y = list.getHeight() - 25; y > -1000; y -= 20) {
            touch(list, MotionEvent.ACTION_MOVE, y);
        }
        touch(list, MotionEvent.ACTION_UP, -1000);
        // Subtracting the scroll offset gives help's position within the visible window.
        int top = help.getTop() - list.getScrollY();
        assertTrue(top >= 0 && top + help.getHeight() <= list.getHeight()); // in view, no further than the last item

        // The tap goes through the list's touch handling at help's vertical centre rather than
        // calling performClick on the item.
        touch(list, MotionEvent.ACTION_DOWN, top + help.getHeight() / 2);
        touch(list, MotionEvent.ACTION_UP, top + help.getHeight() / 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof HelpFragment);
    }

    private boolean onHome() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof HomeFragment;
    }

    @Test
    public void homeShowsBalanceCheckInCollectsOnceAndBackReturnsHome() {
        open(5, 50, 100, 5, false);
        assertEquals(" 120", main.coinsText.getText().toString());
        assertEquals(10, ((RecyclerView) main.findViewById(R.id.home_recycle)).getChildCount());
        assertTrue(badge(0));

        tap(0);
        waitForDialog("50 Coins Collected.");
        // 120 plus the 50 check-in coins gives 170, and the badge disappears.
        assertEquals(" 170", main.coinsText.getText().toString());
        assertFalse(badge(0));
        tapInDialog(R.id.positiveBtn);
        // A second tap on the same day gets the already-collected dialog and no coins.
        tap(0);
        waitForDialog("Daily Coins Already Collected");
        tapInDialog(R.id.positiveBtn);

        tap(1);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof SpinFragment);
        main.onBackPressed();
        assertTrue(onHome());
        // Going back from the spin screen returns home and leaves the sound pool null.
        assertNull(main.soundPool);
    }

    @Test
    public void checkInRefusedByServerIsCollectedOnRetry() {
        open(5, 50, 100, 5, false);
        server.setAllowances(EMAIL, 5, 0, 100, 5, false); // collected on another device meanwhile
        tap(0);
        // The server's refusal is shown as a dialog whose positive button retries.
        waitForDialog("You have already collected today's check-in coins.");
        server.setAllowances(EMAIL, 5, 50, 100, 5, false);
        tapInDialog(R.id.positiveBtn);
        // With the allowance restored, the retry pays 50, and 120 becomes 170.
        waitForDialog("50 Coins Collected.");
        assertEquals(" 170", main.coinsText.getText().toString());
    }

    @Test
    public void leavingTheAppFromAnAdReportsTheClickAndTheLastOneStopsAds() {
        // A click count of 1 leaves exactly one ad click for the day.
        open(5, 50, 100, 1, false);
        assertTrue(Constant.canClick);
        tap(0);
        waitForDialog("Coins Collected.");
        tapInDialog(R.id.positiveBtn); // loads the interstitial
        tap(5); // My Network shows it
        assertTrue(AdManager.interstitialAd.isShowing());

        // userLeftApp simulates the user following the ad out of the app. The report uses up the
        // last click and clears Constant.canClick.
        AdManager.interstitialAd.userLeftApp();
        waitFor("the click to be reported", () -> !Constant.canClick);
        AdManager.interstitialAd.userLeftApp();
        // Leaving through the ad again after the limit brings up the no-more-clicks dialog.
        waitForDialog("No more ad clicks today.");
    }

    @Test
    public void usedUpAllowancesGateTheMenu() {
        server.setOfferedApps("[]");
        open(2, 0, 0, 5, false);
        main.dbHelper.db.execSQL("update user set refrralcode = 'REF1009'"); // verified
        for (int position = 0; position < 5; position++) {
            // With 2 spins left and the task not done, only positions 1 and 2 have a badge;
            // check-in and the fun reward are used up.
            assertEquals(position == 1 || position == 2, badge(position));
        }
        // Each pair is a menu position and the dialog it raises instead of opening; home must
        // still be shown after every one.
        String[][] gates = {{"2", "Plz Complete All Spins"}, {"3", "Downloads is Locked"},
                {"4", "Fun Reward Game Completed"}, {"7", "You are already Verified"}};
        for (String[] gate : gates) {
            tap(Integer.parseInt(gate[0]));
            waitForDialog(gate[1]);
            tapInDialog(R.id.positiveBtn);
            assertTrue(onHome());
        }
        // Setting the remaining spins to 0 locally turns the spin item's tap into the completed
        // dialog.
        main.dbHelper.updateRspin(0);
        tap(1);
        waitForDialog("Spin Completed");
        tapInDialog(R.id.positiveBtn);
        // Marking today's task done locally does the same for the task item.
        main.dbHelper.db.execSQL("update userdata set tcheck = 1"); // today's task done
        tap(2);
        waitForDialog("Task Completed");
    }

    @Test
    public void profileShareAndRateUs() {
        open(5, 50, 100, 5, false);
        String home = texts(main.getWindow().getDecorView());
        // Name, number, email and the server's referral code must all appear among the home texts.
        for (String shown : new String[] {"Asha", "9876543210", EMAIL, server.referralCode(EMAIL)}) {
            assertTrue(shown, home.contains(shown));
        }
        main.findViewById(R.id.referbtn).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text holds a store link for this package with the user's referral code as
        // referrer.
        assertTrue(shared, shared.contains("details?id=" + main.getPackageName() + "&referrer=" + server.referralCode(EMAIL)));

        tap(8);
        // Position 8 opens this app's store page through a market: uri.
        assertEquals("market://details?id=" + main.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void alarmIconShowsStoredNotificationsAndShakesWhileOneIsUnread() {
        new AppDatabase(RuntimeEnvironment.getApplication()).insertNotification("Bonus", "Double coins today", 1L);
        open(5, 50, 100, 5, false);
        // A stored notification makes the alarm icon visible as soon as the screen opens.
        assertEquals(View.VISIBLE, main.alarmIcon.getVisibility());
        screen.pause().resume(); // each return to the app shakes it while one is unread
        assertNotNull(main.alarmIcon.getAnimation());

        main.alarmIcon.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NotifyActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(NotifyActivity.class, next).setup(); // shows it, so it is read
        screen.pause().resume();
        assertEquals(View.VISIBLE, main.alarmIcon.getVisibility());
        // Once every notification is read, the icon stays visible but no longer shakes.
        assertNull(main.alarmIcon.getAnimation());
    }

    @Test
    public void backOnHomeAsksBeforeClosingTheApp() {
        open(5, 50, 100, 5, false);
        assertEquals(View.GONE, main.alarmIcon.getVisibility()); // no notifications
        main.onBackPressed();
        waitForDialog("Are You Sure ?");
        tapInDialog(R.id.negativeBtn);
        // The negative button closes the prompt and leaves the activity running.
        assertFalse(main.isFinishing());
        main.onBackPressed();
        waitForDialog("Are You Sure ?");
        tapInDialog(R.id.positiveBtn);
        assertTrue(main.isFinishing());
    }
}
