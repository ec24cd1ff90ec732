// Replacement for the support library's fragment manager (FragmentManager) of one activity: it
// begins transactions and remembers which fragment each container shows.
package a.b.h.a;

import android.app.Activity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class k {
    final Activity activity;
    private final Map<Integer, f> containers = new LinkedHashMap<>();

    public k(Activity activity) {
        this.activity = activity;
    }

    /** Begins a transaction. */
    public s a() {
        return new b_2(this);
    }

    /** The fragment now in the container with that id, or null. */
    public f a(int containerId) {
        return containers.get(containerId);
    }

    /** The fragments now shown, one per container. */
    public List<f> shown() {
        return new ArrayList<>(containers.values());
    }

    void put(int containerId, f fragment) {
        containers.put(containerId, fragment);
    }
}
