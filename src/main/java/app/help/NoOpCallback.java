/*
 * Dialog action whose execute does nothing; the VerifyFragment argument is ignored.
 */
package app.help;

import app.ui.ActionCallback;

public class NoOpCallback implements ActionCallback {
        public NoOpCallback(VerifyFragment fragment) {}
        @Override
        public void execute() {}
    }
