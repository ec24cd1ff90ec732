// Stand-in for Play services' lifecycle activity wrapper (LifecycleActivity), wrapping an activity.
package com.google.android.gms.common.api.internal;

import android.app.Activity;

public class LifecycleActivity {
    public final Activity activity;

    public LifecycleActivity(Activity activity) {
        this.activity = activity;
    }
}
