/*
 * Runs the startup sequence behind the splash screen. After clearing the userdata table and
 * waiting three seconds, fetchUserData posts the stored email and Google user id; on success it
 * stores spins, task type, check-in coins, reward and wallet balance, then calls checkForUpdate.
 * That second request compares the installed version code with the server's and either asks the
 * user to update or calls saveAndProceed, which refills ads, messages, apps and userapps and opens
 * the main activity. Server error codes, network errors and parse errors each show a
 * non-cancelable dialog whose Retry reruns the failing step. Shared state lives in Constant's
 * static fields and the local database.
 */
package app.help;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.data.AppDatabase;
import app.data.RequestManager;
import app.ui.ActionCallback;
import app.ui.AlertDialogHandle.AlertBuilder;
import app.ui.DialogStyle;
import app.ui.Visibility;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.brilerel.spintodailyearn.R;
import com.brilerel.spintodailyearn.activity.SplashActivity;
import com.brilerel.spintodailyearn.other.Constant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import a.b.i.a.w;

public class SplashFragment extends Fragment {
    /**
     * Set in onAttach and again in onCreateView; used for dialogs, the request queue and the final
     * cast to SplashActivity.
     */
    public Context context;
    public AppDatabase dbHelper;
    /**
     * Values parsed from the user-data reply, kept only until they are passed to insertUserData;
     * taskType is 0 for click tasks and 1 otherwise.
     */
    public int remainingSpin, taskType, dailyCheckinCoin, funReward;
    /**
     * Installed version code; if the package lookup fails it keeps its previous value, which is 0
     * before any successful read.
     */
    public int appVersionCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.context = getContext();
        View view = inflater.inflate(R.layout.frag_splash, container, false);
        this.dbHelper = new AppDatabase(this.context);
        ImageView splashLoader = view.findViewById(R.id.splash_loader);
        this.dbHelper.ensureOpen();
        // Emptied before the request so nothing from an earlier launch survives; insertUserData
        // refills it only after a successful reply with a matching email.
        this.dbHelper.db.execSQL("delete from userdata");

        // A Handler created on the main thread posts to the main looper, so fetchUserData starts
        // there after 3000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Skipped once the fragment has left its activity (back, or a rotation that made
                // a new one).
                if (getContext() != null) {
                    fetchUserData();
                }
            }
        }, 3000);

        return view;
    }

    public void fetchUserData() {
        // Runs before Constant.urls and Constant.responseParams are read for this request.
        Constant.fetchDailyCheckInParams();
        // The response listener is a FetchHandler built with this fragment; its listener type is
        // raw, so the reply arrives as Object and is cast back to the String that StringRequest
        // delivers.
        StringRequest request = new StringRequest(Request.Method.POST, Constant.urls.get(0).toString(), new FetchHandler(this) {
            @Override
            public void onResponse(Object responseObj) {
                String response = (String) responseObj;
                try {
                    JSONObject json = new JSONObject(response);
                    // Every reply must carry an errorResult array whose first entry has errorcode;
                    // a missing key throws JSONException and ends in the parse-error dialog.
                    JSONObject errorResult = json.getJSONArray("errorResult").getJSONObject(0);
                    if (errorResult.getInt("errorcode") == 0) {
                        JSONObject result = json.getJSONArray("result").getJSONObject(0);
                        String email = result.getJSONObject("userTableEntity").getString("emailid");
                        // Compared to the stored email ignoring case; equalsIgnoreCase(null) is
                        // false, so a null stored email also sends the request again, and nothing
                        // is saved until the two match.
                        if (!email.equalsIgnoreCase(dbHelper.getEmailId())) {
                            fetchUserData();
                        } else {
                            // Keys are read exactly as the server spells them; a missing or
                            // non-integer field throws into the parse-error dialog.
                            remainingSpin = result.getInt("remeningspin");
                            dailyCheckinCoin = result.getInt("dailycheckincoin");
                            funReward = result.getInt("funreward");
                            // The wallet comes from the top-level walletEntity array, not from
                            // inside result.
                            JSONObject wallet = json.getJSONArray("walletEntity").getJSONObject(0);
                            String taskTypeText = result.getString("taskTyep");
                            int taskStatus = 1;
                            // Only "click", in any letter case, gives 0; every other text,
                            // including an empty one, gives 1.
                            if (taskTypeText.equalsIgnoreCase("click")) {
                                taskType = 0;
                            } else {
                                taskType = 1;
                            }
                            int clickCount = result.getInt("clickCount");
                            // For example, a clickCount of 2 calls enableClick, while 0 or a
                            // negative count clears canClick directly.
                            if (clickCount > 0) {
                                Constant.enableClick();
                            } else {
                                Constant.canClick = false;
                            }
                            // taskStatus starts at 1 and drops to 0 only when taskstatus is false.
                            if (!result.getBoolean("taskstatus")) {
                                taskStatus = 0;
                            }
                            // Balance and user data are stored before checkForUpdate runs, so the
                            // later steps and the main activity see them.
                            dbHelper.updateFinalBalance(wallet.getInt("walletamount"));
                            dbHelper.insertUserData(remainingSpin, taskType, dailyCheckinCoin, taskStatus, funReward);
                            checkForUpdate();
                        }
                    } else {
                        // Non-zero error code: the dialog shows the server's own errormsg, and
                        // with cancelable off, Retry is the only way out.
                        AlertBuilder alertBuilder = new AlertBuilder(context);
                        alertBuilder.title = getResources().getString(R.string.app_name);
                        alertBuilder.message = errorResult.getString("errormsg");
                        alertBuilder.positiveText = "Retry";
                        alertBuilder.style = DialogStyle.POP;
                        alertBuilder.cancelable = false;
                        alertBuilder.iconRes = R.drawable.ic_warning;
                        alertBuilder.iconVisibility = Visibility.Visible;
                        alertBuilder.positiveListener = new RetryFetchUserCallback(SplashFragment.this);
                        alertBuilder.show();
                    }
                } catch (JSONException e) {
                    // Parse failure: the exception text itself becomes the dialog message.
                    Log.e("error", e.toString());
                    AlertBuilder alertBuilder = new AlertBuilder(context);
                    alertBuilder.title = getResources().getString(R.string.app_name);
                    alertBuilder.message = e.toString();
                    alertBuilder.positiveText = "Retry";
                    alertBuilder.style = DialogStyle.POP;
                    alertBuilder.cancelable = false;
                    alertBuilder.iconRes = R.drawable.ic_warning;
                    alertBuilder.iconVisibility = Visibility.Visible;
                    alertBuilder.positiveListener = new RetryFetchUserCallbackAlt(SplashFragment.this);
                    alertBuilder.show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP failure reported by Volley; the inline callback reruns the
                // whole fetch.
                Log.e("Error", error.toString());
                AlertBuilder alertBuilder = new AlertBuilder(context);
                alertBuilder.title = getResources().getString(R.string.app_name);
                alertBuilder.message = error.toString();
                alertBuilder.positiveText = "Retry";
                alertBuilder.style = DialogStyle.POP;
                alertBuilder.cancelable = false;
                alertBuilder.iconRes = R.drawable.ic_warning;
                alertBuilder.iconVisibility = Visibility.Visible;
                alertBuilder.positiveListener = new ActionCallback() {
                    @Override
                    public void execute() {
                        fetchUserData();
                    }
                };
                alertBuilder.show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<String, String>();
                try {
                    // Parameter names come from Constant.responseParams, and each value is passed
                    // as bytes through w.a; prefixing "" turns a null value into the text "null"
                    // first.
                    params.put(Constant.responseParams.get(0).toString(), w.a(("" + dbHelper.getEmailId()).getBytes()));
                    params.put(Constant.responseParams.get(1).toString(), w.a(("" + dbHelper.getGoogleUserId()).getBytes()));
                } catch (Exception e) {
                    // A failure here is only logged, and the request goes out with whatever params
                    // were put before it.
                    Log.e("error", e.toString());
                }
                return params;
            }
        };
        // Queued on the shared RequestManager; Volley runs the request off the main thread and
        // delivers both callbacks back on it.
        RequestManager.getInstance(this.context).addToRequestQueue(request);
    }

    public void checkForUpdate() {
        // Runs before Constant.urls is read at index 7 and responseParams are read for this
        // request.
        Constant.fetchAdParams();
        StringRequest request = new StringRequest(Request.Method.POST, Constant.urls.get(7).toString(), new Response.Listener() {
            @Override
            public void onResponse(Object responseObj) {
                String response = (String) responseObj;
                try {
                    JSONObject json = new JSONObject(response);
                    JSONObject errorResult = json.getJSONArray("errorResult").getJSONObject(0);
                    if (errorResult.getInt("errorcode") == 0) {
                        // result's first entry holds the settings; apps and userapps must be
                        // present as top-level arrays, even if empty.
                        JSONObject settings = json.getJSONArray("result").getJSONObject(0);
                        JSONArray apps = json.getJSONArray("apps");
                        JSONArray userApps = json.getJSONArray("userapps");
                        try {
                            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                            // From Android P the long version code is cast to int, keeping its low
                            // 32 bits, the same value the older int field gives on earlier
                            // releases.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                appVersionCode = (int) packageInfo.getLongVersionCode();
                            } else {
                                appVersionCode = packageInfo.versionCode;
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                        // Any difference triggers the dialog, in either direction: installed 12
                        // against v2code 13 asks to update, and so does installed 14 against 13;
                        // only equal values save straight away.
                        if (appVersionCode != settings.getInt("v2code")) {
                            AlertBuilder alertBuilder = new AlertBuilder(context);
                            alertBuilder.title = getResources().getString(R.string.app_name);
                            alertBuilder.message = "New Update Available";
                            alertBuilder.positiveText = "Update";
                            alertBuilder.setNegativeText("Not Now");
                            alertBuilder.style = DialogStyle.POP;
                            alertBuilder.cancelable = false;
                            alertBuilder.iconRes = R.drawable.ic_warning;
                            alertBuilder.iconVisibility = Visibility.Visible;
                            // OpenStoreCallback handles Update; the negative listener receives the
                            // parsed settings and both arrays, the same arguments saveAndProceed
                            // takes.
                            alertBuilder.positiveListener = new OpenStoreCallback(SplashFragment.this);
                            alertBuilder.setNegativeListener(new SkipUpdateCallback(SplashFragment.this, settings, apps, userApps));
                            alertBuilder.show();
                        } else {
                            saveAndProceed(settings, apps, userApps);
                        }
                    } else {
                        AlertBuilder alertBuilder = new AlertBuilder(context);
                        alertBuilder.title = getResources().getString(R.string.app_name);
                        alertBuilder.message = errorResult.getString("errormsg");
                        alertBuilder.positiveText = "Retry";
                        alertBuilder.style = DialogStyle.POP;
                        alertBuilder.cancelable = false;
                        alertBuilder.iconRes = R.drawable.ic_warning;
                        alertBuilder.iconVisibility = Visibility.Visible;
                        // RetryUpdateCallback reruns checkForUpdate only, not the user-data fetch.
                        alertBuilder.positiveListener = new RetryUpdateCallback(SplashFragment.this);
                        alertBuilder.show();
                    }
                } catch (JSONException e) {
                    Log.e("error", e.toString());
                    AlertBuilder alertBuilder = new AlertBuilder(context);
                    alertBuilder.title = getResources().getString(R.string.app_name);
                    alertBuilder.message = e.toString();
                    alertBuilder.positiveText = "Retry";
                    alertBuilder.style = DialogStyle.POP;
                    alertBuilder.cancelable = false;
                    alertBuilder.iconRes = R.drawable.ic_warning;
                    alertBuilder.iconVisibility = Visibility.Visible;
                    alertBuilder.positiveListener = new RetryUpdateCallbackAlt(SplashFragment.this);
                    alertBuilder.show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                AlertBuilder alertBuilder = new AlertBuilder(context);
                alertBuilder.title = getResources().getString(R.string.app_name);
                alertBuilder.message = error.toString();
                alertBuilder.positiveText = "Retry";
                alertBuilder.style = DialogStyle.POP;
                alertBuilder.cancelable = false;
                alertBuilder.iconRes = R.drawable.ic_warning;
                alertBuilder.iconVisibility = Visibility.Visible;
                alertBuilder.positiveListener = new ActionCallback() {
                    @Override
                    public void execute() {
                        checkForUpdate();
                    }
                };
                alertBuilder.show();
            }
        }) {
            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<String, String>();
                try {
                    // Same parameter names as fetchUserData, but key 0 carries the user id here
                    // instead of the email.
                    params.put(Constant.responseParams.get(0).toString(), w.a(("" + dbHelper.getUserId()).getBytes()));
                    params.put(Constant.responseParams.get(1).toString(), w.a(dbHelper.getGoogleUserId().getBytes()));
                } catch (Exception e) {
                    Log.e("error", e.toString());
                }
                return params;
            }
        };
        RequestManager.getInstance(this.context).addToRequestQueue(request);
    }

    /**
     * Writes the update reply into the database and opens the main activity; its arguments are the
     * settings object and the two arrays parsed in checkForUpdate.
     */
    public void saveAndProceed(JSONObject settings, JSONArray apps, JSONArray userApps) {
        try {
            // All four tables are cleared before any parsing, so a failure further down leaves
            // them empty or half filled until a Retry fills them again.
            this.dbHelper.ensureOpen();
            this.dbHelper.db.execSQL("delete from apps");
            this.dbHelper.ensureOpen();
            this.dbHelper.db.execSQL("delete from userapps");
            this.dbHelper.deleteAds();
            this.dbHelper.deleteDownloads();
            // "downloads" arrives as a string. A non-numeric value throws and ends in the Retry
            // dialog below. Any non-zero value, e.g. "3", sets downloadsEnabled.
            if (Integer.parseInt(settings.getString("downloads")) == 0) {
                Constant.downloadsEnabled = false;
            } else {
                Constant.downloadsEnabled = true;
            }
            // Ad ids are read from settings; a missing key throws into the Retry dialog after the
            // tables have already been cleared.
            this.dbHelper.insertAd(settings.getInt("addid"), settings.getString("bannerid"), settings.getString("interstilid"), settings.getString("videoid"), settings.getString("nativeid"));
            // The click and download task messages and button texts replace the stored ones.
            this.dbHelper.replaceMessage(settings.getString("todayTaskMsgClick"), settings.getString("todayTaskMsgDownload"), settings.getString("todayTaskButtonMsgClick"), settings.getString("todayTaskButtonMsgDownload"));
            // Each app from the reply is inserted with its coin value; these rows form the apps
            // side of HomeFragment's pending-apps query.
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                this.dbHelper.insertApp(app.getInt("aid"), app.getString("package"), app.getString("aname"), app.getString("url"), app.getInt("coin"));
            }
            // User apps are inserted without a coin; an aid stored here stops HomeFragment from
            // counting that app as pending. Only after both loops succeed does the SplashActivity
            // cast open the main activity.
            for (int i = 0; i < userApps.length(); i++) {
                JSONObject userApp = userApps.getJSONObject(i);
                this.dbHelper.insertUserApp(userApp.getInt("aid"), userApp.getString("package"), userApp.getString("aname"), userApp.getString("url"));
            }
            ((SplashActivity) this.context).openMainActivity();
        } catch (Exception e) {
            Log.e("Exception", e.toString());
            AlertBuilder alertBuilder = new AlertBuilder(context);
            alertBuilder.title = getResources().getString(R.string.app_name);
            alertBuilder.message = e.toString();
            alertBuilder.positiveText = "Retry";
            alertBuilder.style = DialogStyle.POP;
            alertBuilder.cancelable = false;
            alertBuilder.iconRes = R.drawable.ic_warning;
            alertBuilder.iconVisibility = Visibility.Visible;
            // Retry reruns checkForUpdate, which fetches the settings again and calls back into
            // this method.
            alertBuilder.positiveListener = new RetryUpdateCallbackAlt(this);
            alertBuilder.show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored at attach time so the context is set before onCreateView and the network
        // callbacks use it.
        this.context = context;
    }
}
