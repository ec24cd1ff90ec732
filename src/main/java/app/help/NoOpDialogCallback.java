package app.help;

import app.ui.ActionCallback;

public class NoOpDialogCallback implements ActionCallback {
    public NoOpDialogCallback(WithdrawFragment.MissionRetryHost host) {}
    @Override public void execute() {}
}
