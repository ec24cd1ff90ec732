/*
 * Opens a clicked link by starting an ACTION_VIEW intent for the parsed URL from the context of
 * the adapter's activity.
 */
package app.listener;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.data.Linkify;

import com.brilerel.spintodailyearn.activity.NotifyActivity;

public class UrlLinkHandler implements Linkify.OnLinkClickListener {
    public final NotifyActivity.NotifyAdapter adapter;

    public UrlLinkHandler(NotifyActivity.NotifyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLinkClicked(String url) {
        try {
            adapter.activity.context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(url)));
        } catch( ActivityNotFoundException ex ) {
            Log.e("error", ex.toString());
        }
    }

    public void logClick() {
        Log.i("Log","Log");
    }
}
