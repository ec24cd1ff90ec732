/*
 * Confirms a coin withdrawal, posts it to the server and stores the balance the server returns.
 * The constructor keeps the coins and rupees shown in the title and the coin amount to send.
 * onCreate, which runs when the dialog is first shown, inflates the layout, opens an AppDatabase
 * and wires Cancel and OK. OK needs a ten-character number and then calls submitWithdrawal, which
 * shows Constant's shared progress dialog and queues a form POST. The reply either updates the
 * stored balance and MainActivity's coin text, or opens a retry alert; every retry calls
 * submitWithdrawal again.
 */
package app.ui;

import a.b.i.a.w;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.data.AppDatabase;
import app.data.RequestManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import com.brilerel.spintodailyearn.R;
import com.brilerel.spintodailyearn.activity.MainActivity;
import com.brilerel.spintodailyearn.other.Constant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RedeemDialog extends Dialog {

    public Context context;
    public EditText numberField;
    public Button okButton;
    public Button cancelButton;
    /**
     * These two values only fill the title text; the request sends coinsAmount, which the caller
     * passes separately.
     */
    public int withdrawCoins;
    public int withdrawRupees;
    public TextView titleView;
    /**
     * Set in onCreate. submitWithdrawal reads the email and user id from it and writes the new
     * balance, so the dialog must have been shown before a withdrawal is submitted.
     */
    public AppDatabase walletStore;
    public int coinsAmount;

    public RedeemDialog(Context context, int themeResId,int coins, int rupees,int coinsAmount) {
        super(context, themeResId);
        withdrawCoins=coins;
        withdrawRupees=rupees;
        this.context = context;
        this.coinsAmount=coinsAmount;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The back key does not close the dialog. Only Cancel or a successful withdrawal dismisses
        // it, and the retry alerts leave it open underneath.
        setCancelable(false);

        setContentView(R.layout.dialog_redeem);

        walletStore = new AppDatabase(context);

        // Runs before any submitWithdrawal, which shows and dismisses Constant.progressDialog.
        Constant.createProgressDialog(context);
        numberField = findViewById(R.id.number);
        okButton = findViewById(R.id.ok);
        cancelButton = findViewById(R.id.cancel);
        titleView = findViewById(R.id.redem_title);
        // Example: coins 1000 and rupees 10 give "The Withdrawl of 1000 Coins for 10 Rupees."
        titleView.setText("The Withdrawl of "+withdrawCoins+" Coins for "+withdrawRupees+" Rupees.");


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the length is checked: "9876543210" is submitted, while nine or eleven
                // characters set an error and keep the dialog open.
                if (numberField.getText().toString().length()==10) {
                    submitWithdrawal();
                }
                else
                {
                    numberField.setError("Plz Enter Correct Paytm Number");
                }
            }
        });
    }
    public void submitWithdrawal()
    {
        // Runs before the request is built; getParams() later reads its parameter names from
        // Constant.responseParams.
        Constant.fetchWithDrawParams();
        // Every reply path (success, an error code, bad JSON or a network failure) dismisses this
        // progress dialog first.
        Constant.progressDialog.show();
        StringRequest apiRequest = new StringRequest(Request.Method.POST, Constant.urls.get(16).toString(), new Response.Listener() {
            @Override
            public void onResponse(Object responseObj) {


                String response = (String) responseObj;
                Constant.progressDialog.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // errorResult[0].errorcode decides the outcome, with 0 meaning success; a
                    // missing key or an empty array throws JSONException and reaches the fallback
                    // alert below.
                    JSONArray errorResults = jsonObject.getJSONArray("errorResult");
                    JSONObject errorResult = errorResults.getJSONObject(0);
                    if (errorResult.getInt("errorcode") == 0) {
                        // walletEntity[0].walletamount is the new balance; the cast below requires
                        // the context to be MainActivity.
                        JSONArray walletEntity = jsonObject.getJSONArray("walletEntity");
                        JSONObject wallet = walletEntity.getJSONObject(0);
                        int walletAmount = wallet.getInt("walletamount");
                        walletStore.updateFinalBalance(walletAmount);
                        ((MainActivity)context).updateCoinsText();
                        w.a(context,"Withdrawl Successfull", Toast.LENGTH_LONG,1);
                        dismiss();
                    } else {

                        // The alert has no negative listener and is not cancelable, so its only
                        // button is Retry, which resubmits the same withdrawal.
                        AlertDialogHandle.AlertBuilder builder = new AlertDialogHandle.AlertBuilder(context);
                        builder.title = context.getResources().getString(R.string.app_name);
                        builder.message = errorResult.getString("errormsg");
                        builder.positiveText = "Retry";
                        builder.style = DialogStyle.POP;
                        builder.cancelable = false;
                        builder.iconRes = R.drawable.ic_warning;
                        builder.iconVisibility = Visibility.Visible;
                        builder.positiveListener = new RedeemRetryCallback(RedeemDialog.this);
                        builder.show();

                    }
                } catch (JSONException e) {
                    Log.e("Error", e.toString());
                    // Same alert as the error-code branch, except that the message is the
                    // exception text and the retry goes through RedeemRetryFallbackCallback.
                    AlertDialogHandle.AlertBuilder builder = new AlertDialogHandle.AlertBuilder(context);
                    builder.title = context.getResources().getString(R.string.app_name);
                    builder.message = e.toString();
                    builder.positiveText = "Retry";
                    builder.style = DialogStyle.POP;
                    builder.cancelable = false;
                    builder.iconRes = R.drawable.ic_warning;
                    builder.iconVisibility = Visibility.Visible;
                    builder.positiveListener = new RedeemRetryFallbackCallback(RedeemDialog.this);
                    builder.show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Constant.progressDialog.dismiss();
                // Network or HTTP failures get the same non-cancelable alert, with the Volley
                // error text and an inline retry.
                AlertDialogHandle.AlertBuilder builder = new AlertDialogHandle.AlertBuilder(context);
                builder.title = context.getResources().getString(R.string.app_name);
                builder.message = error.toString();
                builder.positiveText = "Retry";
                builder.style = DialogStyle.POP;
                builder.cancelable = false;
                builder.iconRes = R.drawable.ic_warning;
                builder.iconVisibility = Visibility.Visible;
                builder.positiveListener = new ActionCallback() {
                    @Override
                    public void execute() {
                        submitWithdrawal();
                    }
                };
                builder.show();

            }


        }

        ) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                try {

                    // The keys come from Constant.responseParams slots 0 to 3. Each value is first
                    // made a string before its bytes are taken: a null becomes "null", and 500
                    // coins becomes "500".
                    params.put(Constant.responseParams.get(0).toString(), w.a((walletStore.getEmailId()+"").getBytes()));
                    params.put(Constant.responseParams.get(1).toString(), w.a((coinsAmount+"").getBytes()));
                    params.put(Constant.responseParams.get(2).toString(), w.a((numberField.getText().toString()+"").getBytes()));
                    params.put(Constant.responseParams.get(3).toString(), w.a((walletStore.getGoogleUserId()+"").getBytes()));


                } catch (Exception e) {
                    // If any step throws, the map is returned holding only the entries added
                    // before the failure.
                    Log.e("error", e.toString());
                }

                return params;
            }
        };

        // Queuing returns at once; Volley delivers the listener callbacks on the main thread,
        // where they can touch views.
        RequestManager.getInstance(context).addToRequestQueue(apiRequest);
    }
}
