/*
 * Lets the user type a code and submit it by POST, then applies the server's answer locally. A
 * button tap rejects an empty code or the user's own stored referral code, and otherwise calls
 * submitCode. submitCode shows the shared Constant.progressDialog and queues the request, and
 * every response path dismisses it and shows an AlertBuilder dialog. On errorcode 0 the wallet
 * amount and returned referral code are written to AppDatabase and MainActivity's coin text is
 * refreshed. context, database and codeInput are set in onAttach and onCreateView, so submitCode
 * needs the view to exist first.
 */
package app.help;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.brilerel.spintodailyearn.R;
import com.brilerel.spintodailyearn.activity.MainActivity;
import com.brilerel.spintodailyearn.other.Constant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.data.AdManager;
import app.data.AppDatabase;
import app.data.RequestManager;
import app.ui.ActionCallback;
import app.ui.AlertDialogHandle.AlertBuilder;
import app.ui.DialogStyle;
import app.ui.Visibility;
import a.b.i.a.w;

public class VerifyFragment extends Fragment  {
    public Button submitButton;
    /**
     * Read twice: once by the click check, and again in getParams when the request body is built.
     */
    public EditText codeInput;
    /**
     * Created in onCreateView; submitCode reads the user id and Google id from it and writes the
     * balance and referral code back.
     */
    public AppDatabase database;
    /**
     * Set in onAttach and again in onCreateView; it is cast to MainActivity in two places, so the
     * host must be a MainActivity or a ClassCastException follows.
     */
    public Context context;



    public void submitCode(){
        // Called before the request is built; getParams reads keys 0 to 2 of
        // Constant.responseParams only later, when Volley builds the body.
        Constant.fetchVerifyParams();
        Constant.progressDialog.show();

        // POST to URL index 11; the first listener gets the response text and the second
        // gets the error.
        StringRequest verifyRequest = new StringRequest(Request.Method.POST, Constant.urls.get(11).toString(), new Response.Listener() {
            @Override
            public void onResponse(Object responseObj) {
                String response = (String) responseObj;
                try {
                    // Dismissed before parsing so every outcome, including a parse failure, closes
                    // the progress dialog; the catch dismisses it again.
                    Constant.progressDialog.dismiss();

                    JSONObject json = new JSONObject(response);
                    JSONArray errorArray = json.getJSONArray("errorResult");
                    // Only element 0 of errorResult is read; a missing or empty array throws
                    // JSONException and leads to the Retry dialog.
                    JSONObject errorResult = errorArray.getJSONObject(0);
                    int errorCode = errorResult.getInt("errorcode");
                    if (errorCode == 0) {
                        JSONArray resultArray = json.getJSONArray("result");
                        JSONObject result = resultArray.optJSONObject(0);
                        JSONArray walletArray = json.getJSONArray("walletEntity");
                        JSONObject wallet = walletArray.getJSONObject(0);
                        // walletamount must be an int or a numeric string; for example 150 or
                        // "150" both reach updateFinalBalance as 150.
                        database.updateFinalBalance(wallet.getInt("walletamount"));
                        String referralCode = result.getString("refrralcode");
                        // Opened first because the next line uses database.db directly.
                        database.ensureOpen();
                        database.db.execSQL("UPDATE user SET refrralcode=?", new Object[]{referralCode});
                        ((MainActivity)context).updateCoinsText();

                        AlertBuilder alertBuilder = new AlertBuilder(context);
                        alertBuilder.title = getResources().getString(R.string.app_name);
                        alertBuilder.message = "You have Successfully Verified";
                        alertBuilder.positiveText = "Ok";
                        alertBuilder.style = DialogStyle.POP;
                        alertBuilder.cancelable = false;
                        alertBuilder.iconVisibility = Visibility.Visible;
                        alertBuilder.iconRes = R.drawable.ic_warning;
                        alertBuilder.positiveListener = new VerifyBackPressCallback(VerifyFragment.this);
                        alertBuilder.show();

                    } else {
                        AlertBuilder alertBuilder = new AlertBuilder(context);
                        alertBuilder.title = getResources().getString(R.string.app_name);
                        // For a nonzero code the server's own errormsg text is shown, and the Ok
                        // action, NoOpCallback, does nothing.
                        alertBuilder.message = errorResult.getString("errormsg");
                        alertBuilder.positiveText = "Ok";
                        alertBuilder.style = DialogStyle.POP;
                        alertBuilder.cancelable = false;
                        alertBuilder.iconVisibility = Visibility.Visible;
                        alertBuilder.iconRes = R.drawable.ic_warning;
                        alertBuilder.positiveListener = new NoOpCallback(VerifyFragment.this);
                        alertBuilder.show();
                    }

                } catch (JSONException e) {
                    Log.e("error",e.toString());
                    Constant.progressDialog.dismiss();
                    AlertBuilder alertBuilder = new AlertBuilder(context);
                    alertBuilder.title = getResources().getString(R.string.app_name);
                    // The exception text itself becomes the message, and Retry is handed to
                    // VerifyRetryCallback built with this fragment.
                    alertBuilder.message = e.toString();
                    alertBuilder.positiveText = "Retry";
                    alertBuilder.style = DialogStyle.POP;
                    alertBuilder.cancelable = false;
                    alertBuilder.iconVisibility = Visibility.Visible;
                    alertBuilder.iconRes = R.drawable.ic_warning;
                    alertBuilder.positiveListener = new VerifyRetryCallback(VerifyFragment.this);
                    alertBuilder.show();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                Constant.progressDialog.dismiss();
                AlertBuilder alertBuilder = new AlertBuilder(context);
                alertBuilder.title = getResources().getString(R.string.app_name);
                alertBuilder.message = error.toString();
                alertBuilder.positiveText = "Retry";
                alertBuilder.style = DialogStyle.POP;
                alertBuilder.cancelable = false;
                alertBuilder.iconVisibility = Visibility.Visible;
                alertBuilder.iconRes = R.drawable.ic_warning;
                alertBuilder.positiveListener = new ActionCallback() {
                    @Override
                    public void execute() {
                        // Retry runs the whole of submitCode again, so fetchVerifyParams runs
                        // again and the current text of codeInput is sent.
                        submitCode();
                    }
                };
                alertBuilder.show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                try {
                    // getParams runs when Volley builds the body, so it sends the codeInput text
                    // at that moment; each value goes through w.a as bytes, and the user id is
                    // made text first, e.g. 42 becomes "42".
                    params.put(Constant.responseParams.get(0).toString(), w.a(codeInput.getText().toString().getBytes()));
                    params.put(Constant.responseParams.get(1).toString(), w.a((""+database.getUserId()).getBytes()));
                    params.put(Constant.responseParams.get(2).toString(), w.a(database.getGoogleUserId().getBytes()));
                }catch (Exception e){
                    // Any exception stops the filling; the map goes out with the entries added so
                    // far, e.g. two entries if getGoogleUserId returns null and getBytes throws.
                    Log.e("error", e.toString());
                }

                return params;
            }
        };
        // The request goes to the queue from RequestManager.getInstance; submitCode returns at
        // once and the listeners run later.
        RequestManager.getInstance(context).addToRequestQueue(verifyRequest);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Replaces the value set in onAttach with getContext(); both refer to the host the
        // fragment is attached to.
        context = getContext();
        View root = inflater.inflate(R.layout.frag_verify, container, false);

        codeInput = root.findViewById(R.id.verify_code);
        submitButton =  root.findViewById(R.id.verify_btn);
        // A new AppDatabase on each view creation; both the click check and submitCode depend on
        // this field being set.
        database = new AppDatabase(context);

        LinearLayout bannerLayout = root.findViewById(R.id.verify_adll);
        AdManager.showBanner(bannerLayout, context);

        // An interstitial is requested each time the view is created, in addition to the banner.
        AdManager.showInterstitial(context);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Only an exactly empty field is rejected here; a field of spaces passes on to the
                // next checks.
                if(codeInput.getText().toString().equalsIgnoreCase("")){
                    w.a(context, "Plz Enter Code", Toast.LENGTH_SHORT, 2);
                } else if(codeInput.getText().toString().equalsIgnoreCase(database.getReferralCode())){
                    AlertBuilder alertBuilder = new AlertBuilder(context);
                    alertBuilder.title = getResources().getString(R.string.app_name);
                    alertBuilder.message = "You cant Enter Your Own Referral Code";
                    alertBuilder.positiveText = "Ok";
                    alertBuilder.style = DialogStyle.POP;
                    alertBuilder.cancelable = false;
                    alertBuilder.iconVisibility = Visibility.Visible;
                    alertBuilder.iconRes = R.drawable.ic_warning;
                    // Ok on this dialog leaves the screen through MainActivity's back handling
                    // rather than keeping the user here for another try.
                    alertBuilder.positiveListener = new ActionCallback() {
                        @Override
                        public void execute() {
                            ((MainActivity)context).onBackPressed();
                        }
                    };
                    alertBuilder.show();
                } else {
                    submitCode();
                }
            }
        });

        return root;

    }

}
