/*
 * Deletes the clicked notification row from the notify table and then refreshes the list, or
 * leaves the screen when the table is empty. The database, cursor and callback all come from the
 * adapter passed in.
 */
package app.listener;

import android.database.Cursor;
import android.view.View;

import app.data.AppDatabase;

import com.brilerel.spintodailyearn.activity.NotifyActivity;

public class NotifyDeleteClickListener implements View.OnClickListener {
    public final NotifyActivity.NotifyAdapter adapter;

    public NotifyDeleteClickListener(NotifyActivity.NotifyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        AppDatabase database = adapter.activity.database;
        Cursor cursor = adapter.cursor;
        // The cursor is moved to the clicked row (its position is the icon's tag), because its id
        // column picks the row to delete.
        cursor.moveToPosition((Integer) view.getTag());
        int id = cursor.getInt(cursor.getColumnIndex("id"));
        database.ensureOpen();
        database.db.execSQL("delete from notify where id="+id);

        // This first query only tests whether any rows remain and is closed at once; a second
        // query gives the adapter its new cursor before the callback runs.
        Cursor remaining = database.getNotifications();
        boolean notEmpty = remaining.moveToFirst();
        remaining.close();
        if(notEmpty)
        {
            adapter.cursor = database.getNotifications();
            adapter.callback.execute();
        }
        else
        {
            adapter.activity.onBackPressed();
        }
    }
}
