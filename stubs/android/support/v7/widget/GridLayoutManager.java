// Replacement for the support library's GridLayoutManager: RecyclerView lays its items out in rows
// of spanCount equal columns.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends LinearLayoutManager {
    /**
     * Fixed once it is constructed; the support library also offers setSpanCount.
     */
    final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        super(context);
        if (spanCount < 1) {
            throw new IllegalArgumentException("Span count should be at least 1. Provided " + spanCount);
        }
        this.spanCount = spanCount;
    }
}
