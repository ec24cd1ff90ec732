package app.help;

import app.ui.ActionCallback;

public class NoOpDialogCallback implements ActionCallback {
    public NoOpDialogCallback(WithdrawFragment.RecordsListener listener) {}
    @Override public void execute() {}
}
