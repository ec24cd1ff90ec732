/*
 * Dialog action whose execute does nothing; the WithdrawFragment argument is ignored.
 */
package app.help;

import app.ui.ActionCallback;

public class EmptyCallback implements ActionCallback {
        public EmptyCallback(WithdrawFragment fragment) {}
        @Override
        public void execute() {}
    }
