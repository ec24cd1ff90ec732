/*
 * Handles a network or HTTP failure of registerUser. It logs the error, dismisses the shared
 * progress dialog and shows a non-cancelable Retry dialog built from the owner fragment's context
 * and resources. The listener keeps the mobile number and referral code so RetryLoginAction can
 * resend the same registration.
 */
package app.help;

import android.util.Log;

import app.ui.AlertDialogHandle;
import app.ui.DialogStyle;
import app.ui.Visibility;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.brilerel.spintodailyearn.other.Constant;
import com.brilerel.spintodailyearn.R;

public class RetryErrorListener implements Response.ErrorListener {

    /**
     * Copied from the registerUser call that created this listener and read back by
     * RetryLoginAction.
     */
    public final String mobile;
    public final String referralCode;
    public final LoginFragment owner;

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("Error", error.toString());
        Constant.progressDialog.dismiss();
        AlertDialogHandle.AlertBuilder alertBuilder = new AlertDialogHandle.AlertBuilder(owner.context);
        alertBuilder.title = owner.getResources().getString(R.string.app_name);
        alertBuilder.message = error.toString();
        alertBuilder.positiveText = "Retry";
        alertBuilder.style = DialogStyle.POP;
        alertBuilder.cancelable = false;
        alertBuilder.iconRes = R.drawable.ic_warning;
        alertBuilder.iconVisibility = Visibility.Visible;
        // Passing this listener lets the retry action reach owner and both stored arguments.
        alertBuilder.positiveListener = new RetryLoginAction(this);
        alertBuilder.show();
    }

    public RetryErrorListener(LoginFragment owner, String mobile, String referralCode) {
        this.owner = owner;
        this.mobile = mobile;
        this.referralCode = referralCode;
    }

}
