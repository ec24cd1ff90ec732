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

    public final WithdrawFragment.PlanAdapter holder;
    public final int position;

    public PlanClickListener(WithdrawFragment.PlanAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        try {
            JSONObject jsonObject = holder.owner.plansJson.getJSONObject(position);

            if (jsonObject.getInt("plancoin") <= holder.owner.userStore.getFinalBalance().intValue()) {
                RedeemDialog dialog = new RedeemDialog(
                        holder.owner.context,
                        R.style.PopTheme,
                        jsonObject.getInt("plancoin"),
                        jsonObject.getInt("rupess"),
                        jsonObject.getInt("planid")
                );
                dialog.show();
            } else {
                AlertDialogHandle.AlertBuilder alertBuilder =
                        new AlertDialogHandle.AlertBuilder(holder.owner.context);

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
