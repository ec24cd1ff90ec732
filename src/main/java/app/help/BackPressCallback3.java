package app.help;

import app.ui.ActionCallback;
import com.brilerel.spintodailyearn.activity.MainActivity;

/**
 * Dialog action that goes back, casting the fragment's context to MainActivity.
 */
public class BackPressCallback3 implements ActionCallback {
        public final VerifyFragment fragment;
        public BackPressCallback3(VerifyFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void execute() {
            ((MainActivity)this.fragment.context).onBackPressed();
        }
    }
