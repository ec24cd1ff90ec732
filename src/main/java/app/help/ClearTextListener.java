/*
 * Callback that empties the fragment's query field when run; HelpFragment uses it after a
 * successful submission.
 */
package app.help;

import app.ui.ActionCallback;

public class ClearTextListener implements ActionCallback {

    public final HelpFragment fragment;

    public ClearTextListener(HelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        fragment.queryInput.setText("");
    }
}
