package app.data;

import android.content.Context;

import app.ui.ActionCallback;
import com.brilerel.spintodailyearn.other.Constant;

/**
 * Runs a check-in with the context held by the holder.
 */
public class ContextActionA implements ActionCallback{
    public final Constant.ContextHolder holder;

    public ContextActionA(Constant.ContextHolder contextHolder) {
        this.holder = contextHolder;
    }

    @Override
    public void execute() {
        // The cast throws ClassCastException unless holder.context holds a Context.
        Constant.requestCheckIn((Context) holder.context);
    }
}
