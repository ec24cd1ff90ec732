/*
 * Opens My Network, the sixth home item, and checks the list the server returns for accounts
 * registered with the user's referral code. Matching accounts appear as email rows in a grid. A
 * user with none sees an empty image and a hidden list, and a failed request offers a retry. The
 * error case breaks the request by changing entry 9 of the static Constant.urls, so it must
 * restore the entry before tapping retry.
 */
package com.brilerel.spintodailyearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brilerel.spintodailyearn.activity.MainActivity;
import com.brilerel.spintodailyearn.other.Constant;

import org.junit.Test;

/** My Network lists the accounts that joined with the user's referral code. */
public class NetworkTest extends AppTestBase {

    private static RecyclerView openMyNetwork(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.home_recycle)).getChildAt(5).performClick(); // "My Network"
        return main.findViewById(R.id.network_recycle);
    }

    @Test
    public void accountsJoinedWithTheUsersCodeShowAsEmails() {
        storeRegisteredUser("asha@example.com", "g-1");
        String code = server.referralCode("asha@example.com");
        server.register("Ben", "ben@example.com", "g-2", "9000000002", code);
        server.register("Cid", "cid@example.com", "g-3", "9000000003", code);
        // Two accounts use the user's code and one uses none; only the two should be listed.
        server.register("Dev", "dev@example.com", "g-4", "9000000004", "");

        RecyclerView list = openMyNetwork(openMainScreen());
        // The list is filled after a network reply, so rows are counted only once some have
        // appeared.
        waitFor("the network list", () -> list.getChildCount() > 0);

        // texts joins the row texts with a newline after each. The expected string holds exactly
        // the two referred emails, in the order they were registered.
        assertEquals("ben@example.com\ncid@example.com\n", texts(list));
        assertTrue(list.getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void userWithNoneSeesTheEmptyImage() {
        storeRegisteredUser("asha@example.com", "g-1");
        MainActivity main = openMainScreen();
        RecyclerView list = openMyNetwork(main);
        View empty = main.findViewById(R.id.norecords);
        waitFor("the empty image", () -> empty.getVisibility() == View.VISIBLE);
        // The empty image replaces the list; the list itself is gone, not just empty.
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void networkErrorOffersRetryThatAsksAgain() {
        storeRegisteredUser("asha@example.com", "g-1");
        server.register("Ben", "ben@example.com", "g-2", "9000000002", server.referralCode("asha@example.com"));
        MainActivity main = openMainScreen();
        String address = (String) Constant.urls.get(9);
        // Appending to entry 9 makes the My Network request fail, which brings up the Retry
        // dialog.
        Constant.urls.set(9, address + "-gone");

        RecyclerView list = openMyNetwork(main);
        waitForDialog("Retry");
        // The entry is restored before retry so the second request succeeds; being static, a
        // broken entry would also stay broken for later tests.
        Constant.urls.set(9, address);
        tapInDialog(R.id.positiveBtn);

        waitFor("the network list", () -> list.getChildCount() == 1);
        assertEquals("ben@example.com\n", texts(list));
    }
}
