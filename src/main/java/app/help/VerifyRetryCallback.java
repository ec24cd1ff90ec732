/*
 * Keeps the VerifyFragment it was built with. Its execute calls submitCode on that fragment,
 * sending the code submission again each time the button is pressed.
 */
package app.help;

import app.ui.ActionCallback;

/**
 * Dialog action that repeats VerifyFragment.submitCode.
 */
public class VerifyRetryCallback implements ActionCallback {
        public final VerifyFragment fragment;
        public VerifyRetryCallback(VerifyFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void execute() {
            this.fragment.submitCode();
        }
    }
