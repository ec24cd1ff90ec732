/*
 * Loads the user's network from the server and shows it as a two-column grid of email addresses,
 * or an empty-state image when the list is empty. onCreateView looks up the views, requests ads,
 * creates the shared progress dialog and the database, then calls loadNetworks. loadNetworks posts
 * a Volley request built from values stored in the database. The success listener stores the
 * returned array in networkList and attaches a NetworkAdapter that reads that field. Parse and
 * network failures show a non-cancelable dialog; on a network error, Retry calls loadNetworks
 * again.
 */
package app.help;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.AdManager;
import app.data.AppDatabase;
import app.data.RequestManager;
import app.ui.ActionCallback;
import app.ui.AlertDialogHandle;
import app.ui.DialogStyle;
import app.ui.Visibility;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;

import com.brilerel.spintodailyearn.R;
import com.brilerel.spintodailyearn.other.Constant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.support.v4.app.Fragment;
import a.b.i.a.w;

public class NetworkFragment extends Fragment
{
    /**
     * Set in onAttach and again in onCreateView; used for the dialogs, for inflating rows and for
     * the request queue.
     */
    public Context context;
    /**
     * Holds the "result" array from the last successful response. NetworkAdapter reads this field
     * on every count and bind, so it must be set before an adapter is attached.
     */
    public JSONArray networkList;
    public RecyclerView recyclerView;
    public NetworkAdapter networkAdapter;
    /**
     * Created in onCreateView before loadNetworks, because getParams reads the referral code and
     * Google user id from it when the request is sent.
     */
    public AppDatabase database;
    public ImageView emptyView;

    public NetworkFragment()
    {
    }

    /*retrieve the user's network list*/
    public void loadNetworks()
    {
        // Runs first, before the URL at index 9 and the parameter keys are read from Constant.
        Constant.fetchNetworkParams();
        // The dialog must already exist, and onCreateView creates it before calling this method.
        // The success, parse-failure and network-error paths all dismiss it.
        Constant.progressDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, Constant.urls.get(9).toString(),
                new NetworksListener()
                {
                    @Override
                    public void onResponse(final String response)
                    {
                        JSONObject json;
                        try
                        {
                            // A malformed body or a missing "result" key throws, and the catch
                            // below handles it.
                            json = new JSONObject(response);
                            Constant.progressDialog.dismiss();

                            networkList = json.getJSONArray("result");
                            // An empty array takes the else branch. For example, {"result":[]}
                            // shows only the empty-state image.
                            if (networkList.length() > 0)
                            {
                                emptyView.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                // Two columns, so five entries fill three rows and the last row
                                // holds a single cell.
                                recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                                // A new adapter is built on each successful load. It holds no copy
                                // of the data and reads networkList directly.
                                networkAdapter = new NetworkAdapter();
                                recyclerView.setAdapter(networkAdapter);
                            }
                            else
                            {
                                emptyView.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        } catch (JSONException e)
                        {
                            Log.e("error", e.toString());
                            Constant.progressDialog.dismiss();
                            AlertDialogHandle.AlertBuilder alert = new AlertDialogHandle.AlertBuilder(context);
                            alert.title = getResources().getString(R.string.app_name);
                            alert.message = e.toString();
                            alert.positiveText = "Retry";
                            alert.style = DialogStyle.POP;
                            alert.cancelable = false;
                            alert.iconRes = R.drawable.ic_warning;
                            alert.iconVisibility = Visibility.Visible;
                            // The callback is given the enclosing NetworksListener, whose fragment
                            // field leads back to this fragment.
                            alert.positiveListener = new NetworkRetryCallback(this);
                            alert.show();
                        }
                    }
                }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                // Volley calls this on a transport or HTTP error. The progress dialog is dismissed
                // before the alert is shown.
                Log.e("Error", error.toString());
                Constant.progressDialog.dismiss();
                AlertDialogHandle.AlertBuilder alert = new AlertDialogHandle.AlertBuilder(context);
                alert.title = getResources().getString(R.string.app_name);
                alert.message = error.toString();
                alert.positiveText = "Retry";
                alert.style = DialogStyle.POP;
                alert.cancelable = false;
                alert.iconRes = R.drawable.ic_warning;
                alert.iconVisibility = Visibility.Visible;
                alert.positiveListener = new ActionCallback()
                {
                    @Override
                    public void execute()
                    {
                        // Starts the whole load over, so the progress dialog shows again and a
                        // fresh request is queued.
                        loadNetworks();
                    }
                };
                alert.show();
            }
        })
        {
            @Override
            public Map<String, String> getParams()
            {
                Map<String, String> params = new HashMap<String, String>();
                try
                {
                    // Keys are the first two entries of Constant.responseParams, and each value
                    // passes through w.a before it is sent.
                    params.put(Constant.responseParams.get(0).toString(), w.a(database.getReferralCode().getBytes()));
                    params.put(Constant.responseParams.get(1).toString(), w.a(database.getGoogleUserId().getBytes()));

                } catch (Exception e)
                {
                    // Any exception, such as a null stored value, is only logged. The map is still
                    // returned holding whatever entries were put before the failure.
                    Log.e("error", e.toString());
                }
                return params;
            }
        };
        // Queuing is asynchronous. loadNetworks returns at once and the listeners above run later.
        RequestManager.getInstance(context).addToRequestQueue(request);
    }

    /*Create layout for displaying the user's network*/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        context = getContext();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.frag_network, container, false);

        recyclerView = view.findViewById(R.id.network_recycle);
        emptyView = view.findViewById(R.id.norecords);

        AdManager.showInterstitial(context);
        // Must run before loadNetworks below, which shows Constant.progressDialog.
        Constant.createProgressDialog(context);
        AdManager.showBanner(view.findViewById(R.id.network_adll),context);

        // Must exist before loadNetworks, because the request's getParams reads from it.
        database = new AppDatabase(context);
        loadNetworks();
        return view;
    }

    /**
     * Base for the success listener. It records the enclosing fragment in a field so objects
     * handed the listener can reach that fragment.
     */
    public abstract class NetworksListener implements Response.Listener<String>
    {
        public final NetworkFragment fragment = NetworkFragment.this;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Stores the context early; onCreateView later overwrites it with getContext().
        this.context = context;
    }

    /**
     * Creates one grid cell per entry of networkList and shows that entry's "emailid" value.
     */
    public class NetworkAdapter extends RecyclerView.Adapter<NetworkAdapter.NetworkItemHolder>
    {
        @Override
        public NetworkItemHolder onCreateViewHolder(ViewGroup container, int viewType)
        {
            return new NetworkItemHolder(LayoutInflater.from(context).inflate(R.layout.network_item, container, false));
        }

        @Override
        public void onBindViewHolder(final NetworkItemHolder holder, final int position)
        {
            JSONObject item;
            try
            {
                // If the entry or its "emailid" key is missing, the JSONException is ignored and
                // the cell's text is not set in this pass.
                item = networkList.getJSONObject(position);
                holder.emailText.setText(item.getString("emailid"));
            } catch (JSONException e)
            {
            }
        }

        @Override
        public int getItemCount()
        {
            // Reads the current length of networkList, which is non-null whenever this adapter is
            // attached.
            return networkList.length();
        }

        /**
         * Caches the email text view so binding does not search the row layout again.
         */
        public class NetworkItemHolder extends RecyclerView.ViewHolder
        {
            public TextView emailText;

            public NetworkItemHolder(View view)
            {
                super(view);
                emailText = view.findViewById(R.id.network_name);
            }
        }
    }
}
