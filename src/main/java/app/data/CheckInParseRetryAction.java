/*
 * ActionCallback for a dialog button. Its execute reads listener.context at call time, not at
 * construction, and passes it to Constant.requestCheckIn, so each tap sends one check-in.
 */
package app.data;

import app.ui.ActionCallback;
import com.brilerel.spintodailyearn.other.Constant;

/**
 * Does the same check-in as CheckInRetryAction with the held context.
 */
public class CheckInParseRetryAction implements ActionCallback{
    public final Constant.CheckInListener listener;

    public CheckInParseRetryAction(Constant.CheckInListener listener) {
        this.listener = listener;
    }

    @Override
    public void execute() {
        Constant.requestCheckIn(listener.context);
    }
}
