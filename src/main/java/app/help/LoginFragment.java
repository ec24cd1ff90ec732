/*
 * Runs the sign-in path shown on the splash screen. A button press checks two permissions, reads
 * the device IMEI and starts Google sign-in, and a successful result starts a chain of Volley
 * POSTs. checkRegisteredUser stores a known user locally and calls loadUserStatus; for an unknown
 * account it opens a NumberInputDialog, and registerUser stores a new user the same way.
 * loadUserStatus saves spin, task and wallet values, then loadAppSettings replaces the app, ad and
 * message tables before SplashActivity opens its main screen. Every step shares
 * Constant.progressDialog, and on failure each offers a Retry dialog that reruns that step.
 */
package app.help;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.LifecycleActivity;
import com.brilerel.spintodailyearn.R;
import com.brilerel.spintodailyearn.activity.SplashActivity;
import com.brilerel.spintodailyearn.other.Constant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.data.AppDatabase;
import app.data.RequestManager;
import app.ui.ActionCallback;
import app.ui.AlertDialogHandle;
import app.ui.DialogStyle;
import app.ui.NumberInputDialog;
import app.ui.Visibility;
import a.b.i.a.w;

/**
 * Also receives GoogleApiClient connection failures. The public fields below are filled during the
 * flow and read by later steps, so the request methods rely on the order sign-in, check, status,
 * settings.
 */
public class LoginFragment extends Fragment implements GoogleApiClient.OnConnectionFailedListener {

    /**
     * Set only in onActivityResult after a successful sign-in. checkRegisteredUser and
     * registerUser dereference it, so neither may run before that.
     */
    public GoogleSignInAccount googleAccount;

    /**
     * Built once in onCreateView and tied to the splash activity; startGoogleSignIn takes its
     * sign-in intent from it.
     */
    public GoogleApiClient googleApiClient;

    /**
     * Default sign-in plus requestEmail, so the returned account carries the email that server
     * replies are compared against.
     */
    public GoogleSignInOptions signInOptions;
    public ImageView loginButton;
    /**
     * Created in onCreateView. It supplies the email, user id and Google id sent to the server and
     * receives every parsed reply.
     */
    public AppDatabase database;
    /**
     * Copied from the latest status reply and passed to insertUserData; nothing else in this class
     * reads it afterwards.
     */
    public int remainingSpins;
    /**
     * 0 when the server task type equals "click" ignoring case, 1 for any other value.
     */
    public int taskType;
    public int dailyCheckInCoin;
    public int funReward;
    /**
     * Stays null until fetchDeviceImei runs while READ_PHONE_STATE is granted.
     */
    public String deviceImei;
    /**
     * Assigned in onAttach and again in onCreateView. The dialogs, the database and the casts to
     * SplashActivity all rely on it being that activity.
     */
    public Context context;

    /**
     * Third step of the chain, reached once a user row exists locally. It posts the stored email
     * and Google id to the URL at index 0 and checks that the reply is for the same email. It then
     * saves spins, rewards, task state and wallet balance and moves on to loadAppSettings. A
     * server error, parse error or network error shows a non-cancelable Retry dialog that calls
     * this method again.
     */
    public void loadUserStatus() {
        Constant.fetchDailyCheckInParams();
        // Stays up until a response or error arrives. The success path calls loadAppSettings,
        // which shows it again.
        Constant.progressDialog.show();
        StringRequest userStatusRequest = new StringRequest(Request.Method.POST, Constant.urls.get(0).toString(), new StatusListener() {
            @Override
            public void onResponse(Object responseObj) {
                String response = (String) responseObj;
                Constant.progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Status is always read from the first element of errorResult. errorcode 0
                    // means success; any other code shows errormsg.
                    JSONObject statusObject = jsonObject.getJSONArray("errorResult").getJSONObject(0);
                    if (statusObject.getInt("errorcode") == 0) {
                        JSONObject resultObject = jsonObject.getJSONArray("result").getJSONObject(0);
                        JSONObject userObject = resultObject.getJSONObject("userTableEntity");
                        // Protects against a reply for a different account. If the email differs,
                        // ignoring case, the same request is sent again with no dialog.
                        if (userObject.getString("emailid").equalsIgnoreCase(database.getEmailId())) {
                            remainingSpins = resultObject.getInt("remeningspin");
                            funReward = resultObject.getInt("funreward");
                            dailyCheckInCoin = resultObject.getInt("dailycheckincoin");

                            int clickCount = resultObject.getInt("clickCount");
                            // Example: a clickCount of 0 or -1 turns clicking off, while 1 or more
                            // calls Constant.enableClick.
                            if (clickCount <= 0) {
                                Constant.canClick = false;
                            } else {
                                Constant.enableClick();
                            }
                            // The key is spelled "taskTyep", as the server returns it. "Click" or
                            // "CLICK" also map to 0.
                            if (resultObject.getString("taskTyep").equalsIgnoreCase("click")) {
                                taskType = 0;
                            } else {
                                taskType = 1;
                            }
                            int taskDone = 0;
                            // Stored as an int: taskstatus true becomes 1, false stays 0.
                            if (!resultObject.getBoolean("taskstatus")) {
                                taskDone = 0;
                            } else {
                                taskDone = 1;
                            }

                            JSONArray walletArray = jsonObject.getJSONArray("walletEntity");
                            JSONObject walletObject = walletArray.getJSONObject(0);

                            // Only the first walletEntity element is read, and its walletamount
                            // overwrites the stored final balance.
                            int finalBalance = walletObject.getInt("walletamount");
                            database.updateFinalBalance(finalBalance);

                            // onCreateView emptied the userdata table, so this insert goes into a
                            // table cleared at startup.
                            database.insertUserData(remainingSpins, taskType, dailyCheckInCoin, taskDone, funReward);
                            database.deleteDownloads();

                            // Reached only from the success branch, so settings are never loaded
                            // for a reply that failed the errorcode or email check.
                            loadAppSettings();


                        } else {

                            loadUserStatus();
                        }
                    } else {
                        // Non-cancelable, so the only way out is Retry, which resends the whole
                        // status request.
                        AlertDialogHandle.AlertBuilder alertBuilder = new AlertDialogHandle.AlertBuilder(context);
                        alertBuilder.title = getResources().getString(R.string.app_name);
                        alertBuilder.message = statusObject.getString("errormsg");
                        alertBuilder.positiveText = "Retry";
                        alertBuilder.style = DialogStyle.POP;
                        alertBuilder.cancelable = false;
                        alertBuilder.iconRes = R.drawable.ic_warning;
                        alertBuilder.iconVisibility = Visibility.Visible;
                        alertBuilder.positiveListener = new ActionCallback() {
                            @Override
                            public void execute() {

                                loadUserStatus();

                            }
                        };
                        alertBuilder.show();
                    }
                } catch (JSONException e) {
                    // A missing key or wrong type anywhere above lands here, and the exception
                    // text becomes the dialog message.
                    Log.e("error", e.toString());
                    AlertDialogHandle.AlertBuilder alertBuilder = new AlertDialogHandle.AlertBuilder(context);
                    alertBuilder.title = getResources().getString(R.string.app_name);
                    alertBuilder.message = e.toString();
                    alertBuilder.positiveText = "Retry";
                    alertBuilder.style = DialogStyle.POP;
                    alertBuilder.cancelable = false;
                    alertBuilder.iconRes = R.drawable.ic_warning;
                    alertBuilder.iconVisibility = Visibility.Visible;
                    alertBuilder.positiveListener = new ActionCallback() {
                        @Override
                        public void execute() {

                            loadUserStatus();

                        }
                    };
                    alertBuilder.show();


                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley network or HTTP failure. onResponse never runs in this case, so the
                // progress dialog must be dismissed here.
                Log.e("Error", error.toString());
                Constant.progressDialog.dismiss();
                AlertDialogHandle.AlertBuilder alertBuilder = new AlertDialogHandle.AlertBuilder(context);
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

                        loadUserStatus();

                    }
                };
                alertBuilder.show();

            }
        }) {

            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<String, String>();
                try {
                    // Email and Google id are each turned into bytes with the platform default
                    // charset and passed through w.a. If any call throws, the exception is logged
                    // and the map is sent with whatever entries were added before it.
                    params.put(Constant.responseParams.get(0).toString(), w.a(database.getEmailId().getBytes()));
                    params.put(Constant.responseParams.get(1).toString(), w.a(database.getGoogleUserId().getBytes()));
                } catch (Exception e) {
                    Log.e("error", e.toString());
                }

                return params;
            }

        };

        // Queued on the shared request queue. The method returns at once and the rest happens in
        // the callbacks above.
        RequestManager.getInstance(context).addToRequestQueue(userStatusRequest);
    }

    /**
     * Last network step. It posts the user id and Google id to the URL at index 7. On errorcode 0
     * it clears apps, user apps, ads and downloads, stores the ad ids, task messages and both app
     * lists from the reply, and sets the downloads switch. It then asks SplashActivity to open the
     * main activity. Errors show a Retry dialog that reruns only this step, not the earlier ones.
     */
    public void loadAppSettings() {
        Constant.fetchAdParams();
        Constant.progressDialog.show();
        StringRequest settingsRequest = new StringRequest(Request.Method.POST, Constant.urls.get(7).toString(), new Response.Listener() {
            @Override
            public void onResponse(Object responseObj) {

                String response = (String) responseObj;
                Constant.progressDialog.dismiss();
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray errorArray = jsonObject.getJSONArray("errorResult");
                    JSONObject errorObject = errorArray.getJSONObject(0);
                    if (errorObject.getInt("errorcode") == 0) {

                        // Tables are cleared before inserting, so rows from an earlier reply do
                        // not stay next to the new ones after a retry or repeated login.
                        database.deleteApps();
                        database.deleteUserApps();
                        database.deleteAds();
                        database.deleteDownloads();

                        JSONArray resultArray = jsonObject.getJSONArray("result");
                        JSONObject resultObject = resultArray.getJSONObject(0);
                        JSONArray appArray = jsonObject.getJSONArray("apps");
                        JSONArray userAppArray = jsonObject.getJSONArray("userapps");
                        database.deleteAds();
                        // downloads arrives as a string. "0" disables downloads and any other
                        // integer, such as "5", enables them.
                        int downloads = Integer.parseInt(resultObject.getString("downloads"));
                        if (downloads == 0) {
                            Constant.disableDownloads();
                        } else {
                            Constant.enableDownloads();
                        }

                        // The ad ids and the four task messages come only from the first result
                        // object.
                        database.insertAd(resultObject.getInt("addid"), resultObject.getString("bannerid"), resultObject.getString("interstilid"), resultObject.getString("videoid"), resultObject.getString("nativeid"));
                        database.replaceMessage(resultObject.getString("todayTaskMsgClick"), resultObject.getString("todayTaskMsgDownload"),
                                resultObject.getString("todayTaskButtonMsgClick"), resultObject.getString("todayTaskButtonMsgDownload"));
                        // Each element of apps becomes one insertApp call with id, package, name,
                        // url and coin. An empty array inserts nothing.
                        for (int i = 0; i < appArray.length(); i++) {

                            JSONObject appObject = appArray.getJSONObject(i);
                            database.insertApp(appObject.getInt("aid"), appObject.getString("package"), appObject.getString("aname"), appObject.getString("url"), appObject.getInt("coin"));

                        }

                        // userapps entries are stored without a coin value, so insertUserApp takes
                        // four fields.
                        for (int j = 0; j < userAppArray.length(); j++) {

                            JSONObject userAppObject = userAppArray.getJSONObject(j);
                            database.insertUserApp(userAppObject.getInt("aid"), userAppObject.getString("package"), userAppObject.getString("aname"), userAppObject.getString("url"));

                        }


                        ((SplashActivity) context).openMainActivity();
                    } else {
                        //error

                        AlertDialogHandle.AlertBuilder alertBuilder = new AlertDialogHandle.AlertBuilder(context);
                        alertBuilder.title = getResources().getString(R.string.app_name);
                        // The server's errormsg text is shown unchanged.
                        alertBuilder.message = errorObject.getString("errormsg");
                        alertBuilder.positiveText = "Retry";
                        alertBuilder.style = DialogStyle.POP;
                        alertBuilder.cancelable = false;
                        alertBuilder.iconRes = R.drawable.ic_warning;
                        alertBuilder.iconVisibility = Visibility.Visible;
                        alertBuilder.positiveListener = new ActionCallback() {
                            @Override
                            public void execute() {

                                loadAppSettings();

                            }
                        };
                        alertBuilder.show();


                    }

                } catch (JSONException e) {
                    // Any JSON parse failure above, including a missing app field partway through
                    // the loops, ends here with a Retry for this step.
                    Log.e("error", e.toString());

                    AlertDialogHandle.AlertBuilder alertBuilder = new AlertDialogHandle.AlertBuilder(context);
                    alertBuilder.title = getResources().getString(R.string.app_name);
                    alertBuilder.message = e.toString();
                    alertBuilder.positiveText = "Retry";
                    alertBuilder.style = DialogStyle.POP;
                    alertBuilder.cancelable = false;
                    alertBuilder.iconRes = R.drawable.ic_warning;
                    alertBuilder.iconVisibility = Visibility.Visible;
                    alertBuilder.positiveListener = new ActionCallback() {
                        @Override
                        public void execute() {

                            loadAppSettings();

                        }
                    };
                    alertBuilder.show();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                // Dismissed here because the response path, which normally dismisses it, never
                // runs on a network error.
                Constant.progressDialog.dismiss();
                AlertDialogHandle.AlertBuilder alertBuilder = new AlertDialogHandle.AlertBuilder(context);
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

                        loadAppSettings();

                    }
                };
                alertBuilder.show();
            }
        }) {

            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<String, String>();
                try {
                    // The numeric user id becomes text by string concatenation before its bytes go
                    // through w.a. For example, 42 becomes "42".
                    params.put(Constant.responseParams.get(0).toString(), w.a(("" + database.getUserId()).getBytes()));
                    params.put(Constant.responseParams.get(1).toString(), w.a(database.getGoogleUserId().getBytes()));
                } catch (Exception e) {
                    Log.e("error", e.toString());
                }

                return params;
            }

        };

        RequestManager.getInstance(context).addToRequestQueue(settingsRequest);
    }

    /**
     * Registers the signed-in account with the given mobile number and referral code at the URL at
     * index 6. errorcode 1 shows the server message with Retry. Any other code counts as success:
     * a reply with a matching email is stored as a new user with balance 0, then loadUserStatus
     * runs. A mismatching email repeats the request with the same arguments. The progress dialog
     * is dismissed only on error paths; loadUserStatus shows it again anyway.
     */
    public void registerUser(final String mobile, final String referralCode) {

        Constant.fetchRegisterParams();
        Constant.progressDialog.show();
        // RegisterListener also carries the two arguments, but the body below uses the captured
        // final parameters. RetryErrorListener receives them so its Retry can call this method
        // again.
        StringRequest registerRequest = new StringRequest(Request.Method.POST, Constant.urls.get(6).toString(), new RegisterListener(mobile, referralCode) {
            @Override
            public void onResponse(Object responseObj) {

                String response = (String) responseObj;

                Log.e("reponse", response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject statusObject = jsonObject.getJSONArray("errorResult").getJSONObject(0);
                    // Only errorcode 1 counts as failure here. loadUserStatus and loadAppSettings
                    // treat any non-zero code as failure.
                    if (statusObject.getInt("errorcode") == 1) {
                        Constant.progressDialog.dismiss();
                        AlertDialogHandle.AlertBuilder alertBuilder = new AlertDialogHandle.AlertBuilder(context);
                        alertBuilder.title = getResources().getString(R.string.app_name);
                        alertBuilder.message = statusObject.getString("errormsg");
                        alertBuilder.positiveText = "Retry";
                        alertBuilder.style = DialogStyle.POP;
                        alertBuilder.cancelable = false;
                        alertBuilder.iconRes = R.drawable.ic_warning;
                        alertBuilder.iconVisibility = Visibility.Visible;
                        alertBuilder.positiveListener = new ActionCallback() {
                            @Override
                            public void execute() {
                                registerUser(mobile, referralCode);

                            }
                        };
                        alertBuilder.show();


                    } else {
                        // Takes the first result entry; the email comparison below reads emailid
                        // from it.
                        JSONObject resultObject = jsonObject.getJSONArray("result").optJSONObject(0);
                        if (resultObject.getString("emailid").equalsIgnoreCase(googleAccount.getEmail())) {

                            // A Google account may have no photo. In that case an empty string is
                            // stored in place of the URL.
                            if (googleAccount.getPhotoUrl() != null) {
                                // A fresh registration is stored with balance 0. The Google id
                                // comes from the account; the other user fields come from the
                                // reply, with keys spelled as the server returns them.
                                database.insertUser(resultObject.getInt("userid"), googleAccount.getId(), resultObject.getString("username"),
                                        resultObject.getString("emailid"), resultObject.getString("mobilenumber"), resultObject.getString("imei"), resultObject.getString("imei2"),
                                        resultObject.getString("refalcode"), resultObject.getString("refrralcode"), 0, googleAccount.getPhotoUrl().toString());
                            } else {
                                database.insertUser(resultObject.getInt("userid"), googleAccount.getId(), resultObject.getString("username"),
                                        resultObject.getString("emailid"), resultObject.getString("mobilenumber"), resultObject.getString("imei"), resultObject.getString("imei2"),
                                        resultObject.getString("refalcode"), resultObject.getString("refrralcode"), 0, "");
                            }
                            // Continues the chain exactly as checkRegisteredUser does for a known
                            // user.
                            loadUserStatus();

                        } else {
                            registerUser(mobile, referralCode);
                        }

                    }

                } catch (JSONException e) {
                    Log.e("error", e.toString());
                    Constant.progressDialog.dismiss();
                    AlertDialogHandle.AlertBuilder alertBuilder = new AlertDialogHandle.AlertBuilder(context);
                    alertBuilder.title = getResources().getString(R.string.app_name);
                    alertBuilder.message = e.toString();
                    alertBuilder.positiveText = "Retry";
                    alertBuilder.style = DialogStyle.POP;
                    alertBuilder.cancelable = false;
                    alertBuilder.iconRes = R.drawable.ic_warning;
                    alertBuilder.iconVisibility = Visibility.Visible;
                    alertBuilder.positiveListener = new ActionCallback() {
                        @Override
                        public void execute() {
                            registerUser(mobile, referralCode);

                        }
                    };
                    alertBuilder.show();


                }


            }
        }, new RetryErrorListener(this, mobile, referralCode)) {

            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<String, String>();
                try {
                    // Eight fields in the order of responseParams indexes 0 to 7. The IMEI is sent
                    // under both index 3 and 4, and index 7 always carries "0". If deviceImei is
                    // null, getBytes throws; the catch below logs it, and only the entries for
                    // indexes 0 to 2 are sent.
                    params.put(Constant.responseParams.get(0).toString(), w.a(googleAccount.getDisplayName().getBytes()));
                    params.put(Constant.responseParams.get(1).toString(), w.a(googleAccount.getEmail().getBytes()));
                    params.put(Constant.responseParams.get(2).toString(), w.a(mobile.getBytes()));
                    params.put(Constant.responseParams.get(3).toString(), w.a(deviceImei.getBytes()));
                    params.put(Constant.responseParams.get(4).toString(), w.a(deviceImei.getBytes()));
                    params.put(Constant.responseParams.get(5).toString(), w.a(googleAccount.getId().getBytes()));
                    params.put(Constant.responseParams.get(6).toString(), w.a(referralCode.getBytes()));
                    params.put(Constant.responseParams.get(7).toString(), w.a("0".getBytes()));
                } catch (Exception e) {
                    Log.e("error", e.toString());
                }

                return params;
            }

        };

        RequestManager.getInstance(context).addToRequestQueue(registerRequest);
    }

    /**
     * First server step after sign-in. It posts the account email and Google id to the URL at
     * index 5. errorcode 1 dismisses the progress dialog and opens a NumberInputDialog. Any other
     * code stores the returned user with the wallet balance from walletEntity and continues to
     * loadUserStatus.
     */
    public void checkRegisteredUser() {

        Constant.fetchDailyCheckInParams();
        Constant.progressDialog.show();
        StringRequest checkUserRequest = new StringRequest(Request.Method.POST, Constant.urls.get(5).toString(), new CheckUserListener() {
            @Override
            public void onResponse(Object responseObj) {

                String response = (String) responseObj;

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject statusObject = jsonObject.getJSONArray("errorResult").getJSONObject(0);
                    // Unlike the other request methods, errorcode 1 shows no Retry dialog here. A
                    // NumberInputDialog with the PopTheme style opens instead.
                    if (statusObject.getInt("errorcode") == 1) {

                        Constant.progressDialog.dismiss();
                        NumberInputDialog dialog = new NumberInputDialog(context, R.style.PopTheme);
                        dialog.show();

                    } else {


                        JSONArray resultArray = jsonObject.getJSONArray("result");
                        JSONObject resultObject = resultArray.optJSONObject(0);
                        // A mismatching email sends the same check again with no dialog in
                        // between. The progress dialog stays up meanwhile.
                        if (resultObject.getString("emailid").equalsIgnoreCase(googleAccount.getEmail())) {

                            JSONArray walletArray = jsonObject.getJSONArray("walletEntity");
                            JSONObject walletObject = walletArray.getJSONObject(0);

                            // Unlike registerUser, the balance stored here is the server wallet
                            // amount rather than 0.
                            int finalBalance = walletObject.getInt("walletamount");


                            if (googleAccount.getPhotoUrl() != null) {
                                database.insertUser(resultObject.getInt("userid"), googleAccount.getId(), resultObject.getString("username"),
                                        resultObject.getString("emailid"), resultObject.getString("mobilenumber"), resultObject.getString("imei"), resultObject.getString("imei2"),
                                        resultObject.getString("refalcode"), resultObject.getString("refrralcode"), finalBalance, googleAccount.getPhotoUrl().toString());
                            } else {
                                database.insertUser(resultObject.getInt("userid"), googleAccount.getId(), resultObject.getString("username"),
                                        resultObject.getString("emailid"), resultObject.getString("mobilenumber"), resultObject.getString("imei"), resultObject.getString("imei2"),
                                        resultObject.getString("refalcode"), resultObject.getString("refrralcode"), finalBalance, "");
                            }

                            loadUserStatus();

                        } else {

                            checkRegisteredUser();

                        }

                    }

                } catch (JSONException e) {
                    Log.e("error", e.toString());
                    Constant.progressDialog.dismiss();
                    AlertDialogHandle.AlertBuilder alertBuilder = new AlertDialogHandle.AlertBuilder(context);
                    alertBuilder.title = getResources().getString(R.string.app_name);
                    alertBuilder.message = e.toString();
                    alertBuilder.positiveText = "Retry";
                    alertBuilder.style = DialogStyle.POP;
                    alertBuilder.cancelable = false;
                    alertBuilder.iconRes = R.drawable.ic_warning;
                    alertBuilder.iconVisibility = Visibility.Visible;
                    alertBuilder.positiveListener = new ActionCallback() {
                        @Override
                        public void execute() {

                            checkRegisteredUser();

                        }
                    };
                    alertBuilder.show();

                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                Constant.progressDialog.dismiss();
                AlertDialogHandle.AlertBuilder alertBuilder = new AlertDialogHandle.AlertBuilder(context);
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

                        checkRegisteredUser();

                    }
                };
                alertBuilder.show();
            }
        }) {

            @Override
            public Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<String, String>();
                try {
                    // Only email and Google id are sent. Both come from googleAccount, which must
                    // already be set by onActivityResult.
                    params.put(Constant.responseParams.get(0).toString(), w.a(googleAccount.getEmail().getBytes()));
                    params.put(Constant.responseParams.get(1).toString(), w.a(googleAccount.getId().getBytes()));
                } catch (Exception e) {
                    Log.e("error", e.toString());
                }

                return params;
            }

        };

        RequestManager.getInstance(context).addToRequestQueue(checkUserRequest);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Context is taken again here because the sign-in client, database and dialogs below are
        // all built during view creation.
        context = getContext();
        View view = inflater.inflate(R.layout.frag_login, container, false);
        loginButton = view.findViewById(R.id.login_button);
        database = new AppDatabase(context);
        // DEFAULT_SIGN_IN with requestEmail gives an account whose getEmail is what the later
        // email checks compare against.
        GoogleSignInOptions.Builder optionsBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        optionsBuilder.requestEmail();

        signInOptions = optionsBuilder.build();

        GoogleApiClient.Builder clientBuilder = new GoogleApiClient.Builder(context);

        // the client follows the splash activity's lifecycle and reports connection failures here
        LifecycleActivity lifecycleActivity = new LifecycleActivity((SplashActivity) context);
        w.a(true, "clientId must be non-negative");
        clientBuilder.clientId = 0;
        clientBuilder.connectionFailedListener = this;
        clientBuilder.lifecycleActivity = lifecycleActivity;
        clientBuilder.addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions);
        googleApiClient = clientBuilder.build();

        // Permissions are requested as soon as the view is created, and again on each button press
        // while any is still missing.
        Constant.requestStoragePermissions((SplashActivity) context);

        // Creates the shared Constant.progressDialog that every request method shows and
        // dismisses. It must exist before the button can start the chain.
        Constant.createProgressDialog(context);
        Animation animation = AnimationUtils.loadAnimation(context,
                R.anim.slide_in);
        loginButton.setAnimation(animation);

        // ensureOpen must come before direct use of database.db. The userdata table is emptied so
        // each launch starts without the previous status row.
        database.ensureOpen();
        database.db.execSQL("delete from userdata");

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int writePermission = ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
                int phoneStatePermission = ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE");

                // Both WRITE_EXTERNAL_STORAGE and READ_PHONE_STATE must be granted. If either is
                // missing, no sign-in starts and the permissions are requested again.
                if (writePermission == PackageManager.PERMISSION_GRANTED && phoneStatePermission == PackageManager.PERMISSION_GRANTED) {

                    // The IMEI is read before sign-in, so deviceImei is set by the time
                    // registerUser builds its parameters.
                    fetchDeviceImei();
                    startGoogleSignIn();

                } else {
                    Constant.requestStoragePermissions((SplashActivity) context);
                }
            }
        });

        return view;
    }


    /**
     * Reads the device id from TelephonyManager only when READ_PHONE_STATE is granted. Otherwise
     * deviceImei keeps its previous value, which is null before the first successful read.
     */
    public void fetchDeviceImei() {

        int phoneStatePermission = ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE");
        if (phoneStatePermission == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
            deviceImei = telephonyManager.getDeviceId();
        }
    }

    public void startGoogleSignIn() {
        // Request code 1 ties this launch to the check in onActivityResult.
        Intent googleSignInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(googleSignInIntent, 1);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 1 is handled. A successful status stores the account and starts
        // checkRegisteredUser; a failure shows the status text with a Retry that relaunches
        // sign-in.
        if (requestCode == 1) {
            GoogleSignInResult signInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (signInResult.getStatus().isSuccess()) {
                googleAccount = signInResult.getSignInAccount();
                checkRegisteredUser();

            } else {
                Log.e("Error", "signInResult:failed code=" + signInResult.getStatus());
                AlertDialogHandle.AlertBuilder alertBuilder = new AlertDialogHandle.AlertBuilder(context);
                alertBuilder.title = getResources().getString(R.string.app_name);
                alertBuilder.message = signInResult.getStatus().toString();
                alertBuilder.positiveText = "Retry";
                alertBuilder.style = DialogStyle.POP;
                alertBuilder.cancelable = false;
                alertBuilder.iconRes = R.drawable.ic_warning;
                alertBuilder.iconVisibility = Visibility.Visible;
                alertBuilder.positiveListener = new ActionCallback() {
                    @Override
                    public void execute() {
                        startGoogleSignIn();

                    }
                };
                alertBuilder.show();

            }
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        // Only requestCode 1 is handled, and only the first grant result decides which toast is
        // shown. fetchDeviceImei runs in both branches because it checks READ_PHONE_STATE itself.
        switch (requestCode) {
            case 1: {

                // If request is cancelled, the result arrays are empty.

                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    w.a(context, "Permission granted", Toast.LENGTH_SHORT, 1);
                    fetchDeviceImei();

                } else {

                    fetchDeviceImei();
                    w.a(context, "Permission denied", Toast.LENGTH_SHORT, 3);
                }
                return;
            }

        }
    }


    @Override
    public void onAttach(Context context) {

        super.onAttach(context);

        // Keeps the attached context so callbacks can build dialogs; onCreateView replaces it with
        // getContext().
        this.context = context;

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Connection failures are only logged; no dialog or retry follows.
        Log.e("error", connectionResult.toString());
    }

    /**
     * Base for the registerUser response listener. It keeps the mobile number and referral code
     * alongside the fragment reference.
     */
    public abstract class RegisterListener implements Response.Listener {
        public final LoginFragment owner = LoginFragment.this;
        public final String mobile, referralCode;

        public RegisterListener(String mobile, String referralCode) {
            this.mobile = mobile;
            this.referralCode = referralCode;
        }
    }

    /**
     * Base for the loadUserStatus response listener; it adds only the owner reference.
     */
    public abstract class StatusListener implements Response.Listener {
        public final LoginFragment owner = LoginFragment.this;
    }

    /**
     * Base for the checkRegisteredUser response listener; like StatusListener, it adds only the
     * owner reference.
     */
    public abstract class CheckUserListener implements Response.Listener {
        public final LoginFragment owner = LoginFragment.this;
    }


}
