/*
 * Hands push messages to the messaging service and follows them into storage, the system
 * notification and the NotifyActivity list. A message with a data map takes its title and body
 * from the map; one with an empty map uses the notification title and body. When
 * Constant.isAppOpen is false the posted notification opens the splash activity; with the main
 * screen open it opens NotifyActivity. The list marks every row read when shown. Its row icon
 * turns into a delete icon on the first tap and removes the row on the next, and the activity
 * finishes when the last row is gone.
 */
package com.brilerel.spintodailyearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.data.AppDatabase;

import com.google.firebase.messaging.RemoteMessage;

import com.brilerel.spintodailyearn.activity.MainActivity;
import com.brilerel.spintodailyearn.activity.NotifyActivity;
import com.brilerel.spintodailyearn.activity.SplashActivity;
import com.brilerel.spintodailyearn.other.Constant;
import com.brilerel.spintodailyearn.other.MyFirebaseMessagingService;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class NotificationsTest extends AppTestBase {

    /** Hands a push message to the service, created as the system creates it. */
    private static void receive(Map<String, String> data, String title, String body) {
        // create runs the service's onCreate first, so it has its context before
        // onMessageReceived.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data, title, body));
    }

    private static Map<String, String> data(String title, String body) {
        Map<String, String> data = new HashMap<>();
        data.put("title", title);
        data.put("body", body);
        return data;
    }

    /** The only posted notification (every message uses id 0). */
    private static Notification posted() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is posted, so later messages must replace earlier ones.
        assertEquals(1, shadowOf(manager).size());
        return shadowOf(manager).getNotification(0);
    }

    private static String opens(Notification notification) {
        // getSavedIntent reads the intent wrapped inside the notification's PendingIntent, giving
        // the activity a tap would open.
        return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    /** Title and read status of each stored row, in the table's list order. */
    private static String stored() {
        Cursor cursor = new AppDatabase(RuntimeEnvironment.getApplication()).getNotifications();
        StringBuilder out = new StringBuilder();
        while (cursor.moveToNext()) {
            // A status of 0 is reported as new and anything else as read, so "Second new;First
            // new;" means two unread rows, newest first.
            out.append(cursor.getString(cursor.getColumnIndex("title")))
                    .append(cursor.getInt(cursor.getColumnIndex("status")) == 0 ? " new;" : " read;");
        }
        return out.toString();
    }

    private static ImageView rowIcon(NotifyActivity list, int row) {
        return list.recyclerView.getChildAt(row).findViewById(R.id.new_notify);
    }

    private static int icon(ImageView view) {
        // Icons are compared by the resource id each drawable was loaded from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches the text view on the first letter of word, as a finger does. */
    private static void touch(TextView view, String word) {
        Layout layout = view.getLayout();
        int offset = view.getText().toString().indexOf(word);
        // The layout's coordinates are offset by the total padding to get view coordinates, and
        // the extra 1 px lands just inside the word's first glyph.
        float x = view.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset) + 1;
        float y = view.getTotalPaddingTop() + layout.getLineTop(layout.getLineForOffset(offset)) + 1;
        long now = SystemClock.uptimeMillis();
        // A down and up 50 ms apart at one point form a tap on the link span in the text;
        // performClick would not reach the span.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushesAreStoredShownAndListedFromTheAlarmIcon() {
        storeRegisteredUser("asha@example.com", "g-1");
        server.setWallet("asha@example.com", 120);
        Constant.isAppOpen = false; // the app is not running (statics outlive a test here)
        receive(data("First", "one"), null, null);
        receive(data("Second", "two"), null, null);

        // Both messages are stored, newest first, and both are unread.
        assertEquals("Second new;First new;", stored());
        Notification shown = posted();
        // The single posted notification carries the newer message.
        assertEquals("Second", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("two", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("spintodailyearn", shown.getChannelId());
        assertEquals(R.drawable.ic_logo, shown.getSmallIcon().getResId());
        assertEquals(SplashActivity.class.getName(), opens(shown));

        MainActivity main = openMainScreen();
        assertEquals(View.VISIBLE, main.alarmIcon.getVisibility());
        tap(main.alarmIcon);
        Intent open = shadowOf(main).getNextStartedActivity();
        NotifyActivity list = Robolectric.buildActivity(NotifyActivity.class, open).setup().get();
        assertEquals(" 120", list.coinsText.getText().toString());
        // Each row shows title and body, newest first.
        assertEquals("Second\ntwo\nFirst\none\n", texts(list.recyclerView));
        assertEquals(R.drawable.ic_new, icon(rowIcon(list, 0)));
        // Opening the list marked both stored rows read.
        assertEquals("Second read;First read;", stored());

        tap(rowIcon(list, 0));
        // The first tap on a row's icon switches it to the delete icon and removes nothing.
        assertEquals(R.drawable.delete, icon(rowIcon(list, 0)));
        tap(rowIcon(list, 0));
        // The second tap removes that row from both the list and the table.
        assertEquals("First\none\n", texts(list.recyclerView));
        assertEquals("First read;", stored());
        tap(rowIcon(list, 0));
        assertEquals("", stored());
        // The next tap removes the remaining row, and the empty list finishes the activity.
        assertTrue(list.isFinishing());
    }

    @Test
    public void withTheAppOpenANotificationPartIsShownAndItsLinkOpens() {
        storeRegisteredUser("asha@example.com", "g-1");
        MainActivity main = openMainScreen();
        // The data map is empty, so title and body come from the notification fields, and the
        // body's web address becomes a link.
        receive(Collections.emptyMap(), "Offer", "Read https://example.com/offer today");

        assertEquals("Offer new;", stored());
        Notification shown = posted();
        assertEquals("Offer", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(NotifyActivity.class.getName(), opens(shown));

        NotifyActivity list = Robolectric.buildActivity(NotifyActivity.class,
                shadowOf(shown.contentIntent).getSavedIntent()).setup().get();
        touch((TextView) list.recyclerView.getChildAt(0).findViewById(R.id.notify_detail), "example");
        Intent view = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Touching the link starts a view intent for exactly the address found in the body.
        assertEquals("https://example.com/offer", view.getDataString());

        // checkActivities(true) makes starting an activity fail when nothing can handle it; the
        // app must then start nothing and not crash.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // no app opens links
        touch((TextView) list.recyclerView.getChildAt(0).findViewById(R.id.notify_detail), "example");
        assertNull(shadowOf(list).getNextStartedActivity());
    }
}
