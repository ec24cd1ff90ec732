/*
 * Callback that does nothing when run; its constructor ignores the given fragment.
 */
package app.help;

import app.ui.ActionCallback;

public class SubmitParseErrorListener implements ActionCallback {

    public SubmitParseErrorListener(HelpFragment fragment) {
    }

    @Override
    public void execute() {
    }
}
