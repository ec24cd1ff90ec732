// Replacement for the support library's back-stack record (BackStackRecord), the transaction that
// the fragment manager begins. Committing runs its replaces at once on the calling (main) thread:
// the old fragment's view leaves the container, the new fragment is attached to the activity,
// creates its view, and that view is added to the container. It takes the place of the support-v4
// r7 jar's BackStackRecord (the jar stays for Glide).
package android.support.v4.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class BackStackRecord extends FragmentTransaction {
    /** Enter, exit, pop-enter and pop-exit animation resources (kept, not played). */
    public int mEnterAnim, mExitAnim, mPopEnterAnim, mPopExitAnim;

    private final FragmentManager manager;
    private final List<Object[]> replaces = new ArrayList<>();

    BackStackRecord(FragmentManager manager) {
        this.manager = manager;
    }

    /** Adds an operation; opcmd 2 replaces the fragment in the container. */
    public FragmentTransaction doAddOp(int containerViewId, Fragment fragment, String tag, int opcmd) {
        // The support library also accepts add, remove and its other ops, but here any op except
        // replace throws.
        if (opcmd != 2) {
            throw new IllegalArgumentException("only replace (2) is supported, not " + opcmd);
        }
        replaces.add(new Object[] {containerViewId, fragment});
        return this;
    }

    @Override
    public FragmentTransaction replace(int containerId, Fragment fragment) {
        return doAddOp(containerId, fragment, null, 2);
    }

    @Override
    public int commit() {
        for (Object[] replace : replaces) {
            executeReplace((Integer) replace[0], (Fragment) replace[1]);
        }
        replaces.clear();
        return -1;
    }

    @Override
    public int commitAllowingStateLoss() {
        return commit();
    }

    private void executeReplace(int containerId, Fragment fragment) {
        ViewGroup container = (ViewGroup) manager.activity.findViewById(containerId);
        Fragment old = manager.findFragmentById(containerId);
        if (old != null && old.view != null) {
            container.removeView(old.view);
            old.view = null;
        }
        fragment.host = manager.activity;
        fragment.onAttach(manager.activity);
        View view = fragment.onCreateView(LayoutInflater.from(manager.activity), container, null);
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
