/*
 * Exercises the Help screen, reached from the tenth home menu item: the empty-query check,
 * sending, clearing the field and the query history. send waits for the success dialog, dismisses
 * it and checks that the field was emptied, so each call leaves the form ready for the next one.
 * The history either shows one row per sent query or, with none sent, raises a "No History Found"
 * dialog and keeps the form in view.
 */
package com.brilerel.spintodailyearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brilerel.spintodailyearn.activity.MainActivity;

import org.junit.Test;

/** Help sends queries and lists the query history. */
public class HelpTest extends AppTestBase {

    private MainActivity main;
    private EditText query;

    private void openHelp() {
        storeRegisteredUser("asha@example.com", "g-1");
        main = openMainScreen();
        ((ViewGroup) main.findViewById(R.id.home_recycle)).getChildAt(9).performClick(); // "Help"
        query = main.findViewById(R.id.edit_help);
    }

    private void send(String text) {
        query.setText(text);
        main.findViewById(R.id.submit).performClick();
        waitForDialog("Query Successfully Submitted");
        tapInDialog(R.id.positiveBtn);
        // The field is emptied only after a successful send, so a following send starts from a
        // blank field.
        assertEquals("", query.getText().toString());
    }

    @Test
    public void sentQueriesShowInTheHistory() {
        openHelp();
        main.findViewById(R.id.submit).performClick();
        assertEquals("Plz Enter Your Query !", query.getError().toString());
        assertNull(topDialog()); // nothing was sent: no progress dialog came up

        send("Where are my coins?");
        send("How do I cash out?");

        main.findViewById(R.id.query_history).performClick();
        ViewGroup rows = main.findViewById(R.id.query_recycle);
        // The history list stays hidden until its data arrives, so rows are counted only once it
        // is visible.
        waitFor("the history", () -> rows.getVisibility() == View.VISIBLE);
        // Two sends give exactly two rows.
        assertEquals(2, rows.getChildCount());
        String history = texts(rows);
        assertTrue(history, history.contains("Where are my coins?") && history.contains("How do I cash out?"));
    }

    @Test
    public void clearAndEmptyHistory() {
        openHelp();
        query.setText("draft");
        main.findViewById(R.id.clear).performClick();
        assertEquals("", query.getText().toString());

        main.findViewById(R.id.query_history).performClick();
        waitForDialog("No History Found");
        tapInDialog(R.id.positiveBtn);
        // After the empty-history dialog the form is still shown and the list stays gone.
        assertEquals(View.VISIBLE, main.findViewById(R.id.help_ll).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.query_recycle).getVisibility());
    }
}
