package app.help;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.brilerel.spintodailyearn.R;
import com.brilerel.spintodailyearn.activity.MainActivity;
import com.brilerel.spintodailyearn.other.Constant;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.data.AdManager;
import app.data.AppDatabase;
import app.data.RequestManager;
import app.ui.ActionCallback;
import app.ui.AlertDialogHandle;
import app.ui.DialogStyle;
import app.ui.Visibility;

import a.b.i.a.w;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MissionFragment extends Fragment {

    public CountDownTimer taskTimer;
    public TextView adButton;
    public TextView missionText;
    public InterstitialAd interstitialAd;

    public String adId = "";
    public Context mContext;
    public BroadcastReceiver installReceiver;
    public AppDatabase database;
    public boolean leftApp = false;
    public boolean rewardGranted = false;
    public boolean installPending = false;
    public boolean taskPending = false;
    public static AdRequest adRequest;

    // builds the mission view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getContext();

        adId=getArguments().getString("adid");

        View rootView = inflater.inflate(R.layout.frag_mission, container, false);

        database = new AppDatabase(mContext);

        Constant.createProgressDialog(mContext);

        interstitialAd = new InterstitialAd(mContext);
        interstitialAd.setAdUnitId(adId);

        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("21306AEB2FB72C1F753DE5CF2D3095C7");
        adRequest = builder.build();
        interstitialAd.loadAd(adRequest);

        adButton = rootView.findViewById(R.id.btnad);
        missionText = rootView.findViewById(R.id.mission_recycle);

        taskPending = false;
        if (database.getTask() == 0) {
            database.ensureOpen();
            Cursor cursor = database.db.rawQuery("select todayTaskMsgClick from message", null);
            database.stringResult = cursor.moveToFirst() ? cursor.getString(0) : "";
            cursor.close();
            missionText.setText(database.stringResult + "");
            database.ensureOpen();
            Cursor buttonCursor = database.db.rawQuery("select todayTaskButtonMsgClick from message", null);
            database.stringResult = buttonCursor.moveToFirst() ? buttonCursor.getString(0) : "";
            buttonCursor.close();
            adButton.setText(database.stringResult + "");
        } else {
            database.ensureOpen();
            Cursor cursor = database.db.rawQuery("select todayTaskMsgDownload from message", null);
            database.stringResult = cursor.moveToFirst() ? cursor.getString(0) : "";
            cursor.close();
            missionText.setText(database.stringResult + "");
            database.ensureOpen();
            Cursor buttonCursor = database.db.rawQuery("select todayTaskButtonMsgDownload from message", null);
            database.stringResult = buttonCursor.moveToFirst() ? buttonCursor.getString(0) : "";
            buttonCursor.close();
            adButton.setText(database.stringResult + "");
        }

        AdManager.showBanner(rootView.findViewById(R.id.mission_adll), mContext);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            // ad failed to load
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("AdsLog", "onAdFailedToLoad....");
            }

            // ad opened
            @Override
            public void onAdOpened() {
                Log.e("AdsLog", "onAdOpened....---------------------------------------- :) ");
            }

            // ad closed
            @Override
            public void onAdClosed() {
                Log.d("AdsLog", "onAdClosed");

                if (!rewardGranted && !leftApp) {
                    if (database.getTask() == 0) {
                        w.a(mContext, "Click Failed", Toast.LENGTH_LONG, 3);
                    } else {
                        w.a(mContext, "Download Task Failed", Toast.LENGTH_LONG, 3);
                    }
                }

                interstitialAd.loadAd(adRequest);
                Log.w("AdsLog", "Send New Ads Request................ :) ");

            }

            // Code to be executed when the user has left the app.
            @Override
            public void onAdLeftApplication() {
                Log.d("AdsLog", "onAdLeftApplication....");
                leftApp = true;
                if (database.getTask() == 0) {
                    taskTimer = new CountDownTimer(30000, 1000) {
                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {
                            rewardGranted = true;
                            w.a(mContext, "Hit Success", Toast.LENGTH_LONG, 1);
                            submitTask();
                        }
                    }.start();
                } else {

                    installPending = true;
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(Intent.ACTION_PACKAGE_ADDED);
                    filter.addDataScheme("package");
                    installReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            mContext.unregisterReceiver(this);
                            installReceiver = null;
                            rewardGranted = true;
                            w.a(mContext, "Install Success", Toast.LENGTH_LONG, 1);
                            submitTask();
                        }
                    };


                    mContext.registerReceiver(installReceiver, filter);
                }
            }

            @Override
            public void onAdClicked() {
            }
        });

        adButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAd();
            }
        });

        return rootView;
    }

    public void showAd() {

        if (Constant.canClick) {

            if (interstitialAd.isLoaded()) {
                // Each shown ad is a new attempt.
                leftApp = false;
                rewardGranted = false;
                interstitialAd.show();
            } else {
                w.a(mContext, "Ad is Loading Plz Wait", Toast.LENGTH_SHORT, 1);
                interstitialAd.loadAd(adRequest);
            }

        } else {
            AlertDialogHandle.AlertBuilder alertBuilder = new AlertDialogHandle.AlertBuilder(mContext);
            alertBuilder.title = getResources().getString(R.string.app_name);
            alertBuilder.message = "Ad is Blocked Try Again Tommoroow";
            alertBuilder.positiveText = "Ok";
            alertBuilder.style = DialogStyle.POP;
            alertBuilder.iconRes = R.drawable.ic_star_border;
            alertBuilder.iconVisibility = Visibility.Visible;
            alertBuilder.cancelable = false;
            alertBuilder.positiveListener = new ActionCallback() {
                @Override
                public void execute() {

                }
            };
            alertBuilder.show();

        }
    }

    public void submitTask() {

        Constant.fetchDailyCheckInParams();
        Constant.progressDialog.show();
        StringRequest apiRequest = new StringRequest(Request.Method.POST, Constant.urls.get(8).toString(), new SubmitTaskListener() {

            @Override
            public void onResponse(Object responseObj) {
                String response = (String) responseObj;
                Constant.progressDialog.dismiss();
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject errorResult = jsonObject.getJSONArray("errorResult").getJSONObject(0);

                    if (errorResult.getInt("errorcode") == 0) {

                        // throws if the user entity is missing
                        jsonObject.getJSONArray("result").getJSONObject(0).getJSONObject("userTableEntity");

                        JSONObject wallet = jsonObject.getJSONArray("walletEntity").getJSONObject(0);

                        database.updateFinalBalance(wallet.getInt("walletamount"));

                        ((MainActivity) mContext).updateCoinsText();

                        database.ensureOpen();
                        database.db.execSQL(new StringBuilder().append("UPDATE userdata SET tcheck=").append(1).toString());

                        if (MainActivity.resumed) {
                            taskPending = false;
                            AlertDialogHandle.AlertBuilder alertBuilder = new AlertDialogHandle.AlertBuilder(mContext);
                            alertBuilder.title = getResources().getString(R.string.app_name);
                            alertBuilder.message = "Task Completed Plz Visit Tomorrow";
                            alertBuilder.positiveText = "Ok";
                            alertBuilder.style = DialogStyle.POP;
                            alertBuilder.iconRes = R.drawable.ic_star_border;
                            alertBuilder.iconVisibility = Visibility.Visible;
                            alertBuilder.cancelable = false;
                            alertBuilder.positiveListener = new BackPressCallback(MissionFragment.this);
                            alertBuilder.show();
                        } else {
                            taskPending = true;
                        }
                    } else {

                        AlertDialogHandle.AlertBuilder alertBuilder = new AlertDialogHandle.AlertBuilder(mContext);
                        alertBuilder.title = getResources().getString(R.string.app_name);
                        alertBuilder.message = errorResult.getString("errormsg");
                        alertBuilder.positiveText = "Retry";
                        alertBuilder.style = DialogStyle.POP;
                        alertBuilder.cancelable = false;
                        alertBuilder.positiveListener = new MissionReloadCallback(MissionFragment.this);
                        alertBuilder.show();

                    }

                } catch (JSONException e) {
                    Log.e("error", e.toString());

                    AlertDialogHandle.AlertBuilder alertBuilder = new AlertDialogHandle.AlertBuilder(mContext);
                    alertBuilder.title = getResources().getString(R.string.app_name);
                    alertBuilder.message = e.toString();
                    alertBuilder.positiveText = "Retry";
                    alertBuilder.style = DialogStyle.POP;
                    alertBuilder.cancelable = false;
                    alertBuilder.positiveListener = new TaskParseRetryCallback(this);
                    alertBuilder.show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());
                Constant.progressDialog.dismiss();

                AlertDialogHandle.AlertBuilder alertBuilder = new AlertDialogHandle.AlertBuilder(mContext);
                alertBuilder.title = getResources().getString(R.string.app_name);
                alertBuilder.message = error.toString();
                alertBuilder.positiveText = "Retry";
                alertBuilder.style = DialogStyle.POP;
                alertBuilder.cancelable = false;
                alertBuilder.positiveListener = new ActionCallback() {
                    @Override
                    public void execute() {
                                submitTask();
                    }
                };
                alertBuilder.show();

            }
        }) {
            // request parameters
            @Override
            public Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();

                try {
                    params.put(Constant.responseParams.get(0).toString(), w.a(database.getEmailId().getBytes()));
                    params.put(Constant.responseParams.get(1).toString(), w.a(database.getGoogleUserId().getBytes()));
                } catch (Exception e) {
                    Log.e("error", e.toString());
                }
                return params;
            }
        };

        RequestManager.getInstance(mContext).addToRequestQueue(apiRequest);

    }

    public abstract class SubmitTaskListener implements Response.Listener {
        public final MissionFragment fragment = MissionFragment.this;
    }

    // called when the fragment is attached
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        if (installPending) {
            if (installReceiver != null) {
                mContext.unregisterReceiver(installReceiver);
                installReceiver = null;
            }
        }
    }
}
