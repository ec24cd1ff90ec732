/*
 * Covers the daily task reached from the menu row at index TODAY_TASK. The task's button shows an
 * interstitial ad. A click task pays when the user leaves through the ad and stays away past 30
 * seconds, and a download task pays when an app is installed. Each test sets the server's task
 * type and allowances, then drives the ad callbacks and the activity's pause and resume by hand.
 * It checks the toast, the stored getTcheck flag, the server wallet and the coin text, plus the
 * dialogs for a blocked ad, a refused submit and a finished task.
 */
package com.brilerel.spintodailyearn;

import static org.robolectric.shadows.ShadowInstrumentation.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import app.help.HomeFragment;
import app.help.MissionFragment;

import com.brilerel.spintodailyearn.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class TaskTest extends AppTestBase {

    private static final String EMAIL = "asha@example.com";
    /**
     * This is a child index in the home menu's recycler view, counted from 0, so 2 is the third
     * row.
     */
    private static final int TODAY_TASK = 2;

    /** The task screen opened from the menu with the day's spins used up, its ad shown. */
    private MissionFragment openTaskAndShowAd(MainActivity main) {
        main.homeFragment.recyclerView.getChildAt(TODAY_TASK).performClick();
        MissionFragment task = (MissionFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
        // Whether the ad may show depends on the clicks the server allows;
        // adIsBlockedWhenNoClicksAreLeft covers the refused case.
        task.adButton.performClick();
        return task;
    }

    /** The stored user with clicks left and today's task an app install reaches the main screen. */
    private MainActivity openMainScreenWithDownloadTask() {
        storeRegisteredUser(EMAIL, "g-1");
        server.setTaskType("download");
        // This call gives no spins and 5 clicks, and false leaves today's task undone. The
        // download type makes the button read Install Now.
        server.setAllowances(EMAIL, 0, 0, 0, 5, false);
        return openMainScreen();
    }

    @Test
    public void clickTaskIsPaidAfterThirtySecondsAwayFromTheAd() {
        storeRegisteredUser(EMAIL, "g-1");
        server.setAllowances(EMAIL, 0, 0, 0, 5, false);
        MainActivity main = openMainScreen();
        MissionFragment task = openTaskAndShowAd(main);
        assertEquals("Click Here", task.adButton.getText().toString());
        assertEquals("ca-app-pub-3940256099942544/1033173712", task.interstitialAd.getAdUnitId());

        // The order matters: leave through the ad, then pause. The 30-second count runs while the
        // activity is away, and 31 seconds passes it.
        task.interstitialAd.userLeftApp();
        getInstrumentation().callActivityOnPause(main);
        idleFor(31);
        // The pay is stored after the timer fires, so the test waits for getTcheck to reach 1
        // instead of asserting at once.
        waitFor("the task to be stored as done", () -> main.dbHelper.getTcheck() == 1);
        assertEquals("Hit Success", ShadowToast.getTextOfLatestToast());
        assertEquals(100, server.wallet(EMAIL));
        assertEquals(" 100", main.coinsText.getText().toString());

        // The completed dialog shows once the activity is back on screen.
        getInstrumentation().callActivityOnResume(main);
        waitForDialog("Task Completed Plz Visit Tomorrow");
        tapInDialog(R.id.positiveBtn);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof HomeFragment);
        assertMenuSays(main, TODAY_TASK, "Task Completed");
    }

    @Test
    public void clickTaskFailsWhenTheAdIsClosedOrTheUserReturnsEarly() {
        storeRegisteredUser(EMAIL, "g-1");
        server.setAllowances(EMAIL, 0, 0, 0, 5, false);
        MainActivity main = openMainScreen();
        MissionFragment task = openTaskAndShowAd(main);
        // Closing the ad without leaving the app fails the click at once.
        task.interstitialAd.userClosed();
        assertEquals("Click Failed", ShadowToast.getTextOfLatestToast());

        // The reset makes the next toast check see only the second attempt's toast.
        ShadowToast.reset();
        task.adButton.performClick();
        task.interstitialAd.userLeftApp();
        getInstrumentation().callActivityOnPause(main);
        // Coming back after 10 of the 30 seconds fails the click and leaves taskTimer null.
        idleFor(10);
        getInstrumentation().callActivityOnResume(main);
        assertEquals("Click Failed", ShadowToast.getTextOfLatestToast());
        assertNull(task.taskTimer);
        // A further 30 seconds show that nothing fires late: no stored flag and no coins.
        idleFor(30);
        assertEquals(0, main.dbHelper.getTcheck());
        assertEquals(0, server.wallet(EMAIL));
    }

    @Test
    public void adIsBlockedWhenNoClicksAreLeft() {
        storeRegisteredUser(EMAIL, "g-1");
        // A clicks value of 0 makes the app refuse the ad with a dialog, and the ad never shows.
        server.setAllowances(EMAIL, 0, 0, 0, 0, false);
        MissionFragment task = openTaskAndShowAd(openMainScreen());
        waitForDialog("Ad is Blocked");
        assertFalse(task.interstitialAd.isShowing());
    }

    @Test
    public void downloadTaskIsPaidWhenAnAppIsInstalled() {
        MainActivity main = openMainScreenWithDownloadTask();
        MissionFragment task = openTaskAndShowAd(main);
        assertEquals("Install Now", task.adButton.getText().toString());

        task.interstitialAd.userLeftApp();
        // The install alone pays the download task, with no timer or pause needed.
        installed("com.example.game");
        waitForDialog("Task Completed Plz Visit Tomorrow");
        assertEquals("Install Success", ShadowToast.getTextOfLatestToast());
        assertEquals(100, server.wallet(EMAIL));
        assertEquals(1, main.dbHelper.getTcheck());

        // Counting toasts shows that the later install adds no toast at all, not merely a
        // different one.
        int toasts = ShadowToast.shownToastCount();
        installed("com.example.other"); // a later install is no second task
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void failedDownloadTaskCanBeRetried() {
        MainActivity main = openMainScreenWithDownloadTask();
        MissionFragment task = openTaskAndShowAd(main);
        task.interstitialAd.userLeftApp();
        // Pausing and resuming with no install in between fails the download task with a toast.
        getInstrumentation().callActivityOnPause(main);
        getInstrumentation().callActivityOnResume(main);
        assertEquals("Download Task Failed", ShadowToast.getTextOfLatestToast());
        getInstrumentation().callActivityOnPause(main); // Home, and back
        getInstrumentation().callActivityOnResume(main);
        // Back leaves the task screen, so the next openTaskAndShowAd starts a fresh attempt on a
        // new fragment.
        main.onBackPressed();

        task = openTaskAndShowAd(main);
        task.interstitialAd.userLeftApp();
        installed("com.example.game");
        waitForDialog("Task Completed Plz Visit Tomorrow");
        assertEquals(100, server.wallet(EMAIL));
    }

    @Test
    public void refusedTaskOffersRetryThatSubmitsAgain() {
        MainActivity main = openMainScreenWithDownloadTask();
        MissionFragment task = openTaskAndShowAd(main);
        // The server now reports the task as done, so the submit after the install is refused with
        // its message.
        server.setAllowances(EMAIL, 0, 0, 0, 5, true);
        task.interstitialAd.userLeftApp();
        installed("com.example.game");
        waitForDialog("already done");

        // The task is undone again before retry, so the new submit is accepted and pays 100.
        server.setAllowances(EMAIL, 0, 0, 0, 5, false);
        tapInDialog(R.id.positiveBtn);
        waitForDialog("Task Completed Plz Visit Tomorrow");
        assertEquals(100, server.wallet(EMAIL));
    }
}
