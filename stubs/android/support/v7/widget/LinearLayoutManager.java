// Replacement for the support library's LinearLayoutManager: RecyclerView lays its items out one
// per row.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    /**
     * Only vertical, with no orientation or reverse-layout settings as in the support library.
     */
    public LinearLayoutManager(Context context) {
    }
}
