/*
 * Static helpers and state shared by the app's screens. A static block loads the native library.
 * Its Get* methods return JSON text, and the fetch* methods parse that text with Gson into urls or
 * responseParams. Every fetch* except fetchUrls writes the same responseParams field, so the last
 * fetch wins, and a request must fetch its own keys right before it is built, as requestCheckIn
 * does. The class also holds the menu arrays, click and download flags, a shared LoadingDialog,
 * and helpers for settings, the Play Store, storage permissions and the daily check-in POST.
 */
package com.brilerel.spintodailyearn.other;

import a.b.i.a.w;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import app.data.AppDatabase;
import app.data.CheckInRetryAction;
import app.data.ParamHolder;
import app.data.CheckInParseRetryAction;
import app.data.RequestManager;
import app.data.UrlList;
import app.ui.ActionCallback;
import app.ui.AlertDialogHandle;
import app.ui.DialogStyle;
import app.ui.LoadingDialog;
import app.ui.Visibility;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;

import com.brilerel.spintodailyearn.R;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class Constant {

    static {
        // The native library is loaded in this static block, so it is in place before any Get*
        // native method below is called.
        // Used to load the 'native-lib' library on application startup.
        System.loadLibrary("native-lib");
    }

    /**
     * urls is set only by fetchUrls. responseParams holds the keys from whichever fetch* method
     * ran last.
     */
    public static List urls, responseParams;
    public static AppDatabase database;
    /**
     * These are parallel arrays indexed by menu entry. menuTitles and menuColors have 11 entries
     * but iconIds has 10, so index 10 ("Exit") has a title and a colour and no icon.
     */
    public static Integer[] iconIds = {R.drawable.checkin, R.drawable.spin, R.drawable.mission, R.drawable.apps,
            R.drawable.reward, R.drawable.network, R.drawable.cashout, R.drawable.verify, R.drawable.rating, R.drawable.support};
    public static String[] menuTitles = {"Daily Checkin", "Spin", "Today Task",
            "Downloads", "Fun Reward", "My Network", "Cash Out", "Verify Me", "Rate Us", "Help", "Exit"};
    public static String[] menuColors = {"#FFA07A", "#884EA0", "#4E87A0", "#71C6C2",
            "#CD5C5C", "#2471A3", "#A0994E", "#5499C7", "#17A589", "#A04E7E", "#ef7855"};
    /**
     * Null until createProgressDialog runs. requestCheckIn and its callbacks call show and dismiss
     * on it without a check.
     */
    public static LoadingDialog progressDialog;
    public static boolean downloadsEnabled;
    /**
     * Set true only by enableClick. Set false by requestCheckIn when the server reports clickCount
     * <= 0.
     */
    public static boolean canClick;
    /**
     * Read by the messaging service to choose which screen a notification opens. It is not set in
     * this class.
     */
    public static boolean isAppOpen;

    public static void fetchUrls() {
        // Gson maps the native JSON onto UrlList and keeps only its urls list.
        urls = new Gson().fromJson(GetUrls(), UrlList.class).urls;
    }

    public static void fetchRegisterParams() {
        // Replaces responseParams. The same holds for each fetch* method below, each reading its
        // own native string.
        responseParams = new Gson().fromJson(GetRegisterParams(), ParamHolder.class).params;
    }

    public static void fetchUserAppParams() {
        responseParams = new Gson().fromJson(GetUserAppParams(), ParamHolder.class).params;
    }

    public static void fetchDailyCheckInParams() {
        responseParams = new Gson().fromJson(GetDailyCheckInParams(), ParamHolder.class).params;
    }

    public static void fetchWithDrawParams() {
        responseParams = new Gson().fromJson(GetWithDrawParams(), ParamHolder.class).params;
    }

    public static void fetchNetworkParams() {
        responseParams = new Gson().fromJson(GetNetworkParams(), ParamHolder.class).params;
    }

    public static void fetchAdParams() {
        responseParams = new Gson().fromJson(GetAdParams(), ParamHolder.class).params;
    }

    public static void fetchVerifyParams() {
        responseParams = new Gson().fromJson(GetVerifyParams(), ParamHolder.class).params;
    }

    public static void fetchHelpParams() {
        responseParams = new Gson().fromJson(GetHelpParams(), ParamHolder.class).params;
    }

    public static void fetchSpinParams() {
        responseParams = new Gson().fromJson(GetSpinParams(), ParamHolder.class).params;
    }

    public static void enableClick() {
        canClick = true;
    }

    public static void enableDownloads() {
        downloadsEnabled = true;
    }

    public static void disableDownloads() {
        downloadsEnabled = false;
    }

    public static void createProgressDialog(Context context) {
        progressDialog = new LoadingDialog(context);
        // Not cancelable, so back or an outside touch cannot close it while a request is pending.
        progressDialog.setCancelable(false);
    }

    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        // The settings screen is started for a result, so the activity's onActivityResult receives
        // request code 101 when the user returns.
        activity.startActivityForResult(intent, 101);
    }

    /**
     * Tries the market: scheme first. If no app handles it, the ActivityNotFoundException branch
     * opens the same package page over https.
     */
    public static void openPlayStore(Context context) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
    }

    /**
     * Shown when a permission is permanently denied, since the system dialog can no longer ask.
     * The dialog is not cancelable and its only button opens the app's settings page.
     */
    public static void showPermissionSettingsDialog(final Activity activity) {
        AlertDialogHandle.AlertBuilder builder = new AlertDialogHandle.AlertBuilder(activity);
        builder.title = activity.getResources().getString(R.string.app_name);
        builder.message = "This app needs permission to use this feature. You can grant them in app settings.";
        builder.positiveText = "GOTO SETTINGS ";
        builder.style = DialogStyle.POP;
        builder.cancelable = false;
        builder.iconRes = R.drawable.ic_warning;
        builder.iconVisibility = Visibility.Visible;
        builder.positiveListener = new ActionCallback() {
            @Override
            public void execute() {
                openAppSettings(activity);
            }
        };
        builder.show();
    }

    /**
     * Asks for the three permissions together. Only a permanent denial of any one of them leads to
     * the settings dialog; plain denials do nothing here. The rationale callback continues the
     * request without showing an explanation. onSameThread delivers the callbacks on the calling
     * thread.
     */
    public static void requestStoragePermissions(final Activity activity) {
        Dexter.withActivity(activity)
                .withPermissions(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.isAnyPermissionPermanentlyDenied()) {
                    showPermissionSettingsDialog(activity);
                }
            }

            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions
                    , PermissionToken token) {

                token.continuePermissionRequest();
            }
        }).onSameThread().check();
    }

    /**
     * Needs fetchUrls and createProgressDialog to have run first, since urls.get(14) and
     * progressDialog.show() are used directly.
     */
    public static void requestCheckIn(final Context context) {
        // Loads the check-in keys into responseParams. getParams runs later, when Volley builds
        // the request body, and reads the field at that point.
        fetchDailyCheckInParams();
        progressDialog.show();
        // Assigned to the static field because the anonymous getParams below reads database from
        // there.
        database = new AppDatabase(context);
        // POST to entry 14 of urls. The response listener keeps the context so its Retry actions
        // can use it.
        StringRequest request = new StringRequest(Request.Method.POST, urls.get(14).toString(),
                new CheckInListener(context) {
                    @Override
                    public void onResponse(Object responseObj) {
                        String response = (String) responseObj;
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The response carries an errorResult array whose first object has
                            // errorcode. 0 means success; any other code shows errormsg with a
                            // Retry button.
                            JSONObject errorObject = jsonObject.getJSONArray("errorResult").getJSONObject(0);
                            progressDialog.dismiss();
                            if (errorObject.getInt("errorcode") == 0) {
                                JSONObject resultObject = jsonObject.getJSONArray("result").getJSONObject(0);
                                resultObject.getJSONObject("userTableEntity");
                                // Only a count of zero or below changes the flag. For example,
                                // clickCount 0 sets canClick to false, while clickCount 3 leaves
                                // canClick as it was; it is not set to true here.
                                if (resultObject.getInt("clickCount") <= 0) {
                                    canClick = false;
                                }
                            } else {
                                AlertDialogHandle.AlertBuilder builder = new AlertDialogHandle.AlertBuilder(context);
                                builder.title = context.getResources().getString(R.string.app_name);
                                builder.message = errorObject.getString("errormsg");
                                builder.positiveText = "Retry";
                                builder.style = DialogStyle.POP;
                                builder.cancelable = false;
                                builder.iconRes = R.drawable.ic_warning;
                                builder.iconVisibility = Visibility.Visible;
                                builder.positiveListener = new CheckInRetryAction(this);
                                builder.show();
                            }
                        } catch (JSONException e) {
                            // A body that is not the expected JSON, or lacks one of the keys read
                            // above, ends here. The exception text is shown with Retry.
                            Log.e("error", e.toString());
                            AlertDialogHandle.AlertBuilder builder = new AlertDialogHandle.AlertBuilder(context);
                            builder.title = context.getResources().getString(R.string.app_name);
                            builder.message = e.toString();
                            builder.positiveText = "Retry";
                            builder.style = DialogStyle.POP;
                            builder.cancelable = false;
                            builder.iconRes = R.drawable.ic_warning;
                            builder.iconVisibility = Visibility.Visible;
                            builder.positiveListener = new CheckInParseRetryAction(this);
                            builder.show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // Network or HTTP failure. Retry calls requestCheckIn again, which fetches the
                // keys again, shows the dialog again and sends a new request.
                Log.e("Error", error.toString());
                progressDialog.dismiss();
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
                        requestCheckIn(context);
                    }
                };
                builder.show();
            }
        }
        ) {
            @Override
            public Map<String, String> getParams() {
                // The two keys come from responseParams entries 0 and 1. The values are the stored
                // email and Google user id, passed as bytes through w.a. The "" + step turns a
                // null id into the text "null". If a later put throws, the map keeps the entries
                // added before it and is sent partly filled.
                Map<String, String> params = new HashMap<>();
                try {
                    params.put(responseParams.get(0).toString(), w.a(("" + database.getEmailId()).getBytes()));
                    params.put(responseParams.get(1).toString(), w.a(("" + database.getGoogleUserId()).getBytes()));
                } catch (Exception e) {
                    Log.e("error", e.toString());
                }
                return params;
            }
        };
        // Queued on the shared RequestManager queue. The listeners above run when Volley delivers
        // the result.
        RequestManager.getInstance(context).addToRequestQueue(request);
    }

    /**
     * The response listener of requestCheckIn; its Retry actions (CheckInRetryAction and
     * CheckInParseRetryAction) take the context from it.
     */
    public static abstract class CheckInListener implements Response.Listener {
        public final Context context;

        public CheckInListener(Context context) {
            this.context = context;
        }
    }

    /**
     * Each native method returns the JSON text that the matching fetch* method parses. They can be
     * called only after the static block has loaded the library.
     */
    public static native String GetUrls();

    public static native String GetRegisterParams();

    public static native String GetUserAppParams();

    public static native String GetDailyCheckInParams();

    public static native String GetSpinParams();

    public static native String GetWithDrawParams();

    public static native String GetNetworkParams();

    public static native String GetAdParams();

    public static native String GetVerifyParams();

    public static native String GetHelpParams();
}
