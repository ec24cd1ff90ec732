/*
 * Drives the Cash Out screen from the home menu, with plans and a wallet set on the server. One
 * test follows a withdrawal past the local balance check and the number check to the server. The
 * server, the local table and the header then all show 1500 - 1000 = 500, and the test toggles the
 * history list. The other test covers cancel, an empty history, and a server refusal when the
 * server's wallet is lower than the app's.
 */
package com.brilerel.spintodailyearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.data.AppDatabase;
import app.ui.RedeemDialog;

import com.brilerel.spintodailyearn.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Cash Out shows the plans, takes a withdrawal and lists the withdrawal records. */
public class CashOutTest extends AppTestBase {

    private MainActivity main;

    private ViewGroup openCashOut(int balance) {
        storeRegisteredUser("asha@example.com", "g-1");
        server.setWallet("asha@example.com", balance);
        // Two plans: 1000 coins for 10 and 2000 coins for 20. The keys are spelled as the server
        // sends them.
        server.setPlans("[{planid:1,plancoin:1000,rupess:10},{planid:2,plancoin:2000,rupess:20}]");
        main = openMainScreen();
        ((ViewGroup) main.findViewById(R.id.home_recycle)).getChildAt(6).performClick(); // "Cash Out"
        ViewGroup list = main.findViewById(R.id.plan_recycle);
        // Plans load asynchronously, so the list is read only once both rows exist.
        waitFor("the plans", () -> list.getChildCount() == 2);
        return list;
    }

    private static void tapGet(ViewGroup plans, int row) {
        plans.getChildAt(row).findViewById(R.id.btn_get).performClick();
    }

    @Test
    public void withdrawalTakesThePlansCoinsAndIsListed() {
        ViewGroup list = openCashOut(1500);
        // Each row gives the coins, the rupees and the button label, with trailing spaces
        // included.
        assertEquals("1000 \n10 / - \nGet\n2000 \n20 / - \nGet\n", texts(list));

        // The 2000-coin plan exceeds the 1500 balance, so it is refused before any number dialog
        // opens.
        tapGet(list, 1);
        waitForDialog("Insufficient Coins");
        tapInDialog(R.id.positiveBtn);

        tapGet(list, 0);
        Dialog redeem = topDialog();
        assertEquals("The Withdrawl of 1000 Coins for 10 Rupees.",
                ((TextView) redeem.findViewById(R.id.redem_title)).getText().toString());
        EditText number = redeem.findViewById(R.id.number);
        // A 5-digit number is rejected on the field, and the same dialog is reused for the next
        // attempt.
        number.setText("98765");
        redeem.findViewById(R.id.ok).performClick();
        assertEquals("Plz Enter Correct Paytm Number", number.getError().toString());
        number.setText("9876543210");
        redeem.findViewById(R.id.ok).performClick();
        waitFor("the withdrawal", () -> !redeem.isShowing());

        assertEquals("Withdrawl Successfull", ShadowToast.getTextOfLatestToast());
        // The balance is 1500 - 1000 = 500 on the server, in the local table and in the header.
        assertEquals(500, server.wallet("asha@example.com"));
        assertEquals(500, new AppDatabase(RuntimeEnvironment.getApplication()).getFinalBalance().intValue());
        assertEquals(" 500", main.coinsText.getText().toString());

        TextView title = main.findViewById(R.id.history);
        title.performClick();
        // The title names what the next tap shows: with the records on screen, it reads Plans.
        waitFor("the records", () -> "Plans".contentEquals(title.getText()));
        String record = texts(list);
        assertTrue(record, record.contains("9876543210") && record.contains("10 /- ") && record.contains("Pending"));
        assertEquals(1, list.getChildCount());

        title.performClick();
        waitFor("the plans again", () -> "History".contentEquals(title.getText()));
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void cancelAndEmptyRecordsAndRefusal() {
        ViewGroup list = openCashOut(1500);
        tapGet(list, 0);
        RedeemDialog redeem = (RedeemDialog) topDialog();
        redeem.cancelButton.performClick();
        assertFalse(redeem.isShowing());

        // No records exist yet, so the history tap shows a dialog instead of a list.
        main.findViewById(R.id.history).performClick();
        waitForDialog("No History Found");
        tapInDialog(R.id.positiveBtn);

        // The server holds fewer coins than the app shows: it refuses, and the app shows why.
        server.setWallet("asha@example.com", 900);
        // The app still shows 1500, so its own check passes and the request reaches the server.
        tapGet(list, 0);
        RedeemDialog again = (RedeemDialog) topDialog();
        again.numberField.setText("9876543210");
        again.okButton.performClick();
        waitForDialog("enough coins");
        assertTrue(dialogText().contains("Retry"));
        assertTrue(again.isShowing());
        // After the refusal the redeem dialog stays open and the server wallet is still 900.
        assertEquals(900, server.wallet("asha@example.com"));
    }
}
