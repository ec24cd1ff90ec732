/*
 * Lists the locally stored notifications and shows the user's balance in the header. onCreate
 * opens AppDatabase, sets the balance text, shows an interstitial ad and then attaches
 * NotifyAdapter. The adapter reads all notifications into a Cursor and binds one row per cursor
 * row. While a row is bound, an unread notification is marked read in the table. The icon click
 * listeners are given the adapter, whose callback queries the table again and rebinds every row.
 * Opening and going back both use fade animations.
 */
package com.brilerel.spintodailyearn.activity;

import android.support.v7.app.AppCompatActivity;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.data.AdManager;
import app.data.AppDatabase;
import app.data.Linkify;
import app.listener.NotifyDeleteClickListener;
import app.listener.NotifyDismissClickListener;
import app.listener.UrlLinkHandler;
import app.ui.ActionCallback;

import com.brilerel.spintodailyearn.R;

public class NotifyActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public NotifyAdapter adapter;
    public Context context;
    public AppDatabase database;
    public ImageView alarmIcon;
    public TextView coinsText;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed so the fade applies to the transition that closes this
        // screen.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fade used when this screen opens.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        setContentView(R.layout.activity_notify);
        context = NotifyActivity.this;
        database = new AppDatabase(context);
        alarmIcon = findViewById(R.id.alarm_icon);
        alarmIcon.setVisibility(View.GONE);
        coinsText = findViewById(R.id.coins);
        // The balance is shown with one leading space.
        coinsText.setText(" " + database.getFinalBalance() + "");
        AdManager.showInterstitial(context);
        recyclerView = findViewById(R.id.notify_recycle);
        adapter = new NotifyAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Adapter positions map one-to-one onto rows of the current cursor. The callback replaces the
     * whole cursor and rebinds every row, so one change refreshes the full list.
     */
    public class NotifyAdapter extends RecyclerView.Adapter {

        /**
         * Replaced only by the constructor and the callback. getItemCount and onBindViewHolder
         * read it directly, so it must never be null.
         */
        public Cursor cursor;
        public final NotifyActivity activity = NotifyActivity.this;
        /**
         * Run by the row listeners after a row changed: reads the table again and rebinds the rows.
         */
        public final ActionCallback callback = new ActionCallback() {
            @Override
            public void execute() {
                cursor = database.getNotifications();
                notifyDataSetChanged();
            }
        };

        NotifyAdapter() {
            // First read of the table. An empty table gives a cursor with 0 rows, and the list
            // then shows nothing.
            cursor = database.getNotifications();
        }

        @Override
        public NotifyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row view itself. parent is
            // still passed so the row's layout params are resolved.
            return new NotifyViewHolder(LayoutInflater.from(context).inflate(R.layout.notify_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            NotifyViewHolder viewHolder = (NotifyViewHolder) holder;
            // Moves the shared cursor to this adapter position before the columns are read by
            // name.
            cursor.moveToPosition(position);
            viewHolder.detailText.setText(cursor.getString(cursor.getColumnIndex("data")));
            viewHolder.titleText.setText(cursor.getString(cursor.getColumnIndex("title")));
            // Runs after setText so it works on this row's detail text. The handler it gets is
            // built on this adapter.
            Linkify.linkify(viewHolder.detailText,new UrlLinkHandler(NotifyAdapter.this));
            // Status 0 means unread: the row shows the new icon and then sets status to 1 in the
            // table. The cursor still holds 0 until the callback queries again. For example, an
            // unread row with id 7 shows ic_new. After the next requery it has status 1 and shows
            // the delete icon.
            if (cursor.getInt(cursor.getColumnIndex("status")) == 0) {
                viewHolder.newIcon.setImageResource(R.drawable.ic_new);
                // Mark the notification as read
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                // Makes sure the database is open before database.db is used directly.
                database.ensureOpen();
                database.db.execSQL("UPDATE notify SET status=1 where id=" + id);
                viewHolder.newIcon.setOnClickListener(new NotifyDismissClickListener(NotifyAdapter.this));
            } else {
                viewHolder.newIcon.setImageResource(R.drawable.delete);
                // The delete listener gets the row's adapter position through the icon's tag. Only
                // this branch sets the tag.
                viewHolder.newIcon.setTag(position);
                viewHolder.newIcon.setOnClickListener(new NotifyDeleteClickListener(NotifyAdapter.this));
            }

        }


        @Override
        public int getItemCount() {
            // Number of rows in the current cursor.
            return cursor.getCount();
        }

        /**
         * Looks up the row's three views once per inflated row, so binding does not repeat
         * findViewById.
         */
        public class NotifyViewHolder extends RecyclerView.ViewHolder {

            public TextView detailText, titleText;
            public ImageView newIcon;

            public NotifyViewHolder(View itemView) {
                super(itemView);
                detailText = itemView.findViewById(R.id.notify_detail);
                titleText = itemView.findViewById(R.id.notify_title);
                newIcon = itemView.findViewById(R.id.new_notify);
            }
        }
    }
}
