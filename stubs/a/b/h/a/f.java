// Replacement for the support library's fragment (Fragment): the members the app's fragments
// override and call. The fragment manager's transactions attach it to its host activity and add
// the view it creates; results reach it through the host (a.b.i.a.l).
package a.b.h.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class f {
    /** The arguments. */
    public Bundle h_3;
    /** Set by the app when it creates its view (the support library's has-menu flag). */
    public boolean D;

    Activity host;
    View view;

    /** Creates the fragment's view; none by default. */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** Attached to its host. */
    public void a(Context context) {
    }

    /** The result of an activity started for a result. */
    public void a(int requestCode, int resultCode, Intent data) {
    }

    /** The result of a permission request. */
    public void a(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** The host context (the activity), or null before the fragment is attached. */
    public final Context f() {
        return host;
    }

    /** The host's resources. */
    public final Resources p() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        }
        return host.getResources();
    }

    /** Sets the arguments. */
    public void g(Bundle args) {
        h_3 = args;
    }

    /** Starts an activity from the host. */
    public void a(Intent intent) {
        host.startActivity(intent);
    }

    /** Starts an activity from the host; its result comes back to a(int, int, Intent). */
    public void startActivityForResult(Intent intent, int requestCode) {
        host.startActivityForResult(intent, requestCode);
    }
}
