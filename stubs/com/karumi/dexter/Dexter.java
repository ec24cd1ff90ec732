// Stand-in for Dexter (com.karumi.dexter.Dexter): asks for runtime permissions through the
// activity and reports to a MultiplePermissionsListener. The activity passes its permission results
// on through onRequestPermissionsResult.
package com.karumi.dexter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

public final class Dexter {
    public static final int REQUEST_CODE = 1;

    /** The check waiting for its permission result, if any. */
    private static Dexter pending;

    private final Activity activity;
    private String[] permissions;
    private MultiplePermissionsListener listener;
    private final List<String> missing = new ArrayList<String>();

    private Dexter(Activity activity) {
        this.activity = activity;
    }

    public static Dexter withActivity(Activity activity) {
        return new Dexter(activity);
    }

    public Dexter withPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public Dexter withListener(MultiplePermissionsListener listener) {
        this.listener = listener;
        return this;
    }

    /** Results are reported on the thread that delivers them (check's, or the activity's). */
    public Dexter onSameThread() {
        return this;
    }

    public void check() {
        missing.clear();
        List<PermissionRequest> rationale = new ArrayList<PermissionRequest>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
                if (activity.shouldShowRequestPermissionRationale(permission)) {
                    rationale.add(new PermissionRequest(permission));
                }
            }
        }
        if (missing.isEmpty()) {
            listener.onPermissionsChecked(new MultiplePermissionsReport(new ArrayList<String>()));
        } else if (!rationale.isEmpty()) {
            listener.onPermissionRationaleShouldBeShown(rationale, new PermissionToken(this));
        } else {
            request();
        }
    }

    void request() {
        pending = this;
        activity.requestPermissions(missing.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * To be called by the activity from its onRequestPermissionsResult. A permission still denied
     * whose rationale the activity would not show counts as permanently denied.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        Dexter dexter = pending;
        if (requestCode != REQUEST_CODE || dexter == null) {
            return;
        }
        pending = null;
        List<String> permanentlyDenied = new ArrayList<String>();
        List<String> answered = Arrays.asList(permissions);
        for (String permission : dexter.missing) {
            int k = answered.indexOf(permission);
            if (k >= 0 && grantResults[k] != PackageManager.PERMISSION_GRANTED
                    && !activity.shouldShowRequestPermissionRationale(permission)) {
                permanentlyDenied.add(permission);
            }
        }
        dexter.listener.onPermissionsChecked(new MultiplePermissionsReport(permanentlyDenied));
    }
}
