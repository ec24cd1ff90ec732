package app.listener;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import app.data.AppDatabase;

import com.brilerel.spintodailyearn.activity.NotifyActivity;

/**
 * Deletes the notification under the adapter's current cursor row, then reloads the list or leaves
 * the screen when none remain.
 */
public class NotifyDeleteClickListener implements View.OnClickListener {
    public final NotifyActivity.NotifyAdapter notifyHolder;

    public NotifyDeleteClickListener(NotifyActivity.NotifyAdapter notifyHolder) {
        this.notifyHolder = notifyHolder;
    }

    @Override
    public void onClick(View view) {
        AppDatabase database = notifyHolder.activity.database;
        Cursor cursor = notifyHolder.cursor;
        // The cursor is moved to the clicked row (its position is the icon's tag), because its id
        // column picks the row to delete.
        cursor.moveToPosition((Integer) view.getTag());
        int id = cursor.getInt(cursor.getColumnIndex("id"));
        // db is read only after ensureOpen has run.
        database.ensureOpen();
        SQLiteDatabase db = database.db;
        String str = "delete from notify where id="+id;
        db.execSQL(str);

        // When the table is empty, the user goes back instead of seeing an empty list.
        Cursor remaining = notifyHolder.activity.database.getNotifications();
        boolean notEmpty = remaining.moveToFirst();
        remaining.close();
        if(notEmpty)
        {
            notifyHolder.cursor = notifyHolder.activity.database.getNotifications();
            notifyHolder.callback.execute();
        }
        else
        {
            notifyHolder.activity.onBackPressed();
        }
    }
}
