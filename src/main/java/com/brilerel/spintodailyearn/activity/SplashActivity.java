/*
 * Entry screen of the app. If it was started from the launcher while the task already has
 * activities, it closes and the running task shows instead. Otherwise it loads the URL list into
 * Constant, opens AppDatabase and subscribes to a Firebase messaging topic. It then shows
 * SplashFragment when the user table has a row, or LoginFragment when it is empty.
 * openMainActivity moves on to MainActivity and closes this screen.
 */
package com.brilerel.spintodailyearn.activity;

import android.support.v4.app.BackStackRecord;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import app.data.AppDatabase;
import app.help.LoginFragment;
import app.help.SplashFragment;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

import com.brilerel.spintodailyearn.R;
import com.brilerel.spintodailyearn.other.Constant;

public class SplashActivity extends AppCompatActivity {

    public SplashFragment splashFragment;
    public LoginFragment loginFragment;
    public Context context;
    public AppDatabase database;

    /**
     * Casts the transaction to BackStackRecord and sets its four animation fields directly. These
     * are the enter, exit, pop-enter and pop-exit animations that setCustomAnimations sets.
     * commitAllowingStateLoss commits even after the state was saved, and in that case the
     * replacement can be lost on restore.
     */
    public void showFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        BackStackRecord backStackRecord = (BackStackRecord) fragmentTransaction;
        backStackRecord.mEnterAnim = R.anim.fade_in;
        backStackRecord.mExitAnim = R.anim.fade_out;
        backStackRecord.mPopEnterAnim = R.anim.fade_in;
        backStackRecord.mPopExitAnim = R.anim.fade_out;
        fragmentTransaction.replace(R.id.splash_frame, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void openMainActivity() {
        Intent intent = new Intent(context, MainActivity.class);
        startActivity(intent);
        // Finishing removes the splash screen from the back stack, so pressing back in
        // MainActivity does not return here.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // A non-root launcher start with ACTION_MAIN means the app's task is already running.
        // Finishing this new copy brings that task forward instead of starting a second flow.
        if (!isTaskRoot()
                && getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)
                && getIntent().getAction() != null
                && getIntent().getAction().equals(Intent.ACTION_MAIN)) {

            finish();
            return;
        }
        setContentView(R.layout.activity_splash);
        // Fills Constant.urls before any later code reads it. For example, Constant.requestCheckIn
        // uses urls.get(14).
        Constant.fetchUrls();
        context = SplashActivity.this;
        database = new AppDatabase(context);
        // The completion listener is empty, so a failed subscription has no effect on this screen.
        FirebaseMessaging.getInstance().subscribeToTopic("spintodailyearn")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                    }
                });
        Fragment fragment;
        // Makes sure the database is open before database.db is queried directly.
        database.ensureOpen();
        Cursor userCursor = database.db.rawQuery("select * from user", null);
        // moveToFirst is true only when the table has at least one row. Any stored row sends the
        // user to the splash flow.
        if (userCursor.moveToFirst()) {
            splashFragment = new SplashFragment();
            fragment = splashFragment;
        } else {
            loginFragment = new LoginFragment();
            fragment = loginFragment;
        }
        // The cursor is closed before the fragment is committed.
        userCursor.close();
        showFragment(fragment);
    }
}
