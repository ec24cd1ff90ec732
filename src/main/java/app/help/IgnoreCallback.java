package app.help;

import app.ui.ActionCallback;

/**
 * Does nothing; the tab handler passed in is not kept.
 */
public class IgnoreCallback implements ActionCallback {
    public IgnoreCallback(TabHandler tabHandler) {
    }

    @Override
    public void execute() {
    }
}
