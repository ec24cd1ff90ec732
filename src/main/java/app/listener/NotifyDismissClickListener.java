/*
 * Handles a dismiss click by running the adapter's callback; it deletes nothing and leaves the
 * cursor as it is.
 */
package app.listener;

import android.view.View;

import com.brilerel.spintodailyearn.activity.NotifyActivity;

public class NotifyDismissClickListener implements View.OnClickListener {
    public final NotifyActivity.NotifyAdapter adapter;

    public NotifyDismissClickListener(NotifyActivity.NotifyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.callback.execute();
    }
}
