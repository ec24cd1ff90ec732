package app.data;

import android.content.Context;

import app.ui.ActionCallback;
import com.brilerel.spintodailyearn.other.Constant;

/**
 * Does the same check-in as ContextActionA with the held context.
 */
public class ContextActionB implements ActionCallback{
    public final Constant.ContextHolder holder;

    public ContextActionB(Constant.ContextHolder contextHolder) {
        this.holder = contextHolder;
    }

    @Override
    public void execute() {
        // The cast throws ClassCastException unless holder.context holds a Context.
        Constant.requestCheckIn((Context) holder.context);
    }
}
