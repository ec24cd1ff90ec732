/*
 * Callback whose execute does nothing; the fragment argument is not kept.
 */
package app.help;

import app.ui.ActionCallback;

public class EmptyHistoryListener implements ActionCallback {

    public EmptyHistoryListener(HelpFragment fragment) {
    }

    @Override
    public void execute() {
    }
}
