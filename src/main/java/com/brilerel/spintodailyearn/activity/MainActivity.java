/*
 * Runs the app's main screen: one activity swaps fragments into main_frame, routes menu actions by
 * index to screens or dialogs, and shows the coin balance and a notification icon. handleAction
 * checks counters in AppDatabase before it opens the spin, mission, reward or verify screens.
 * showFragment records in missionActive and appDownloadActive which screen is current.
 * onBackPressed, onPause and onResume read those flags and soundsLoaded to release sound pools,
 * unregister install receivers or check a mission's result when the user comes back.
 * collectDailyCoins posts a Volley request, writes the returned check-in value and wallet amount
 * to the database and refreshes the header; onCreate must run first, because it builds the
 * database helper, the ad objects and the fragments that are reused.
 */
package com.brilerel.spintodailyearn.activity;

import android.support.v4.app.BackStackRecord;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import a.b.i.a.w;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import app.help.AppDownloadFragment;
import app.help.HelpFragment;
import app.help.HomeFragment;
import app.help.MissionFragment;
import app.help.NetworkFragment;
import app.help.RewardGameFragment;
import app.help.SpinFragment;
import app.help.VerifyFragment;
import app.help.WithdrawFragment;
import app.listener.CollectCoinsRetryCallback;
import app.listener.ShowInterstitialCallback;
import app.listener.CollectCoinsParseRetryCallback;
import app.ui.ActionCallback;
import app.ui.AlertDialogHandle;
import app.ui.DialogStyle;
import app.ui.Visibility;
import app.data.AdManager;
import app.data.AppDatabase;
import app.data.RequestManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.brilerel.spintodailyearn.R;
import com.brilerel.spintodailyearn.other.Constant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts every screen in main_frame and keeps the fragment objects from onCreate for reuse. The
 * missionActive and appDownloadActive flags and soundsLoaded record what the current screen set
 * up, so back, pause and resume can undo it.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Set to this activity in onCreate; dialogs, toasts, sounds and requests all take it, and
     * showTaskCompletedDialog casts it back to MainActivity.
     */
    public Context context;
    public HomeFragment homeFragment;
    /**
     * Each is 1 while its screen is current and 0 otherwise; showFragment clears both before each
     * switch, so at most one is 1 at a time.
     */
    public int missionActive, appDownloadActive;
    public WithdrawFragment withdrawFragment;
    public MissionFragment missionFragment;
    public AppDownloadFragment appDownloadFragment;
    public RewardGameFragment rewardGameFragment;
    public VerifyFragment verifyFragment;
    public NetworkFragment networkFragment;
    public HelpFragment helpFragment;
    /**
     * Static, so it can be read without a reference to the activity; it is true from onResume
     * until the next onPause.
     */
    public static boolean resumed = false;
    public ImageView alarmIcon;
    public TextView coinsText;
    public AppDatabase dbHelper;
    /**
     * Holds the check-in value read just before collectDailyCoins overwrites it, and that value
     * goes into the success dialog's title.
     */
    public int previousCoins;

    /**
     * Becomes 1 when handleAction calls loadSounds for the spin or reward screen; back, pause and
     * resume touch the pools only while it is 1, and onBackPressed resets it to 0.
     */
    public int soundsLoaded = 0;
    /**
     * Holds the short effects (click, spin, win, correct, wrong), separate from spinSoundPool, so
     * releasing the looping track does not drop these samples.
     */
    public SoundPool soundPool;
    public SoundPool spinSoundPool;
    /**
     * Sample ids returned by SoundPool.load; each is valid only for the pool that returned it and
     * only until that pool is released.
     */
    public int clickSoundId,winSoundId,spinSoundId,spinGameSoundId,correctSoundId,wrongSoundId;


    /**
     * Clears both screen flags, sets the one that matches the fragment, then commits a fading
     * transaction with no back-stack entry. The flags change at once, before the committed
     * transaction actually runs, so code that reads them right after this call already sees the
     * new screen.
     */
    public void showFragment(Fragment fragment) {
        missionActive = 0;
        appDownloadActive = 0;
        if (fragment instanceof MissionFragment) {

            missionActive = 1;
        }

        if (fragment instanceof AppDownloadFragment) {
            appDownloadActive = 1;
        }


        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The cast exposes the record's animation fields, so all four fades are set on it
        // directly; it holds only while beginTransaction returns a BackStackRecord.
        BackStackRecord record = (BackStackRecord) ft;
        // Setting the Animation for the fragment
        record.mEnterAnim = R.anim.fade_in;
        record.mExitAnim = R.anim.fade_out;
        record.mPopEnterAnim = R.anim.fade_in;
        record.mPopExitAnim = R.anim.fade_out;
        // A SpinFragment goes in through doAddOp with the tag "spin", so it can later be found by
        // that tag; every other fragment goes through replace without a tag.
        if(fragment instanceof SpinFragment){
            record.doAddOp(R.id.main_frame,fragment,"spin",2);
        }else {

            ft.replace(R.id.main_frame, fragment);
        }
        ft.commit();


    }

    /**
     * Maps a menu index from 0 to 9 to a screen or a dialog; any other value does nothing.
     * Counters from dbHelper decide whether a screen opens: for action 1, a getRspin() of 3 loads
     * the sounds and opens the spin screen, while 0 shows "Spin Completed". Only the spin screen
     * is created fresh on each call; the others reuse the instances from onCreate.
     */
    public void handleAction(int action){
        switch (action) {
            case 0:
                // A positive check-in value means today's coins can still be collected; zero or
                // less shows the already-collected notice.
                if (dbHelper.getCheckin() > 0) {
                    collectDailyCoins();

                } else {
                    AlertDialogHandle.AlertBuilder builder = new AlertDialogHandle.AlertBuilder(context);
                    builder.title = getResources().getString(R.string.app_name);
                    builder.message = "Daily Coins Already Collected";
                    builder.positiveText = "Ok";
                    builder.style = DialogStyle.POP;
                    builder.cancelable = false;
                    builder.iconRes = R.drawable.ic_warning;
                    builder.iconVisibility = Visibility.Visible;
                    // An empty listener, so OK only closes the dialog; the same holds for the
                    // other plain notices in this method.
                    builder.positiveListener = new ActionCallback() {
                        @Override
                        public void execute() {
                        }
                    };
                    builder.show();
                }

                break;


            case 1:
                if (dbHelper.getRspin() > 0) {
                    // Set before loadSounds so that back, pause and resume know the pools exist;
                    // loadSounds also starts the looping spin track once it has loaded.
                    soundsLoaded = 1;
                    loadSounds();


                    showFragment(new SpinFragment());

                } else {

                    // Reached only when getRspin() is zero or less: zero shows the spin-completed
                    // dialog, a negative count with getTcheck() equal to 1 shows the
                    // task-completed one, and any other case shows nothing.
                    if (dbHelper.getRspin() == 0) {

                        AlertDialogHandle.AlertBuilder builder = new AlertDialogHandle.AlertBuilder(context);
                        builder.title = "Spin Completed";
                        builder.message = "Plz Visit Tomorrow";
                        builder.positiveText = "Ok";
                        builder.style = DialogStyle.POP;
                        builder.cancelable = false;
                        builder.iconRes = R.drawable.ic_warning;
                        builder.iconVisibility = Visibility.Visible;
                        builder.positiveListener = new ActionCallback() {
                            @Override
                            public void execute() {
                            }
                        };
                        builder.show();
                    }else if (dbHelper.getTcheck() == 1){

                        AlertDialogHandle.AlertBuilder builder = new AlertDialogHandle.AlertBuilder(context);
                        builder.title = "Task Completed";
                        builder.message = "Plz Visit Tomorrow";
                        builder.positiveText = "Ok";
                        builder.style = DialogStyle.POP;
                        builder.cancelable = false;
                        builder.iconRes = R.drawable.ic_warning;
                        builder.iconVisibility = Visibility.Visible;
                        builder.positiveListener = new ActionCallback() {
                            @Override
                            public void execute() {
                            }
                        };
                        builder.show();
                    }
                }

                break;

            case 2:

                // Missions open only when getTcheck() is not 1 and every spin is used, meaning
                // getRspin() is at or below 0; with 2 spins left, the user is told to finish them
                // first.
                if (dbHelper.getTcheck() == 1){

                    AlertDialogHandle.AlertBuilder builder = new AlertDialogHandle.AlertBuilder(context);
                    builder.title = "Task Completed";
                    builder.message = "Plz Visit Tomorrow";
                    builder.positiveText = "Ok";
                    builder.style = DialogStyle.POP;
                    builder.cancelable = false;
                    builder.iconRes = R.drawable.ic_warning;
                    builder.iconVisibility = Visibility.Visible;
                    builder.positiveListener = new ActionCallback() {
                        @Override
                        public void execute() {
                        }
                    };
                    builder.show();
                }else {
                    if (dbHelper.getRspin() <= 0) {



                        showFragment(missionFragment);
                    } else {

                        AlertDialogHandle.AlertBuilder builder = new AlertDialogHandle.AlertBuilder(context);
                        builder.title = "Plz Complete All Spins";
                        builder.message = "Try Again";
                        builder.positiveText = "Ok";
                        builder.style = DialogStyle.POP;
                        builder.cancelable = false;
                        builder.iconRes = R.drawable.ic_warning;
                        builder.iconVisibility = Visibility.Visible;
                        builder.positiveListener = new ActionCallback() {
                            @Override
                            public void execute() {

                            }
                        };
                        builder.show();
                    }
                }

                break;

            case 3:
                // This screen is gated by the shared Constant.downloadsEnabled flag rather than by a
                // database counter.
                if (Constant.downloadsEnabled) {
                    showFragment(appDownloadFragment);
                } else {

                    AlertDialogHandle.AlertBuilder builder = new AlertDialogHandle.AlertBuilder(context);
                    builder.title = getResources().getString(R.string.app_name);
                    builder.message = "Downloads is Locked";
                    builder.positiveText = "Ok";
                    builder.style = DialogStyle.POP;
                    builder.cancelable = false;
                    builder.iconRes = R.drawable.ic_warning;
                    builder.iconVisibility = Visibility.Visible;
                    builder.positiveListener = new ActionCallback() {
                        @Override
                        public void execute() {
                        }
                    };
                    builder.show();
                }
                break;


            case 4:

                if (dbHelper.getReward() > 0) {

                    // The same sound setup as the spin screen, so the reward screen also gets the
                    // effects and the looping track.
                    soundsLoaded = 1;
                    loadSounds();

                    showFragment(rewardGameFragment);
                } else {
                    AlertDialogHandle.AlertBuilder builder = new AlertDialogHandle.AlertBuilder(context);
                    builder.title = "Fun Reward Game Completed";
                    builder.message = "Try Again Tomorrow";
                    builder.positiveText = "Ok";
                    builder.style = DialogStyle.POP;
                    builder.cancelable = false;
                    builder.iconRes = R.drawable.ic_warning;
                    builder.iconVisibility = Visibility.Visible;
                    builder.positiveListener = new ActionCallback() {
                        @Override
                        public void execute() {

                        }
                    };
                    builder.show();
                }


                break;

            case 5:



                showFragment(networkFragment);

                break;


            case 6:

                showFragment(withdrawFragment);

                break;


            case 7:

                // Opens the database before db is used directly; the first row's refrralcode, or
                // an empty string when the user table has no rows, passes through the shared
                // stringResult field.
                dbHelper.ensureOpen();
                Cursor cursor = dbHelper.db.rawQuery("select refrralcode from user", null);
                dbHelper.stringResult = cursor.moveToFirst() ? cursor.getString(0) : "";
                cursor.close();
                String referralCode = dbHelper.stringResult;
                // An empty code opens the verify screen; any stored code, whatever its letter
                // case, shows the already-verified notice.
                if (referralCode.equalsIgnoreCase("")) {

                    showFragment(verifyFragment);


                } else {

                    AlertDialogHandle.AlertBuilder builder = new AlertDialogHandle.AlertBuilder(context);
                    builder.title = getResources().getString(R.string.app_name);
                    builder.message = "You are already Verified";
                    builder.positiveText = "Ok";
                    builder.style = DialogStyle.POP;
                    builder.cancelable = false;
                    builder.iconRes = R.drawable.ic_warning;
                    builder.iconVisibility = Visibility.Visible;
                    builder.positiveListener = new ActionCallback() {
                        @Override
                        public void execute() {
                        }
                    };
                    builder.show();
                }

                break;


            case 8:

                Constant.openPlayStore(context);
                break;

            case 9:


                showFragment(helpFragment);
                break;

            default:
        }
    }

    /**
     * Starts the shake animation when the notify table has any row with status 0; when moveToFirst
     * finds no such row, any running animation is cleared.
     */
    public void updateNotifyIcon() {
        dbHelper.ensureOpen();
        Cursor unreadCursor = dbHelper.db.rawQuery("select * from notify where status=0", null);

        // Shake the alarm icon while unread notifications exist
        if (unreadCursor.moveToFirst()) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.shake_anim);
            alarmIcon.setAnimation(animation);
        }else {
            alarmIcon.clearAnimation();
        }
        // Closed on both branches, so each resume leaves no cursor open.
        unreadCursor.close();

    }

    /**
     * On the home screen, asks before closing the whole task. On any other screen, undoes what
     * that screen set up and shows home again; showFragment adds no transactions to the back
     * stack, so back is handled here rather than by popping one.
     */
    @Override
    public void onBackPressed() {

        if (getSupportFragmentManager().findFragmentById(R.id.main_frame) instanceof HomeFragment) {
            AlertDialogHandle.AlertBuilder builder = new AlertDialogHandle.AlertBuilder(context);
            builder.title = "Are You Sure ?";
            builder.message = "You Want to Leave ?";
            builder.positiveText = "Yes";
            builder.negativeText = "No";
            builder.style = DialogStyle.POP;
            builder.cancelable = false;
            builder.iconRes = R.drawable.ic_warning;
            builder.iconVisibility = Visibility.Visible;
            builder.positiveListener = new ActionCallback() {
                @Override
                public void execute() {
                    // finishAffinity finishes this activity and those below it in the same task,
                    // then the default back handling and the fade transition run inside the same
                    // callback.
                    finishAffinity();
                   MainActivity.super.onBackPressed();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            };
            builder.negativeListener = new ActionCallback() {
                @Override
                public void execute() {
                }
            };
            builder.show();

        } else {

            // The pools exist only while soundsLoaded is 1; each is nulled after release, so the
            // play methods return early instead of using a released pool.
            if (soundsLoaded == 1) {

                if(soundPool != null) {
                    soundPool.release();
                    soundPool = null;
                }

                if(spinSoundPool != null) {
                    spinSoundPool.release();
                    spinSoundPool = null;
                }

            }


            // Install receivers registered by the mission and download screens are removed here;
            // the try/catch absorbs the IllegalArgumentException that unregisterReceiver throws
            // for a receiver that is not registered.
            if (missionActive == 1) {

                if (missionFragment.installReceiver != null) {

                    try {
                        unregisterReceiver(missionFragment.installReceiver);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Nulled so that onResume and a later back press do not try to unregister it
                    // again.
                    missionFragment.installReceiver = null;
                }
            }


            if (appDownloadActive == 1) {

                if (appDownloadFragment.installReceiver != null) {

                    try {
                        unregisterReceiver(appDownloadFragment.installReceiver);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


            // Reset here, and showFragment(homeFragment) then clears both screen flags, so a back
            // press on the home screen skips this cleanup.
            soundsLoaded = 0;

            showFragment(homeFragment);
        }
    }


    /**
     * Builds the database helper, the ad objects and every reused fragment before showing home;
     * handleAction and the lifecycle methods depend on these fields being set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        setContentView(R.layout.activity_main);
        context = MainActivity.this;
        dbHelper = new AppDatabase(context);
        Constant.isAppOpen = true;
        // The progress dialog created here is the one that collectDailyCoins shows and then
        // dismisses on each response path.
        Constant.createProgressDialog(context);

        coinsText = findViewById(R.id.coins);
        // The leading space and the string concatenation turn the balance into display text;
        // updateCoinsText repeats this whenever the balance changes.
        coinsText.setText(" " + dbHelper.getFinalBalance() + "");

        String interstitialId = dbHelper.getInterstitialId();
        // The interstitial, the ad request and the banner are stored in static AdManager fields so
        // that other screens can reach them; both unit ids come from the local database.
        AdManager.interstitialAd = new InterstitialAd(context);
        AdManager.interstitialAd.setAdUnitId(interstitialId);

        // Create ad request.
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");

        AdManager.adRequest = adRequestBuilder.build();

        Log.d("AdsLog", "Send New Ads Request................ :) ");


        dbHelper.ensureOpen();
        Cursor cursor = dbHelper.db.rawQuery("select bannerid from ads", null);
        // The same pattern as the referral lookup: the first bannerid row, or an empty string when
        // the ads table has no rows.
        dbHelper.stringResult = cursor.moveToFirst() ? cursor.getString(0) : "";
        cursor.close();
        String bannerId = dbHelper.stringResult;
        AdManager.bannerAd = new AdView(context);
        AdManager.bannerAd.setAdSize(AdSize.BANNER);
        AdManager.bannerAd.setAdUnitId(bannerId);


        alarmIcon = findViewById(R.id.alarm_icon);
        alarmIcon.setVisibility(View.VISIBLE);


        homeFragment = new HomeFragment();
        missionFragment = new MissionFragment();
        verifyFragment = new VerifyFragment();
        networkFragment = new NetworkFragment();
        withdrawFragment = new WithdrawFragment();
        rewardGameFragment = new RewardGameFragment();
        helpFragment = new HelpFragment();
        appDownloadFragment = new AppDownloadFragment();

        // The mission screen receives the interstitial unit id under the key "adid"; setArguments
        // is called right after construction, before the fragment is attached anywhere.
        Bundle args = new Bundle();
        args.putString("adid", dbHelper.getInterstitialId());
        missionFragment.setArguments(args);

        // Sets visibility from the notifications cursor, so it overrides the VISIBLE set above
        // whenever there are no rows.
        updateAlarmIcon();

        // Both unit ids were already read into the ad objects above, so what this call does to the
        // database does not change them.
        dbHelper.deleteAds();




        alarmIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(context, NotifyActivity.class));

            }
        });

        // The first screen shown; it also leaves both screen flags at 0.
        showFragment(homeFragment);


    }


    /**
     * Resumes paused sound pools. When the mission screen reports that the user left the app, it
     * decides whether the task succeeded; outside a mission it refreshes the notification icon's
     * animation and visibility.
     */
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;


        if (soundsLoaded == 1) {
            if (soundPool != null) {
                // autoResume restarts the streams that autoPause paused in onPause; the spin pool
                // is checked separately because releaseSpinSound may have released it while the
                // effect pool still exists.
                soundPool.autoResume();

                if (spinSoundPool != null) {
                    spinSoundPool.autoResume();
                }
            }
        }

        if (missionActive == 1) {
            if (missionFragment.leftApp) {
                // A getTask() of 0 takes the first branch: with no reward granted, a still-running
                // taskTimer is cancelled, nulled and followed by a failure toast, and with no
                // timer nothing is shown.
                if (dbHelper.getTask() == 0) {
                    if (missionFragment.rewardGranted) {
                        showTaskCompletedDialog();
                    } else {
                        if (missionFragment.taskTimer != null) {
                            missionFragment.taskTimer.cancel();
                            missionFragment.taskTimer = null;
                            w.a(context, "Click Failed", Toast.LENGTH_LONG, 3);
                        }
                    }
                } else {
                    if (missionFragment.rewardGranted) {
                        showTaskCompletedDialog();
                    } else {
                        // In the other branch, a task with no reward unregisters the install
                        // receiver and nulls it before the failure toast, so onBackPressed will
                        // not unregister it again.
                        if (missionFragment.installReceiver != null) {
                            unregisterReceiver(missionFragment.installReceiver);
                            missionFragment.installReceiver = null;
                        }
                        w.a(context, "Download Task Failed", Toast.LENGTH_LONG, 3);
                    }
                }
            }
        }else {
            updateNotifyIcon();
            updateAlarmIcon();
        }


        if (appDownloadActive == 1) {

            // Redraws the download list after the download screen reports an install.
            if (appDownloadFragment.installed) {
                appDownloadFragment.adapter.notifyDataSetChanged();
            }
        }




    }

    /**
     * Posts two values built from the stored email and Google user id to the second entry of
     * Constant.urls. On errorcode 0, it stores dailycheckincoin in userdata.checkin, saves
     * walletamount as the balance and shows how many coins were collected. A nonzero code, a parse
     * failure or a network error each shows a Retry dialog instead.
     */
    public void collectDailyCoins() {

        // Called before the request is built; getParams later reads its key names from
        // Constant.responseParams.
        Constant.fetchDailyCheckInParams();
        Constant.progressDialog.show();

        StringRequest apiRequest = new StringRequest(Request.Method.POST, Constant.urls.get(1).toString(),
                new CollectCoinsListener() {

                    @Override
                    public void onResponse(String response) {
                        try {

                            Constant.progressDialog.dismiss();
                            JSONObject responseJson = new JSONObject(response);

                            // The first entry of errorResult carries errorcode and errormsg; a
                            // missing key or an empty array throws JSONException and ends up in
                            // the catch block.
                            JSONArray errorResultArray = responseJson.getJSONArray("errorResult");
                            JSONObject errorResult = errorResultArray.getJSONObject(0);
                            int errorCode = errorResult.getInt("errorcode");

                            if (errorCode == 0) {

                                JSONArray resultArray = responseJson.getJSONArray("result");
                                JSONObject result = resultArray.getJSONObject(0);

                                JSONObject userTableEntity = result.getJSONObject("userTableEntity");



                                // Read before the update, so the title shows the old value: a
                                // stored 50 gives "50 Coins Collected." even if the server returns
                                // 0 for dailycheckincoin.
                                previousCoins = dbHelper.getCheckin();
                                int dailyCheckinCoin = result.getInt("dailycheckincoin");
                                dbHelper.ensureOpen();
                                // The value is concatenated into the SQL after getInt has made it
                                // an integer; with no WHERE clause, every userdata row receives
                                // it.
                                dbHelper.db.execSQL("UPDATE userdata SET checkin=" + dailyCheckinCoin);

                                JSONArray walletArray = responseJson.getJSONArray("walletEntity");
                                JSONObject wallet = walletArray.getJSONObject(0);
                                // The first walletEntity's walletamount becomes the balance that
                                // updateCoinsText shows two lines later.
                                dbHelper.updateFinalBalance(wallet.getInt("walletamount"));

                                // Redraws the home screen's icon list from the updated data; it
                                // uses the homeFragment instance built in onCreate.
                                homeFragment.iconAdapter.notifyDataSetChanged();
                                updateCoinsText();


                                AlertDialogHandle.AlertBuilder builder = new AlertDialogHandle.AlertBuilder(context);
                                builder.title = previousCoins + " Coins Collected.";
                                builder.message = "Try Again Tomorrow";
                                builder.positiveText = "Ok";
                                builder.style = DialogStyle.POP;
                                builder.cancelable = false;
                                builder.iconRes = R.drawable.ic_warning;
                                builder.iconVisibility = Visibility.Visible;
                                // Inside the listener, this is the CollectCoinsListener, so the
                                // callbacks reach the activity through its activity field.
                                builder.positiveListener = new ShowInterstitialCallback(this);
                                builder.show();

                            } else {


                                String message = errorResult.getString("errormsg");

                                AlertDialogHandle.AlertBuilder builder = new AlertDialogHandle.AlertBuilder(context);
                                builder.title = getResources().getString(R.string.app_name);
                                builder.message = message;
                                builder.positiveText = "Retry";
                                builder.style = DialogStyle.POP;
                                builder.cancelable = false;
                                builder.iconRes = R.drawable.ic_warning;
                                builder.iconVisibility = Visibility.Visible;
                                builder.positiveListener = new CollectCoinsRetryCallback(this);
                                builder.show();
                            }

                        } catch (JSONException e) {

                            Log.e("error", e.toString());

                            Constant.progressDialog.dismiss();

                            AlertDialogHandle.AlertBuilder builder = new AlertDialogHandle.AlertBuilder(context);
                            // The exception text itself becomes the dialog message; Retry goes
                            // through the parse-retry callback.
                            builder.message = ""+e.toString();
                            builder.title = getResources().getString(R.string.app_name);
                            builder.positiveText = "Retry";
                            builder.style = DialogStyle.POP;
                            builder.cancelable = false;
                            builder.iconRes = R.drawable.ic_warning;
                            builder.iconVisibility = Visibility.Visible;

                            builder.positiveListener = new CollectCoinsParseRetryCallback(this);
                            builder.show();

                        }

                    }
                }, new Response.ErrorListener() {
            // Covers network and HTTP failures; Retry calls collectDailyCoins again, which shows
            // the progress dialog again and queues a new request.
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Error", error.toString());

                Constant.progressDialog.dismiss();

                AlertDialogHandle.AlertBuilder builder = new AlertDialogHandle.AlertBuilder(context);
                builder.title = getResources().getString(R.string.app_name);
                builder.message = error.toString();
                builder.positiveText = "Retry";
                builder.style = DialogStyle.POP;
                builder.cancelable = false;
                builder.iconRes = R.drawable.ic_warning;
                builder.iconVisibility = Visibility.Visible;
                builder.positiveListener = new ActionCallback() {
                    @Override
                    public void execute() {
                        collectDailyCoins();
                    }
                };
                builder.show();


            }
        }) {
            @Override
            public Map<String, String> getParams() {
                Map<String, String> postParams = new HashMap<String, String>();

                try {

                    // The concatenation turns a null id into the text "null" before getBytes, so
                    // getBytes never runs on null; each byte array then goes through w.a.
                    postParams.put(Constant.responseParams.get(0).toString(), w.a((dbHelper.getEmailId() + "").getBytes()));
                    postParams.put(Constant.responseParams.get(1).toString(), w.a((dbHelper.getGoogleUserId() + "").getBytes()));

                } catch (Exception ex) {
                    Log.e("error", ex.toString());
                }
                return postParams;
            }
        };
        // Runs on the shared Volley queue, and by default Volley delivers the listener callbacks
        // on the main thread, which is why they can update views and dialogs.
        RequestManager.getInstance(context).addToRequestQueue(apiRequest);
    }


    /**
     * Shows the completion notice only when the mission screen has taskPending set; its OK button
     * runs onBackPressed, which unregisters the receiver and returns home.
     */
    public void showTaskCompletedDialog() {

        if (missionFragment.taskPending) {

            AlertDialogHandle.AlertBuilder builder = new AlertDialogHandle.AlertBuilder(context);
            builder.title = getResources().getString(R.string.app_name);
            builder.message = "Task Completed Plz Visit Tomorrow";
            builder.positiveText = "Ok";
            builder.style = DialogStyle.POP;
            builder.iconRes = R.drawable.ic_star_border;
            builder.iconVisibility = Visibility.Visible;
            builder.cancelable = false;
            builder.positiveListener = new ActionCallback() {
                @Override
                public void execute() {
                    ((MainActivity) context).onBackPressed();
                }
            };
            builder.show();
        }
    }



    /**
     * Plays once at full volume on both channels, with priority 0, loop 0 (no repeat) and rate 1;
     * it does nothing before loadSounds has run or after the pool is released.
     */
    public void playSound(int soundId) {
        if (soundPool == null) {
            return;
        }
        soundPool.play(soundId, 1, 1, 0, 0, 1);
    }


    /**
     * autoPause pauses every active stream in a pool; when soundPool is null, the early return
     * also skips the spin pool.
     */
    @Override
    public void onPause() {
        super.onPause();
        resumed = false;

        if (soundsLoaded == 1) {
            if (soundPool == null) {
                return;
            }
            soundPool.autoPause();

            if (spinSoundPool == null) {
                return;
            }
            spinSoundPool.autoPause();
        }
    }

    /**
     * Shows the icon only when getNotifications returns at least one row; GONE also removes the
     * icon from the layout.
     */
    public void updateAlarmIcon() {
        Cursor notifications = dbHelper.getNotifications();
        if (notifications.moveToFirst()) {
            alarmIcon.setVisibility(View.VISIBLE);
        } else {
            alarmIcon.setVisibility(View.GONE);
        }
        notifications.close();
    }

    /**
     * Creates two pools of up to 10 streams each on the music stream. SoundPool loads samples
     * asynchronously, and only the spin pool has a load-complete listener, so the loop starts once
     * its single sample is ready; a play call on an effect that has not loaded yet produces no
     * sound.
     */
    public void loadSounds() {

        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        spinSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
        spinGameSoundId = spinSoundPool.load(context,R.raw.spin_game_sound,1);

        // Start the looping spin music as soon as it has loaded
        spinSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {

                playSpinSound();
            }
        });

        // The ids come back at once from load, before the samples are ready, and are kept for the
        // play methods.
        clickSoundId = soundPool.load(context, R.raw.click, 1);
        spinSoundId = soundPool.load(context,R.raw.spin,1);
        winSoundId = soundPool.load(context,R.raw.win,1);
        correctSoundId = soundPool.load(context,R.raw.correct,1);
        wrongSoundId = soundPool.load(context,R.raw.wrong,1);

    }

    public void playCorrectSound(){
        if (soundPool == null) {
                return;
            }
        soundPool.play(correctSoundId,1,1,0,0,1);
    }

    /**
     * A loop count of -1 repeats the track until its stream stops or the pool is released, which
     * is what releaseSpinSound does.
     */
    public void playSpinSound(){
        if (spinSoundPool == null) {
            return;
        }
        spinSoundPool.play(spinGameSoundId,1,1,0,-1,1);
    }

    /**
     * Called when the wheel stops: releases the pool of the looping spin track, which stops it.
     */
    public void releaseSpinSound() {
        if (spinSoundPool != null) {
            spinSoundPool.release();
            spinSoundPool = null;
        }
    }

    public void playWrongSound(){
        if (soundPool == null) {
            return;
        }
        soundPool.play(wrongSoundId,1,1,0,0,1);
    }

    /**
     * Called after the balance changes, for example by collectDailyCoins, to redraw the header
     * from the database.
     */
    public void updateCoinsText(){
        coinsText.setText(" "+dbHelper.getFinalBalance() + "");
    }

    /**
     * The response listener of collectDailyCoins; its dialog actions reach the activity through it.
     */
    public abstract class CollectCoinsListener implements Response.Listener<String> {
        /**
         * Captures the enclosing activity, so code that holds only this listener can still reach
         * MainActivity.
         */
        public final MainActivity activity = MainActivity.this;
    }

}
