// Replacement for the support library's app-compat activity (AppCompatActivity). It owns the
// fragment manager returned by getSupportFragmentManager() and hands activity results and
// permission results on to the fragments the manager now shows, as the support library does for
// its fragments. Permission results also go to the Dexter stand-in, which asks for permissions
// through this activity.
package android.support.v7.app;

import android.app.Activity;
import android.content.Intent;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.karumi.dexter.Dexter;

public class AppCompatActivity extends Activity {
    private final FragmentManager fragments = new FragmentManager(this);

    /** The fragment manager. */
    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every shown fragment gets every result, with the request code unchanged; the support
        // library gives each result only to the fragment that started the request.
        for (Fragment fragment : fragments.shown()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Dexter.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
        // Permission results are likewise handed to every shown fragment.
        for (Fragment fragment : fragments.shown()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
