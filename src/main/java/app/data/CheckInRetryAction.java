/*
 * ActionCallback for a dialog button. On each execute it takes the context held by the
 * CheckInListener, read when the button is pressed, and hands it to Constant.requestCheckIn.
 */
package app.data;

import app.ui.ActionCallback;
import com.brilerel.spintodailyearn.other.Constant;

/**
 * Runs a check-in with the context held by the listener.
 */
public class CheckInRetryAction implements ActionCallback{
    public final Constant.CheckInListener listener;

    public CheckInRetryAction(Constant.CheckInListener listener) {
        this.listener = listener;
    }

    @Override
    public void execute() {
        Constant.requestCheckIn(listener.context);
    }
}
