/*
 * Tile click handler: passes the position captured at bind time to the host MainActivity's
 * handleAction, reaching the context through the adapter's fragment.
 */
package app.help;

import android.view.View;

import com.brilerel.spintodailyearn.activity.MainActivity;

public class IconClickListener implements View.OnClickListener {
    public final HomeFragment.IconAdapter adapter;
    public final int position;

    public IconClickListener(HomeFragment.IconAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ((MainActivity) this.adapter.fragment.context).handleAction(this.position);
    }
}
