/*
 * Shows one RecyclerView that switches between a plan list, fetched by GET from URL index 12, and
 * the user's withdraw records, fetched by POST from URL index 13. onCreateView wires the views and
 * calls loadPlans, so the plan list comes first. Tapping titleView picks the other list from mode,
 * and each load shows Constant.progressDialog, which both response paths dismiss. A successful
 * load stores its JSON array in plansJson or recordsJson and then sets a fresh PlanAdapter or
 * WithdrawAdapter that reads that array as rows are bound. Failures show AlertBuilder dialogs, and
 * a network error's Retry reruns the same load.
 */
package app.help;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.brilerel.spintodailyearn.R;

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

public class WithdrawFragment extends Fragment  {
    /**
     * Shared by both lists; setAdapter swaps which one it shows, while the layout manager set in
     * onCreateView stays.
     */
    public RecyclerView recyclerView;
    /**
     * Set only by a successful loadPlans; PlanAdapter reads it at bind time rather than copying
     * it.
     */
    public JSONArray plansJson;
    /**
     * Set only when loadRecords gets a non-empty result, so an empty reply leaves any earlier
     * records in place.
     */
    public JSONArray recordsJson;
    public PlanAdapter planAdapter;
    public WithdrawAdapter withdrawAdapter;
    /**
     * Created in onCreateView; loadRecords' getParams reads the email and Google id from it when
     * the request is sent.
     */
    public AppDatabase userStore;
    public TextView titleView;
    /**
     * Set in onAttach and again in onCreateView; used for dialogs, ads, the request queue and
     * inflating rows.
     */
    public Context context;
    // 0 while the plan list is shown, 1 while the withdraw records are shown
    public int mode = 0;


    /**
     * Loads the records into WithdrawAdapter. Mode becomes 1 only when the result is non-empty, so
     * after an empty or failed load a title tap calls loadRecords again.
     */
    public void loadRecords() {

        // Called on every attempt, before getParams() reads keys 0 and 1 from Constant.responseParams.
        com.brilerel.spintodailyearn.other.Constant.fetchDailyCheckInParams();
        com.brilerel.spintodailyearn.other.Constant.progressDialog.show();
        // POST to URL index 13, with the user's stored email and Google id as parameters.
        StringRequest webRequest = new StringRequest(Request.Method.POST, com.brilerel.spintodailyearn.other.Constant.urls.get(13).toString(), new RecordsListener() {
            @Override
            public void onResponse(Object responseObj) {
                String response = (String) responseObj;
                // Dismissed before parsing so the progress dialog closes whatever the outcome,
                // including a JSONException.
                com.brilerel.spintodailyearn.other.Constant.progressDialog.dismiss();

                try {
                    JSONObject responseJson = new JSONObject(response);
                    JSONArray errorResultArray = responseJson.getJSONArray("errorResult");
                    JSONObject errorResult = errorResultArray.getJSONObject(0);
                    // Only element 0 of errorResult is read; a missing or empty array throws
                    // JSONException and leads to the Retry dialog.
                    int errorCode = errorResult.getInt("errorcode");
                    if (errorCode == 0) {
                        JSONArray resultJson = responseJson.getJSONArray("result");
                        if (resultJson.length() > 0) {
                            // Assigned before the adapter is created, because the adapter's
                            // getItemCount reads recordsJson.
                            recordsJson = resultJson;
                            mode = 1;
                            // The title names what the next tap loads, not what is shown. This
                            // list shows records, and a tap returns to loadPlans.
                            titleView.setText("Plans");
                            withdrawAdapter = new WithdrawAdapter();
                            recyclerView.setAdapter(withdrawAdapter);
                            // An interstitial is requested on each successful switch to records,
                            // and likewise on each plan load.
                            AdManager.showInterstitial(context);
                        } else {
                            AlertBuilder alertBuilder = new AlertBuilder(context);
                            alertBuilder.title = getResources().getString(R.string.app_name);
                            alertBuilder.message = "No History Found";
                            alertBuilder.positiveText = "Ok";
                            alertBuilder.style = DialogStyle.POP;
                            alertBuilder.cancelable = false;
                            alertBuilder.iconVisibility = Visibility.Visible;
                            alertBuilder.iconRes = R.drawable.ic_warning;
                            // EmptyCallback does nothing, so Ok only leaves the current list in
                            // place.
                            alertBuilder.positiveListener = new EmptyCallback(WithdrawFragment.this);
                            alertBuilder.show();
                        }
                    } else {
                        AlertBuilder alertBuilder = new AlertBuilder(context);
                        alertBuilder.title = getResources().getString(R.string.app_name);
                        alertBuilder.message = errorResult.getString("errormsg");
                        alertBuilder.positiveText = "Ok";
                        alertBuilder.style = DialogStyle.POP;
                        alertBuilder.cancelable = false;
                        alertBuilder.iconVisibility = Visibility.Visible;
                        alertBuilder.iconRes = R.drawable.ic_warning;
                        // Nonzero code shows the server's errormsg; here this is the
                        // RecordsListener, not the fragment, and its owner field leads back to the
                        // fragment.
                        alertBuilder.positiveListener = new NoOpDialogCallback(this);
                        alertBuilder.show();
                    }

                } catch (JSONException e) {
                    Log.e("error",e.toString());
                    AlertBuilder alertBuilder = new AlertBuilder(context);
                    alertBuilder.title = getResources().getString(R.string.app_name);
                    alertBuilder.message = e.toString();
                    alertBuilder.positiveText = "Retry";
                    alertBuilder.style = DialogStyle.POP;
                    alertBuilder.cancelable = false;
                    alertBuilder.iconVisibility = Visibility.Visible;
                    alertBuilder.iconRes = R.drawable.ic_warning;
                    // Given the RecordsListener as well; the exception text itself is the message
                    // shown.
                    alertBuilder.positiveListener = new ReloadCallback(this);
                    alertBuilder.show();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                com.brilerel.spintodailyearn.other.Constant.progressDialog.dismiss();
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
                        // Retry re-runs loadRecords, which calls fetchDailyCheckInParams again.
                        loadRecords();
                    }
                };
                alertBuilder.show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                try {
                    // The ""+ makes a null email or Google id into the text "null" instead of
                    // throwing; each value then goes through w.a as bytes. Any exception is logged
                    // and the map is sent with what was added so far.
                    params.put(com.brilerel.spintodailyearn.other.Constant.responseParams.get(0).toString(), w.a((""+userStore.getEmailId()).getBytes()));
                    params.put(com.brilerel.spintodailyearn.other.Constant.responseParams.get(1).toString(), w.a((""+userStore.getGoogleUserId()).getBytes()));
                }catch (Exception e){
                    Log.e("error", e.toString());
                }

                return params;
            }
        };
        // Queued on the queue from RequestManager.getInstance; loadRecords returns at once and the
        // listeners run later.
        RequestManager.getInstance(context).addToRequestQueue(webRequest);
    }


    /**
     * Loads the list bound to PlanAdapter. Mode is reset to 0 before the request, so a tap
     * during or after a failed load calls loadRecords.
     */
    public void loadPlans() {
        mode = 0;
        com.brilerel.spintodailyearn.other.Constant.progressDialog.show();
        // GET from URL index 12, with no parameter map. Unlike loadRecords, the response is
        // not checked for "errorResult".
        StringRequest webRequest = new StringRequest(Request.Method.GET, com.brilerel.spintodailyearn.other.Constant.urls.get(12).toString(), new Response.Listener() {
            @Override
            public void onResponse(Object responseObj) {
                String response = (String) responseObj;
                // Dismissed before parsing, so the dialog closes for both the success and the
                // JSONException path.
                com.brilerel.spintodailyearn.other.Constant.progressDialog.dismiss();

                try {
                    JSONObject responseJson = new JSONObject(response);
                    // Only "result" is required. If it is missing, JSONException leads to a Retry
                    // dialog that calls loadPlans again.
                    plansJson = responseJson.getJSONArray("result");
                    // Set only on success; after a failed loadPlans the title and list keep what
                    // they showed before.
                    titleView.setText("History");
                    // Created only after plansJson is set, so getItemCount never runs against an
                    // unset array.
                    planAdapter = new PlanAdapter();
                    recyclerView.setAdapter(planAdapter);
                    // Requested on each successful plan load, including the first one from
                    // onCreateView.
                    AdManager.showInterstitial(context);
                } catch (JSONException e) {
                    Log.e("error",e.toString());
                    AlertBuilder alertBuilder = new AlertBuilder(context);
                    alertBuilder.title = getResources().getString(R.string.app_name);
                    alertBuilder.message = e.toString();
                    alertBuilder.positiveText = "Retry";
                    alertBuilder.style = DialogStyle.POP;
                    alertBuilder.cancelable = false;
                    alertBuilder.iconVisibility = Visibility.Visible;
                    alertBuilder.iconRes = R.drawable.ic_warning;
                    // The Retry for a parse failure goes to PlansReloadCallback built with this
                    // fragment; the network-error path below calls loadPlans directly.
                    alertBuilder.positiveListener = new PlansReloadCallback(WithdrawFragment.this);
                    alertBuilder.show();
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                com.brilerel.spintodailyearn.other.Constant.progressDialog.dismiss();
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
                        loadPlans();
                    }
                };
                alertBuilder.show();
            }
        });
        // Same queue as loadRecords; no parameters are sent because this listener-only
        // StringRequest does not override getParams.
        RequestManager.getInstance(context).addToRequestQueue(webRequest);
    }
    /**
     * Success listener type for loadRecords; owner lets objects built from the listener, such as
     * the dialog callbacks, reach this fragment.
     */
    public abstract class RecordsListener implements Response.Listener {
        public final WithdrawFragment owner = WithdrawFragment.this;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Replaces the onAttach value with getContext(); both refer to the host the fragment is
        // attached to.
        context = getContext();
        View root = inflater.inflate(R.layout.frag_withdraw, container, false);
        userStore = new AppDatabase(context);
        titleView = root.findViewById(R.id.history);
        recyclerView =  root.findViewById(R.id.plan_recycle);
        // Set once here; the adapter swaps in loadPlans and loadRecords reuse this layout manager.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        LinearLayout layout = root.findViewById(R.id.withdraw_adll);
        AdManager.showBanner(layout, context);

        // No guard against a second tap while a load is running, so two requests can be in flight
        // and the last reply to arrive sets the list.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Mode 0 means the PlanAdapter list is showing, so a tap fetches the other
                // list.
                if (mode == 0) {
                    loadRecords();

                } else {
                    loadPlans();
                }
            }
        });

        // The first list is always the plans, with mode 0, so the first title tap asks for
        // records.
        loadPlans();



        return root;

    }

    /**
     * Binds plan rows from plansJson. Each row shows coins and an amount, plus a button for that
     * position.
     */
    public class PlanAdapter extends RecyclerView.Adapter {
        /**
         * PlanClickListener receives this adapter and a row position; owner exposes the enclosing
         * fragment to it.
         */
        public final WithdrawFragment owner = WithdrawFragment.this;


        public class PlanViewHolder extends RecyclerView.ViewHolder {

            public TextView amountView;
            public TextView pointView;
            public Button getButton;

            public PlanViewHolder(View itemView){
                super(itemView);

                pointView = itemView.findViewById(R.id.txt_point);
                amountView = itemView.findViewById(R.id.txt_amount);
                getButton = itemView.findViewById(R.id.btn_get);

            }
        }
        @Override
        public PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //inflating recycler item view
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.withdraw_item, parent, false);
            return new PlanViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            PlanViewHolder itemHolder = (PlanViewHolder) holder;

            try {
                // position indexes plansJson directly, e.g. row 2 reads plansJson[2]; plancoin 500
                // and rupess 10 show as "500 " and "10 / - ".
                JSONObject planData = plansJson.getJSONObject(position);
                itemHolder.pointView.setText(planData.getInt("plancoin")+" ");
                itemHolder.amountView.setText(planData.getInt("rupess")+" / - ");

                // Each bind attaches a new listener carrying the position at bind time, replacing
                // the one left by a recycled row.
                itemHolder.getButton.setOnClickListener(new PlanClickListener(this, position));

            }catch (JSONException e){

            }

        }

        @Override
        public int getItemCount() {
            // Reads plansJson live; the adapter is created only after plansJson is assigned in
            // loadPlans.
            return plansJson.length();
        }
    }

    /**
     * Binds records from recordsJson, reading the amount from each record's nested
     * "planTableEntity".
     */
    public class WithdrawAdapter extends RecyclerView.Adapter {


        public class WithdrawViewHolder extends RecyclerView.ViewHolder {

            public TextView amountView;
            public TextView statusView;
            public TextView messageView;
            public TextView phoneView;
            public TextView dateView;

            public WithdrawViewHolder(View itemView){
                super(itemView);

                dateView = itemView.findViewById(R.id.date);
                amountView = itemView.findViewById(R.id.amount);
                phoneView = itemView.findViewById(R.id.phone);
                statusView = itemView.findViewById(R.id.status);
                messageView = itemView.findViewById(R.id.message);

            }
        }
        @Override
        public WithdrawViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //inflating recycler item view
            LayoutInflater inflater = LayoutInflater.from(context);
            // Rows use pay_item, a layout separate from the plan rows' withdraw_item.
            View view = inflater.inflate(R.layout.pay_item, parent, false);
            return new WithdrawViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            WithdrawViewHolder itemHolder = (WithdrawViewHolder) holder;

            try {
                // position indexes recordsJson directly; a record with
                // {"planTableEntity":{"rupess":10}} shows its amount as "10 /- ".
                JSONObject withdrawData = recordsJson.getJSONObject(position);
                itemHolder.phoneView.setText(withdrawData.getString("mobilenumber"));
                itemHolder.dateView.setText(withdrawData.getString("withdrawDate"));
                // The amount comes from the nested plan object, so a record without
                // planTableEntity stops here and leaves status and message unset.
                JSONObject planData = withdrawData.getJSONObject("planTableEntity");
                itemHolder.amountView.setText(planData.getInt("rupess") + " /- ");
                itemHolder.statusView.setText(withdrawData.getString("withdrawstatus"));
                itemHolder.messageView.setText(withdrawData.getString("withdrawmessage"));


            }catch (JSONException e){

            }

        }

        @Override
        public int getItemCount() {
            // Reads recordsJson live; loadRecords assigns it before creating this adapter, and
            // only when it is non-empty.
            return recordsJson.length();
        }
    }
}
