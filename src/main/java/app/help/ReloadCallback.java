package app.help;

import app.ui.ActionCallback;

public class ReloadCallback implements ActionCallback {
    public final WithdrawFragment.MissionRetryHost holder;
    public ReloadCallback(WithdrawFragment.MissionRetryHost holder) {
        this.holder = holder;
    }

    @Override
    public void execute() {
        holder.owner.loadHistory();
    }
}
