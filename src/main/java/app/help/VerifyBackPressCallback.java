/*
 * Holds the VerifyFragment. On execute it casts fragment.context to MainActivity and calls
 * onBackPressed, so that context must be a MainActivity or the cast throws ClassCastException.
 */
package app.help;

import app.ui.ActionCallback;
import com.brilerel.spintodailyearn.activity.MainActivity;

/**
 * Dialog action that goes back, casting the fragment's context to MainActivity.
 */
public class VerifyBackPressCallback implements ActionCallback {
        public final VerifyFragment fragment;
        public VerifyBackPressCallback(VerifyFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void execute() {
            ((MainActivity)this.fragment.context).onBackPressed();
        }
    }
