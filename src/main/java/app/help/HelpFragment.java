/*
 * Drives a help screen where the user types a query, submits it to a server, or loads their past
 * queries into a list. Click listeners wired in onCreateView call submitQuery, loadHistory or
 * showSupportTab. Both network methods show a shared progress dialog and queue a POST through
 * RequestManager. In the callbacks they dismiss the dialog and parse a JSON reply whose
 * errorResult[0].errorcode decides between success handling and an alert. The fetched historyArray
 * is state shared with QueryAdapter, which reads it by position.
 */
package app.help;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import a.b.i.a.w;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import app.data.AdManager;
import app.data.AppDatabase;
import app.data.RequestManager;
import app.ui.ActionCallback;
import app.ui.AlertDialogHandle;
import app.ui.DialogStyle;
import app.ui.Visibility;

import com.brilerel.spintodailyearn.R;
import com.brilerel.spintodailyearn.other.Constant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpFragment extends Fragment {

    //TODO => Declaration of Components & Variables
    public EditText queryInput;
    /**
     * The history and support buttons act as tabs: the selected one gets curved_shape and the
     * other gets curved_shape2, and loadHistory and showSupportTab swap these backgrounds.
     */
    public TextView submitButton, clearButton, historyButton, supportButton;
    public RecyclerView queryRecycler;
    /**
     * Created in onCreateView; both getParams methods read the stored email and Google user id
     * from it when Volley sends a request.
     */
    public AppDatabase database;
    public QueryAdapter adapter;
    public LinearLayout emptyLayout;
    /**
     * Set first in onAttach and reassigned from getContext() in onCreateView; it is used for
     * dialogs, the layout manager, row inflation and the request queue.
     */
    public Context context;
    /**
     * Null until a history reply with errorcode 0 arrives; it then holds the result array that
     * QueryAdapter indexes by position, and each later successful reply replaces it.
     */
    public JSONArray historyArray;

    //TODO => Methods Related to HelpFragment

    public void loadHistory() {

        // Runs before Constant.urls and Constant.responseParams are read for this request.
        Constant.fetchHelpParams();
        // Each path through the two callbacks below dismisses this dialog, so it stays up until
        // the server answers or Volley reports an error.
        Constant.progressDialog.show();

        // POSTs to the URL at index 3 of Constant.urls; the body comes from getParams below, which
        // Volley calls when it sends the request.
        StringRequest historyRequest = new StringRequest(Request.Method.POST, Constant.urls.get(3).toString(), new HistoryListener() {
            @Override
            public void onResponse(Object responseObj) {

                // The listener receives the body as an Object, so it is cast back to the String
                // that StringRequest delivers.
                String response = (String) responseObj;
                Constant.progressDialog.dismiss();

                try {

                    JSONObject jsonObject = new JSONObject(response);
                    // A reply must carry an errorResult array whose first object holds errorcode;
                    // if either is missing, getJSONArray or getJSONObject throws and the catch
                    // shows the parse message.
                    JSONArray errorArray = jsonObject.getJSONArray("errorResult");
                    JSONObject errorResult = errorArray.getJSONObject(0);

                    // An errorcode of 0 means success; any other value, for example 1, shows the
                    // server's errormsg instead.
                    if (errorResult.getInt("errorcode") == 0) {

                        // Stored on the fragment before the length check, so an empty result also
                        // replaces any earlier history the adapter could read.
                        historyArray = jsonObject.getJSONArray("result");

                        // With entries, the list replaces the empty layout and the history button
                        // takes the selected background; with none, only a dialog appears and the
                        // current tab stays as it was.
                        if (historyArray.length() > 0) {

                            emptyLayout.setVisibility(View.GONE);
                            queryRecycler.setVisibility(View.VISIBLE);

                            supportButton.setBackgroundResource(R.drawable.curved_shape2);
                            historyButton.setBackgroundResource(R.drawable.curved_shape);

                            //TODO => Set Data Adapter
                            adapter = new QueryAdapter();

                            // A new adapter and layout manager are attached on every successful
                            // non-empty load, so the list redraws from the latest historyArray.
                            queryRecycler.setLayoutManager(new LinearLayoutManager(context));
                            queryRecycler.setAdapter(adapter);


                        } else {

                            // Ok on this dialog runs EmptyHistoryListener, whose execute body is
                            // empty, so the fragment's views stay as they are.
                            AlertDialogHandle.AlertBuilder builder = new AlertDialogHandle.AlertBuilder(context);
                            builder.title = getResources().getString(R.string.app_name);
                            builder.message = "No History Found";
                            builder.positiveText = "Ok";
                            builder.style = DialogStyle.POP;
                            builder.cancelable = false;
                            builder.iconVisibility = Visibility.Visible;
                            builder.iconRes = R.drawable.ic_warning;
                            builder.positiveListener = new EmptyHistoryListener(HelpFragment.this);
                            builder.show();

                        }

                    } else {
                        //TODO => Error in Fetching History
                        AlertDialogHandle.AlertBuilder builder = new AlertDialogHandle.AlertBuilder(context);
                        builder.title = getResources().getString(R.string.app_name);
                        // Shows the server's errormsg text; if that key is missing, getString
                        // throws and the catch below shows the exception text instead.
                        builder.message = errorResult.getString("errormsg");
                        builder.positiveText = "Ok";
                        builder.style = DialogStyle.POP;
                        builder.cancelable = false;
                        builder.iconVisibility = Visibility.Visible;
                        builder.iconRes = R.drawable.ic_warning;
                        // Here this is the anonymous response listener, not the fragment, because
                        // the call sits inside that anonymous class.
                        builder.positiveListener = new IgnoreCallback(this);
                        builder.show();
                    }


                } catch (JSONException e) {

                    //TODO => Received JSON Exception
                    Log.e("error", e.toString());
                    Constant.progressDialog.dismiss();

                    AlertDialogHandle.AlertBuilder builder = new AlertDialogHandle.AlertBuilder(context);
                    builder.title = getResources().getString(R.string.app_name);
                    // The alert text is the exception's toString, so the user sees the raw parse
                    // message.
                    builder.message = e.toString();
                    builder.positiveText = "Ok";
                    builder.style = DialogStyle.POP;
                    builder.cancelable = false;
                    builder.iconVisibility = Visibility.Visible;
                    builder.iconRes = R.drawable.ic_warning;
                    builder.positiveListener = new IgnoreCallbackAlt(this);
                    builder.show();


                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Volley calls this on network failures, timeouts or error HTTP statuses; the
                // callback logs the error, dismisses the dialog and shows the error text.
                Log.e("Error", error.toString());

                Constant.progressDialog.dismiss();
                AlertDialogHandle.AlertBuilder builder = new AlertDialogHandle.AlertBuilder(context);
                builder.title = getResources().getString(R.string.app_name);
                builder.message = error.toString();
                builder.positiveText = "Ok";
                builder.style = DialogStyle.POP;
                builder.cancelable = false;
                builder.iconVisibility = Visibility.Visible;
                builder.iconRes = R.drawable.ic_warning;
                // An inline callback with an empty body, so Ok triggers no further action from
                // this fragment.
                builder.positiveListener = new ActionCallback() {
                    @Override
                    public void execute() {

                    }
                };
                builder.show();

            }
        }) {

            @Override
            public Map<String, String> getParams() {

                // Each value is the byte form of a stored string passed through w.a, under the
                // keys at indexes 0 and 1 of Constant.responseParams.
                Map<String, String> params = new HashMap<>();

                try {

                    params.put(Constant.responseParams.get(0).toString(), w.a(database.getEmailId().getBytes()));
                    params.put(Constant.responseParams.get(1).toString(), w.a(database.getGoogleUserId().getBytes()));

                } catch (Exception e) {

                    // If reading the database or encoding throws, the error is only logged and the
                    // map goes out with whichever entries were put before it, possibly none.
                    Log.e("error", e.toString());
                }

                return params;
            }

        };

        // Queues the request on RequestManager's shared queue; sending and both callbacks happen
        // later, after loadHistory has returned.
        RequestManager.getInstance(context).addToRequestQueue(historyRequest);

    }

    /**
     * Sends msg as a new query to the URL at index 4 of Constant.urls, following the same steps as
     * loadHistory: show the dialog, queue the request, then parse errorResult.
     */
    public void submitQuery(final String msg) {

        Constant.fetchHelpParams();
        Constant.progressDialog.show();

        StringRequest queryRequest = new StringRequest(Request.Method.POST, Constant.urls.get(4).toString(), new Response.Listener() {
            @Override
            public void onResponse(Object responseObj) {

                String response = (String) responseObj;
                // Dismissed before parsing, so the JSON catch below has no dismiss of its own.
                Constant.progressDialog.dismiss();

                try {

                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray errorArray = jsonObject.getJSONArray("errorResult");
                    JSONObject errorResult = errorArray.getJSONObject(0);

                    // An errorcode of 0 confirms the query, and Ok then runs ClearTextListener,
                    // which empties queryInput.
                    if (errorResult.getInt("errorcode") == 0) {

                        AlertDialogHandle.AlertBuilder builder = new AlertDialogHandle.AlertBuilder(context);
                        builder.title = getResources().getString(R.string.app_name);
                        builder.message = "Query Successfully Submitted";
                        builder.positiveText = "Ok";
                        builder.style = DialogStyle.POP;
                        builder.cancelable = false;
                        builder.iconVisibility = Visibility.Visible;
                        builder.iconRes = R.drawable.ic_warning;
                        builder.positiveListener = new ClearTextListener(HelpFragment.this);
                        builder.show();


                    } else {
                        //TODO => Error in Query Submission
                        AlertDialogHandle.AlertBuilder builder = new AlertDialogHandle.AlertBuilder(context);
                        builder.title = getResources().getString(R.string.app_name);
                        builder.message = errorResult.getString("errormsg");
                        builder.positiveText = "Ok";
                        builder.style = DialogStyle.POP;
                        builder.cancelable = false;
                        builder.iconVisibility = Visibility.Visible;
                        builder.iconRes = R.drawable.ic_warning;
                        // SubmitErrorListener's execute is empty, so the typed query stays in the
                        // field after the server rejects it.
                        builder.positiveListener = new SubmitErrorListener(HelpFragment.this);
                        builder.show();
                    }


                } catch (JSONException e) {
                    //TODO => JSON Exception Received
                    Log.e("error", e.toString());
                    AlertDialogHandle.AlertBuilder builder = new AlertDialogHandle.AlertBuilder(context);
                    builder.title = getResources().getString(R.string.app_name);
                    builder.message = e.toString();
                    builder.positiveText = "Ok";
                    builder.style = DialogStyle.POP;
                    builder.cancelable = false;
                    builder.iconVisibility = Visibility.Visible;
                    builder.iconRes = R.drawable.ic_warning;
                    // On a malformed reply the query also stays in the field, since
                    // SubmitParseErrorListener does nothing on Ok.
                    builder.positiveListener = new SubmitParseErrorListener(HelpFragment.this);
                    builder.show();


                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e("Error", error.toString());
                Constant.progressDialog.dismiss();
                AlertDialogHandle.AlertBuilder builder = new AlertDialogHandle.AlertBuilder(context);
                builder.title = getResources().getString(R.string.app_name);
                builder.message = error.toString();
                builder.positiveText = "Ok";
                builder.style = DialogStyle.POP;
                builder.cancelable = false;
                builder.iconVisibility = Visibility.Visible;
                builder.iconRes = R.drawable.ic_warning;
                builder.positiveListener = new ActionCallback() {
                    @Override
                    public void execute() {

                    }
                };
                builder.show();

            }
        }) {

            @Override
            public Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();

                try {

                    // Same two identity values as loadHistory; a throw on any of the three puts
                    // skips the later ones, so a throw on the email leaves the map empty.
                    params.put(Constant.responseParams.get(0).toString(), w.a(database.getEmailId().getBytes()));
                    params.put(Constant.responseParams.get(1).toString(), w.a(database.getGoogleUserId().getBytes()));
                    // msg is final so this anonymous request can still read it when Volley later
                    // calls getParams; it goes under the key at index 2 of
                    // Constant.responseParams.
                    params.put(Constant.responseParams.get(2).toString(), w.a(msg.getBytes()));

                } catch (Exception e) {

                    Log.e("error", e.toString());
                }

                return params;
            }

        };

        // Returns at once; the success dialog or error alert appears later from the callbacks.
        RequestManager.getInstance(context).addToRequestQueue(queryRequest);

    }

    /**
     * Hides the history list, shows emptyLayout and marks the support button as selected, then
     * calls AdManager.showInterstitial. Every switch to this tab makes that call, including the
     * first one from onCreateView.
     */
    public void showSupportTab() {

        queryRecycler.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        supportButton.setBackgroundResource(R.drawable.curved_shape);
        historyButton.setBackgroundResource(R.drawable.curved_shape2);

        AdManager.showInterstitial(context);



    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Overwrites the context stored in onAttach with the fragment's current host context.
        context = getContext();
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.frag_help, container, false);

        //TODO => Initialize Components
        queryInput = view.findViewById(R.id.edit_help);
        submitButton = view.findViewById(R.id.submit);
        clearButton = view.findViewById(R.id.clear);
        historyButton = view.findViewById(R.id.query_history);
        supportButton = view.findViewById(R.id.query_support);
        queryRecycler = view.findViewById(R.id.query_recycle);
        emptyLayout = view.findViewById(R.id.help_ll);


        //TODO => Initialize Variables
        // This runs before any click listener is attached, so requests started from the buttons
        // always come after it.
        Constant.createProgressDialog(context);
        // Must be set before any click handler can fire, since getParams in both requests reads
        // from it.
        database = new AppDatabase(context);


        LinearLayout bannerLayout = view.findViewById(R.id.help_adll);
        // A banner is requested into help_adll each time the view is created.
        AdManager.showBanner(bannerLayout,context);

        // The screen starts on the support tab, which also triggers the interstitial call inside
        // showSupportTab.
        showSupportTab();

        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //TODO => Clear Input EditText
                queryInput.setText("");
            }
        });

        // Only non-empty text is submitted; length counts spaces, so an input of two spaces has
        // length 2 and is sent, while an empty field gets an inline error instead.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //TODO => Validate Query
                if (queryInput.getText().toString().length() > 0) {
                    //TODO => Submit Query
                    submitQuery(queryInput.getText().toString());
                } else {
                    queryInput.setError("Plz Enter Your Query !");
                }
            }
        });

        supportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //TODO => Show Support Tab
                showSupportTab();

            }
        });

        // The tab backgrounds change only inside loadHistory's success path, so this click changes
        // nothing visible until a non-empty reply arrives.
        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //TODO => Show History Tab
                loadHistory();
            }
        });

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the context available as soon as the fragment is attached, before onCreateView
        // runs.
        this.context = context;

    }


    //TODO => Data Adapter
    public class QueryAdapter extends RecyclerView.Adapter {


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each row inflates query_item with the fragment's context, and the holder looks up
            // its four text views once at creation.
            return new QueryHolder(LayoutInflater.from(context).inflate(R.layout.query_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            //TODO => Bind Data Values

            final QueryHolder queryHolder = (QueryHolder) holder;

            try {

                // The position maps straight to the JSON array index; with three history entries,
                // positions 0 to 2 read objects 0 to 2.
                JSONObject query = historyArray.getJSONObject(position);

                // queryId is read as an int and prefixed with an empty string to get text, so 42
                // becomes "42".
                queryHolder.idText.setText("" + query.getInt("queryId"));
                queryHolder.statusText.setText(query.getString("status"));
                queryHolder.queryText.setText(query.getString("msg"));
                queryHolder.dateText.setText(query.getString("requestdate"));


            } catch (JSONException e) {
                // A missing or wrongly typed key stops binding at that field; earlier fields keep
                // their new text, and later ones keep whatever the recycled holder showed before.
                Log.e("Error", e.toString());
            }


        }

        @Override
        public int getItemCount() {
            // Reads historyArray directly; it is non-null here because the adapter is created only
            // after a successful reply has assigned it.
            return historyArray.length();
        }

        public class QueryHolder extends RecyclerView.ViewHolder {

            /**
             * Found once per holder, so binding a recycled row does not search its layout again.
             */
            public TextView queryText, statusText, idText, dateText;

            public QueryHolder(View itemView) {
                super(itemView);

                queryText = itemView.findViewById(R.id.qquery);
                statusText = itemView.findViewById(R.id.qstatus);
                idText = itemView.findViewById(R.id.query_id);
                dateText = itemView.findViewById(R.id.qdate);

            }
        }
    }
}
