// Replacement for the support library's fragment manager (FragmentManager) of one activity: it
// begins transactions and remembers which fragment each container shows. It takes the place of the
// support-v4 r7 jar's FragmentManager (the jar stays for Glide).
package android.support.v4.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FragmentManager {
    final Activity activity;
    private final Map<Integer, Fragment> containers = new LinkedHashMap<>();

    public FragmentManager(Activity activity) {
        this.activity = activity;
    }

    /** Begins a transaction. */
    public FragmentTransaction beginTransaction() {
        return new BackStackRecord(this);
    }

    /** The fragment now in the container with that id, or null. */
    public Fragment findFragmentById(int containerId) {
        // Only fragments placed by a committed replace are found, unlike the support library,
        // which also finds fragments inflated from layout tags.
        return containers.get(containerId);
    }

    /** The fragments now shown, one per container. */
    public List<Fragment> shown() {
        return new ArrayList<>(containers.values());
    }

    void put(int containerId, Fragment fragment) {
        containers.put(containerId, fragment);
    }
}
