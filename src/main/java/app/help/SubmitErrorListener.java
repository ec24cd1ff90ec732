/*
 * Callback with an empty execute body; the fragment passed in is not stored.
 */
package app.help;

import app.ui.ActionCallback;

public class SubmitErrorListener implements ActionCallback {

    public SubmitErrorListener(HelpFragment fragment) {
    }

    @Override
    public void execute() {
    }
}
