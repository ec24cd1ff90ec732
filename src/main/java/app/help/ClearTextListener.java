package app.help;

import app.ui.ActionCallback;

/**
 * Empties the query box once Ok on the success dialog is tapped.
 */
public class ClearTextListener implements ActionCallback {

    public final HelpFragment host;

    public ClearTextListener(HelpFragment target) {
        host = target;
    }

    @Override
    public void execute() {
        host.queryInput.setText("");
    }
}
