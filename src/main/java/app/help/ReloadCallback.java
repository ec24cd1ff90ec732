package app.help;

import app.ui.ActionCallback;

public class ReloadCallback implements ActionCallback {
    public final WithdrawFragment.RecordsListener holder;
    public ReloadCallback(WithdrawFragment.RecordsListener holder) {
        this.holder = holder;
    }

    @Override
    public void execute() {
        holder.owner.loadPlans();
    }
}
