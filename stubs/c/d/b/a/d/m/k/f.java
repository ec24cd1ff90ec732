// Stand-in for Play services' lifecycle activity wrapper (LifecycleActivity), wrapping an activity.
package c.d.b.a.d.m.k;

import android.app.Activity;

public class f {
    public final Activity activity;

    public f(Activity activity) {
        this.activity = activity;
    }
}
