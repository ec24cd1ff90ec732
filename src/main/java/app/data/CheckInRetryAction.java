package app.data;

import app.ui.ActionCallback;
import com.brilerel.spintodailyearn.other.Constant;

/**
 * Runs a check-in with the context held by the holder.
 */
public class CheckInRetryAction implements ActionCallback{
    public final Constant.CheckInListener holder;

    public CheckInRetryAction(Constant.CheckInListener listener) {
        this.holder = listener;
    }

    @Override
    public void execute() {
        Constant.requestCheckIn(holder.context);
    }
}
