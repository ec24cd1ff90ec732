package app.listener;

import android.view.View;

import com.brilerel.spintodailyearn.activity.NotifyActivity;

/**
 * Click handler that just runs the adapter's callback; the clicked view is ignored.
 */
public class NotifyDismissClickListener implements View.OnClickListener {
    public final NotifyActivity.NotifyAdapter notifyHolder;

    public NotifyDismissClickListener(NotifyActivity.NotifyAdapter notifyHolder) {
        this.notifyHolder = notifyHolder;
    }

    @Override
    public void onClick(View view) {
        notifyHolder.callback.execute();
    }
}
