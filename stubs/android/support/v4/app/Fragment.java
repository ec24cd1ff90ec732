// Replacement for the support library's fragment (Fragment): the members the app's fragments
// override and call. The fragment manager's transactions attach it to its host activity and add
// the view it creates; results reach it through the host (AppCompatActivity). It takes the place of the
// support-v4 r7 jar's Fragment (the jar stays for Glide).
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    /** The arguments. */
    Bundle mArguments;
    /** Set by the app when it creates its view (the support library's has-menu flag). */
    public boolean mHasMenu;

    Activity host;
    View view;

    /** Creates the fragment's view; none by default. */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** Attached to its host. */
    public void onAttach(Context context) {
    }

    /** The result of an activity started for a result. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The result of a permission request. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** The host context (the activity), or null before the fragment is attached. */
    public final Context getContext() {
        return host;
    }

    /** The host's resources. */
    public final Resources getResources() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        }
        return host.getResources();
    }

    /** The arguments. */
    public final Bundle getArguments() {
        return mArguments;
    }

    /** Sets the arguments. */
    public void setArguments(Bundle args) {
        mArguments = args;
    }

    /** Starts an activity from the host. */
    public void startActivity(Intent intent) {
        // With no host, this throws NullPointerException, where the support library throws
        // IllegalStateException.
        host.startActivity(intent);
    }

    /** Starts an activity from the host; its result comes back to onActivityResult. */
    public void startActivityForResult(Intent intent, int requestCode) {
        // The request code reaches the activity unchanged. The support library instead tags it so
        // the result comes back to this fragment.
        host.startActivityForResult(intent, requestCode);
    }
}
