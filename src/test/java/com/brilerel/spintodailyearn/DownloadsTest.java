/*
 * Tests the downloads screen end to end. A row counts as marked when its checkmark shows and its
 * download button is gone. Tapping download opens the app's store page, and a package-added
 * broadcast for that app credits its coins on the server and in the header exactly once. The tests
 * also cover the web store page when no store app resolves, installs that pay nothing, a refused
 * credit with Retry, and a locked menu.
 */
package com.brilerel.spintodailyearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowInstrumentation.getInstrumentation;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import app.help.AppDownloadFragment;
import app.help.HomeFragment;

import com.brilerel.spintodailyearn.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class DownloadsTest extends AppTestBase {

    private static final String EMAIL = "asha@example.com";
    /**
     * Row index of the Downloads item in the home menu.
     */
    private static final int DOWNLOADS = 3;

    /** The downloads screen opened from the menu, with Quiz Master (50 coins) and Quick Notes (paid) on offer. */
    private AppDownloadFragment openDownloads(MainActivity main) {
        main.homeFragment.recyclerView.getChildAt(DOWNLOADS).performClick();
        // The menu tap replaces the main frame, so the fragment is read from there.
        return (AppDownloadFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_frame);
    }

    private MainActivity openMainScreenWithNotesPaid() {
        storeRegisteredUser(EMAIL, "g-1");
        // Quick Notes starts as already paid, so only Quiz Master has a download button, and the
        // wallet starts at 100 coins.
        server.payApp(EMAIL, "com.example.notes");
        server.setWallet(EMAIL, 100);
        return openMainScreen();
    }

    private static boolean marked(View row) {
        return row.findViewById(R.id.checkmark).getVisibility() == View.VISIBLE
                && row.findViewById(R.id.download).getVisibility() == View.GONE;
    }

    @Test
    public void installFromTheStoreIsPaidAndMarked() {
        MainActivity main = openMainScreenWithNotesPaid();
        AppDownloadFragment downloads = openDownloads(main);
        // Quiz Master is on row 0 and Quick Notes on row 1.
        assertEquals(2, downloads.recyclerView.getChildCount());
        View quiz = downloads.recyclerView.getChildAt(0);
        assertTrue(texts(quiz).contains("Quiz Master\n50\n"));
        assertFalse(marked(quiz));
        assertTrue(marked(downloads.recyclerView.getChildAt(1)));

        quiz.findViewById(R.id.download).performClick();
        assertEquals(Uri.parse("market://details?id=com.example.quiz"),
                shadowOf(main).getNextStartedActivity().getData());
        // Pausing matches leaving for the store, so the install arrives while the activity is in
        // the background.
        getInstrumentation().callActivityOnPause(main);
        installed("com.example.quiz");
        assertEquals("Install Success", ShadowToast.getTextOfLatestToast());
        // 100 + 50 coins: the header confirms the credit first, then the server wallet.
        waitFor("the app to be stored as paid", () -> main.coinsText.getText().toString().equals(" 150"));
        assertEquals(150, server.wallet(EMAIL));
        int toasts = ShadowToast.shownToastCount();
        installed("com.example.quiz"); // an update of the paid app asks for nothing
        assertEquals(toasts, ShadowToast.shownToastCount());

        getInstrumentation().callActivityOnResume(main);
        // After resume the list is drawn again, and Quiz Master's row is now marked.
        assertTrue(marked(downloads.recyclerView.getChildAt(0)));
    }

    @Test
    public void bothAppsInstalledInOneVisitAreEachCreditedOnce() {
        storeRegisteredUser(EMAIL, "g-1");
        server.setWallet(EMAIL, 100);
        MainActivity main = openMainScreen();
        AppDownloadFragment downloads = openDownloads(main);
        downloads.recyclerView.getChildAt(1).findViewById(R.id.download).performClick();
        installed("com.example.notes");
        // Quick Notes pays 30, so 100 becomes 130.
        waitFor("Quick Notes to be paid", () -> main.coinsText.getText().toString().equals(" 130"));
        getInstrumentation().callActivityOnResume(main);

        // Second app in the same visit: the earlier install must neither block this credit nor pay
        // it twice.
        downloads.recyclerView.getChildAt(0).findViewById(R.id.download).performClick();
        getInstrumentation().callActivityOnPause(main);
        getInstrumentation().callActivityOnResume(main); // back before the install ends: the list is drawn again
        int toasts = ShadowToast.shownToastCount();
        installed("com.example.quiz");
        assertEquals(toasts + 1, ShadowToast.shownToastCount()); // one receiver answered
        // 130 + 50 = 180, with no error dialog left open.
        waitFor("Quiz Master to be paid", () -> main.coinsText.getText().toString().equals(" 180"));
        assertEquals(180, server.wallet(EMAIL));
        assertEquals("", dialogText());
    }

    @Test
    public void withoutAStoreAppTheWebStoreOpensAndOtherInstallsPayNothing() {
        MainActivity main = openMainScreenWithNotesPaid();
        AppDownloadFragment downloads = openDownloads(main);
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.example.quiz");
        // With activity checks on, the store-app intent resolves to nothing, and the browser entry
        // makes only the web page intent resolvable.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        downloads.recyclerView.getChildAt(0).findViewById(R.id.download).performClick();
        assertEquals(web, shadowOf(main).getNextStartedActivity().getData());

        // A package that is not on offer earns nothing.
        installed("com.example.other");
        main.onBackPressed();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof HomeFragment);
        // After leaving the screen, even the offered app's install is ignored: no toast appears
        // and the wallet stays at 100.
        installed("com.example.quiz");
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(100, server.wallet(EMAIL));
    }

    @Test
    public void refusedCreditOffersRetryWithTheSameApp() {
        MainActivity main = openMainScreenWithNotesPaid();
        AppDownloadFragment downloads = openDownloads(main);
        downloads.recyclerView.getChildAt(0).findViewById(R.id.download).performClick();
        // The offer is withdrawn before the install, so the server refuses the credit and the app
        // shows its reason.
        server.setOfferedApps("[]");
        installed("com.example.quiz");
        waitForDialog("This app is not on offer.");

        // The offer is restored before Retry, so the repeated credit succeeds: 100 + 50 = 150.
        server.setOfferedApps("[{aid:1,package:'com.example.quiz',aname:'Quiz Master',url:'u',coin:50}]");
        tapInDialog(R.id.positiveBtn);
        waitFor("the retried credit", () -> main.coinsText.getText().toString().equals(" 150"));
    }

    @Test
    public void downloadsAreLockedWhenNoAppIsOffered() {
        storeRegisteredUser(EMAIL, "g-1");
        // With nothing offered, the menu item shows a locked message instead of opening the
        // screen.
        server.setOfferedApps("[]");
        MainActivity main = openMainScreen();
        assertMenuSays(main, DOWNLOADS, "Downloads is Locked");
    }
}
