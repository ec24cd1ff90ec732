package app.help;

import app.ui.ActionCallback;

/**
 * Does nothing; the history listener passed in is not kept.
 */
public class IgnoreCallback implements ActionCallback {
    public IgnoreCallback(HistoryListener historyListener) {
    }

    @Override
    public void execute() {
    }
}
