package app.help;

import app.ui.ActionCallback;

/**
 * Dialog action that repeats VerifyFragment.submitCode.
 */
public class ReloadCallback2 implements ActionCallback {
        public final VerifyFragment fragment;
        public ReloadCallback2(VerifyFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void execute() {
            this.fragment.submitCode();
        }
    }
