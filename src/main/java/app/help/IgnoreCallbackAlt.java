/*
 * Callback whose execute does nothing; its constructor argument is discarded.
 */
package app.help;

import app.ui.ActionCallback;

public class IgnoreCallbackAlt implements ActionCallback {
    public IgnoreCallbackAlt(HistoryListener historyListener) {
    }

    @Override
    public void execute() {
    }
}
