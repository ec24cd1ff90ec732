package app.help;

import app.ui.ActionCallback;

public class ReloadCallback implements ActionCallback {
    public final WithdrawFragment.RecordsListener listener;
    public ReloadCallback(WithdrawFragment.RecordsListener listener) {
        this.listener = listener;
    }

    @Override
    public void execute() {
        listener.owner.loadPlans();
    }
}
