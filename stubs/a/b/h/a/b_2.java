// Replacement for the support library's back-stack record (BackStackRecord), the transaction that
// the fragment manager begins. Committing runs its replaces at once on the calling (main) thread:
// the old fragment's view leaves the container, the new fragment is attached to the activity,
// creates its view, and that view is added to the container.
package a.b.h.a;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class b_2 extends s {
    /** Enter, exit, pop-enter and pop-exit animation resources (kept, not played). */
    public int c_4, d, e, f;

    private final k manager;
    private final List<Object[]> replaces = new ArrayList<>();

    b_2(k manager) {
        this.manager = manager;
    }

    /** Adds an operation; op 2 replaces the fragment in the container. */
    public s a(int containerId, f fragment, String tag, int op) {
        if (op != 2) {
            throw new IllegalArgumentException("only replace (2) is supported, not " + op);
        }
        replaces.add(new Object[] {containerId, fragment});
        return this;
    }

    @Override
    public s a(int containerId, f fragment) {
        return a(containerId, fragment, null, 2);
    }

    @Override
    public int a() {
        for (Object[] replace : replaces) {
            replace((Integer) replace[0], (f) replace[1]);
        }
        replaces.clear();
        return -1;
    }

    @Override
    public int b() {
        return a();
    }

    private void replace(int containerId, f fragment) {
        ViewGroup container = (ViewGroup) manager.activity.findViewById(containerId);
        f old = manager.a(containerId);
        if (old != null && old.view != null) {
            container.removeView(old.view);
            old.view = null;
        }
        fragment.host = manager.activity;
        fragment.a(manager.activity);
        View view = fragment.a(LayoutInflater.from(manager.activity), container, null);
        fragment.view = view;
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        }
        manager.put(containerId, fragment);
    }
}
