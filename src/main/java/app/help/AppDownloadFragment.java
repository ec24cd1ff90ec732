/*
 * Lists the apps stored in the local apps table and rewards the user for installing one. A row's
 * download button opens that app's store page and registers a package-added receiver for it. When
 * the system reports that install, the fragment posts the app's details to the server, stores the
 * returned wallet balance and records the app in userapps, which later binds read to show a check
 * mark instead of the button. The adapter's single cursor is shared by binding and click handling,
 * so each reader positions it before use, and the context must be MainActivity because responses
 * cast it to update the coin display.
 */
package app.help;

import static app.ui.DialogStyle.POP;

import android.support.v4.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.ActionCallback;
import app.ui.AlertDialogHandle.AlertBuilder;
import app.ui.Visibility;
import app.data.AppDatabase;
import app.data.RequestManager;
import a.b.i.a.w;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.brilerel.spintodailyearn.R;
import com.brilerel.spintodailyearn.activity.MainActivity;
import com.brilerel.spintodailyearn.other.Constant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppDownloadFragment extends Fragment  {

    public AppAdapter adapter;
    public RecyclerView recyclerView;
    public AppDatabase dbHelper;
    /**
     * Holds the one receiver registered for the current tap, or null once it has matched and
     * unregistered itself.
     */
    public BroadcastReceiver installReceiver;
    /**
     * Reset to false on each view creation and set to true only when a broadcast matches the
     * awaited package.
     */
    public boolean installed =false;
    public Context context;
    /**
     * Package name of the most recently tapped row; the install receiver compares incoming
     * broadcasts against it, ignoring case.
     */
    public String pendingPackage;

    public TextView noAppsText ;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        context =getContext();
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.frag_download, container, false);

        noAppsText  = view.findViewById(R.id.no_apps);

        installed = false;
        dbHelper =new AppDatabase(context);

        adapter = new AppAdapter();

        recyclerView = view.findViewById(R.id.app_recyclr);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        recyclerView.setAdapter(adapter);
        // Prepares the shared Constant.progressDialog that requestDownload shows and that its
        // callbacks dismiss.
        Constant.createProgressDialog(context);
        // Checked once here from the cursor count: an empty apps table shows the no-apps text
        // instead of the list.
        if (recyclerView.getAdapter().getItemCount() > 0) {
            noAppsText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        else{
            recyclerView.setVisibility(View.GONE);
            noAppsText.setVisibility(View.VISIBLE);
        }

        return view;
    }


    /**
     * Backs the list with one cursor over every row of apps, opened at construction and not
     * queried again, so row count and order stay fixed for the adapter's life.
     */
    public class AppAdapter extends RecyclerView.Adapter {
        public Cursor cursor;

        /**
         * Needs dbHelper already set, which onCreateView does before constructing the adapter.
         */
        public AppAdapter() {

            dbHelper.ensureOpen();
            cursor = dbHelper.db.rawQuery("select * from apps", null);
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.app_item, parent, false);
            return new AppViewHolder(view);
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final AppViewHolder viewHolder = (AppViewHolder) holder;

            // Moves the shared cursor to this row before reading name and coin, since another bind
            // or a click may have moved it.
            cursor.moveToPosition(position);
            viewHolder.nameText.setText(cursor.getString(cursor.getColumnIndex("aname")));
            viewHolder.coinText.setText(String.valueOf(cursor.getInt(cursor.getColumnIndex("coin"))));

            // Look up whether this app was already installed by the user
            int aid = cursor.getInt(cursor.getColumnIndex("aid"));
            dbHelper.ensureOpen();
            // The aid is joined into the SQL text as a number; the first matching userapps row
            // decides this row's state.
            Cursor userAppCursor = dbHelper.db.rawQuery("select packagee from userapps where aid=" + aid, null);
            // dbHelper.stringResult is used as scratch here: it holds the stored package, or an
            // empty string when no userapps row exists, so a stored empty package reads the same
            // as no row.
            dbHelper.stringResult = userAppCursor.moveToFirst() ? userAppCursor.getString(0) : "";
            userAppCursor.close();

            // A non-empty package means the app was recorded in userapps. Both branches set both
            // views because a recycled holder keeps the previous row's visibility.
            if (!dbHelper.stringResult.equalsIgnoreCase("")) {

                viewHolder.downloadButton.setVisibility(View.GONE);
                viewHolder.installedMark.setVisibility(View.VISIBLE);
            }
            else {
                viewHolder.installedMark.setVisibility(View.GONE);
                viewHolder.downloadButton.setVisibility(View.VISIBLE);
            }


            // A new listener is attached on every bind, replacing the one left from the holder's
            // previous row.
            viewHolder.downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Binding other rows moves the shared cursor, so it is positioned again at click
                // time before the package is read. The row is kept, as the holder may be bound to
                // another row before the install ends.
                final int clickedPosition = viewHolder.getAdapterPosition();
                cursor.moveToPosition(clickedPosition);
                pendingPackage = cursor.getString(cursor.getColumnIndex("packagee"));

                openStore(pendingPackage);

                // One receiver at a time: the previous tap's is unregistered (it may already be,
                // by MainActivity.onBackPressed) before a new one is registered, so only the most
                // recently tapped package, held in pendingPackage, can match.
                if (installReceiver != null) {
                    try {
                        context.unregisterReceiver(installReceiver);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                installReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // Package-added broadcasts carry data of the form package:<name>, so the
                        // scheme-specific part is the bare package name.
                        String packageName = intent.getData().getEncodedSchemeSpecificPart();
                        String appPackage;

                        // Broadcasts for other packages are ignored and leave the receiver
                        // registered, so it keeps waiting for the tapped one.
                        if (pendingPackage.equalsIgnoreCase(packageName)) {
                            // Unregisters through the fragment's context, the one used to register
                            // it, because the callback's context parameter shadows that field.
                            AppDownloadFragment.this.context.unregisterReceiver(this);
                            installReceiver = null;
                            installed =true;
                            w.a(AppDownloadFragment.this.context, "Install Success", Toast.LENGTH_LONG, 1);

                            // Binding moves the shared cursor, so the tapped row is read again.
                            cursor.moveToPosition(clickedPosition);
                            appPackage =cursor.getString(cursor.getColumnIndex("packagee"));
                            String appName =cursor.getString(cursor.getColumnIndex("aname"));
                            String url =cursor.getString(cursor.getColumnIndex("url"));
                            // Package, name and url come from the tapped row, not from
                            // pendingPackage, so the request sends the stored spelling even when
                            // the broadcast matched only when case is ignored.
                            requestDownload(appPackage,appName,url);


                        }
                    }
                };

                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_PACKAGE_ADDED);
                // The filter must declare the package data scheme, or broadcasts carrying package:
                // URIs would not match it.
                filter.addDataScheme("package");

                // Registered on the context rather than the fragment, so it stays registered until
                // it matches or a later tap replaces it.
                context.registerReceiver(installReceiver, filter);

            }
        });
        }

        @Override
        public int getItemCount() {
            // The row count comes straight from the cursor; the adapter keeps no separate list.
            return cursor.getCount();
        }

         public class AppViewHolder extends RecyclerView.ViewHolder {

            public LinearLayout downloadButton;
            public LinearLayout installedMark;
            public TextView nameText;
            public TextView coinText;

            public AppViewHolder(View view) {
                super(view);


                downloadButton = view.findViewById(R.id.download);
                installedMark =view.findViewById(R.id.checkmark);
                nameText = view.findViewById(R.id.app_name);
                coinText = view.findViewById(R.id.download_coin);
            }
        }
    }

    /**
     * Posts the installed app's details to the server and applies the answer: the wallet balance
     * is stored and shown, and the app is recorded in userapps. Each failure path offers Retry.
     */
    public  void requestDownload(final String packageName, final String appName, final String url){

        // Runs before the URL and the parameter names are read from Constant below.
        Constant.fetchUserAppParams();
        // Dismissed as the first step of both the response callback and the error callback.
        Constant.progressDialog.show();

        // The listener is an anonymous subclass of DownloadListener, built with this fragment and
        // the three values; onResponse is overridden here.
        final StringRequest apiRequest = new StringRequest(Request.Method.POST,Constant.urls.get(15).toString() , new DownloadListener(this, packageName, appName, url) {
            @Override
            public void onResponse(Object responseObj) {
                String response = (String) responseObj;
                Constant.progressDialog.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // The first errorResult entry's errorcode picks the branch; a missing array or
                    // field throws into the JSONException handler.
                    JSONObject errorResult = jsonObject.getJSONArray("errorResult").getJSONObject(0);
                    int errorCode = errorResult.getInt("errorcode");

                    if (errorCode == 0) {
                        JSONObject result = jsonObject.getJSONArray("result").getJSONObject(0);
                        JSONObject wallet = jsonObject.getJSONArray("walletEntity").getJSONObject(0);
                        int walletAmount = wallet.getInt("walletamount");

                        // The server's balance replaces the stored one before the coin display is
                        // refreshed from it.
                        dbHelper.updateFinalBalance(walletAmount);

                        ((MainActivity)context).updateCoinsText();

                        int aid = result.getInt("aid");
                        String resultPackage = result.getString("package");
                        String resultName = result.getString("aname");
                        String resultUrl = result.getString("url");


                        // Stores the server's returned values rather than the local row, and the
                        // next bind of that row finds this entry and shows the check mark.
                        dbHelper.insertUserApp(aid,resultPackage,resultName,resultUrl);
                    } else {
                        AlertBuilder alertBuilder = new AlertBuilder(context);
                        alertBuilder.title = getResources().getString(R.string.app_name);
                        alertBuilder.message = errorResult.getString("errormsg");
                        alertBuilder.positiveText = "Retry";
                        alertBuilder.style = POP;
                        alertBuilder.cancelable = false;
                        // Here this is the anonymous listener, not the fragment, so the retry
                        // callback receives the listener instance.
                        alertBuilder.positiveListener = new DownloadRetryCallback(this);
                        alertBuilder.show();
                    }
                } catch (JSONException e) {
                    Log.e("error", e.toString());

                    AlertBuilder alertBuilder = new AlertBuilder(context);
                    alertBuilder.title = getResources().getString(R.string.app_name);
                    alertBuilder.message = e.toString();
                    alertBuilder.positiveText = "Retry";
                    alertBuilder.style = POP;
                    alertBuilder.cancelable = false;
                    alertBuilder.positiveListener = new DownloadParseRetryCallback(this);
                    alertBuilder.show();
                }



            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                Log.e("Error", volleyError.toString());
                Constant.progressDialog.dismiss();

                AlertBuilder alertBuilder = new AlertBuilder(context);
                alertBuilder.title =  getResources().getString(R.string.app_name);
                alertBuilder.message = volleyError.toString();
                alertBuilder.positiveText = "Retry";
                alertBuilder.style = POP;
                alertBuilder.cancelable = false;

                alertBuilder.iconRes = R.drawable.ic_warning;
                alertBuilder.iconVisibility = Visibility.Visible;
                alertBuilder.positiveListener = new ActionCallback() {
                    @Override
                    public void execute() {

                        // Retry sends the same three values again, and requestDownload shows the
                        // progress dialog again.
                        requestDownload(packageName,appName,url);
                    }
                };


                alertBuilder.show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                // Parameter names come from Constant.responseParams entries 0 to 4, and each value
                // is passed to w.a as bytes.
                Map<String, String> params = new HashMap<String, String>();
                try {
                    // The numeric user id becomes text by concatenation before its bytes are
                    // taken.
                    params.put(Constant.responseParams.get(0).toString(), w.a((dbHelper.getUserId() + "").getBytes()));
                    params.put(Constant.responseParams.get(1).toString(), w.a(packageName.getBytes()));
                    params.put(Constant.responseParams.get(2).toString(), w.a(dbHelper.getGoogleUserId().getBytes()));
                    params.put(Constant.responseParams.get(3).toString(), w.a(appName.getBytes()));
                    params.put(Constant.responseParams.get(4).toString(), w.a(url.getBytes()));
                } catch (Exception e) {
                    Log.e("error", e.toString());
                }
                return params;
            }
        };

        // The callbacks run later, so the progress dialog stays up until one of them dismisses it.
        RequestManager.getInstance(context).addToRequestQueue(apiRequest);

    }

    public void openStore(String packageName){
        try {
            // First tries the store app's market scheme; if no activity handles it, the web page
            // for the same id is opened instead.
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(myAppLinkToMarket);

        } catch (ActivityNotFoundException anfe) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="+packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }



}
