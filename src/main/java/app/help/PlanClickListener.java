package app.help;

import android.view.View;

import com.brilerel.spintodailyearn.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.ActionCallback;
import app.ui.AlertDialogHandle;
import app.ui.DialogStyle;
import app.ui.RedeemDialog;
import app.ui.Visibility;

public class PlanClickListener implements View.OnClickListener {

    public final WithdrawFragment.PlanAdapter adapter;
    public final int position;

    public PlanClickListener(WithdrawFragment.PlanAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            JSONObject plan = adapter.owner.plansJson.getJSONObject(position);

            if (plan.getInt("plancoin") <= adapter.owner.userStore.getFinalBalance().intValue()) {
                RedeemDialog dialog = new RedeemDialog(
                        adapter.owner.context,
                        R.style.PopTheme,
                        plan.getInt("plancoin"),
                        plan.getInt("rupess"),
                        plan.getInt("planid")
                );
                dialog.show();
            } else {
                AlertDialogHandle.AlertBuilder alertBuilder =
                        new AlertDialogHandle.AlertBuilder(adapter.owner.context);

                alertBuilder.title = "Insufficient Coins";
                alertBuilder.message = "You need more coin to get this offer. \n Please make sure coin.";
                alertBuilder.positiveText = "Ok";
                alertBuilder.style = DialogStyle.POP;
                alertBuilder.cancelable = false;
                alertBuilder.iconVisibility = Visibility.Visible;
                alertBuilder.iconRes = R.drawable.ic_warning;
                alertBuilder.positiveListener = new ActionCallback() {
                    @Override
                    public void execute() {
                    }
                };
                alertBuilder.show();
            }

        } catch (JSONException ignored) {
        }
    }
}
