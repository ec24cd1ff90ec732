/*
 * Handles each incoming Firebase message. The title and body come from the data map when it has
 * entries, or else from the notification payload. Each message is saved to the local notification
 * table with the current time and then shown as a system notification. Tapping the notification
 * opens NotifyActivity when Constant.isAppOpen is true, otherwise SplashActivity. The two branches
 * differ only in where title and body are read. Any exception is logged and the notification is
 * not posted; a row saved before the failure stays stored.
 */
package com.brilerel.spintodailyearn.other;

import android.support.v4.app.NotificationCompat;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import app.data.AppDatabase;

import com.google.firebase.messaging.RemoteMessage;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.brilerel.spintodailyearn.R;
import com.brilerel.spintodailyearn.activity.NotifyActivity;
import com.brilerel.spintodailyearn.activity.SplashActivity;

import java.util.List;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Static, so every instance shares it. Each message overwrites it.
     */
    public static String messageBody = "";
    public String messageTitle = "";
    public AppDatabase database;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // A new AppDatabase is created for every message.
        database = new AppDatabase(getApplicationContext());
        // A non-empty data map supplies body and title from its keys; otherwise they are read from
        // remoteMessage.getNotification().
        int size = remoteMessage.getData().size();
        PendingIntent pendingIntent;
        try {
            NotificationManager notificationManager;
            Notification notification;
            if (size > 0) {
                ForegroundCheckTask foregroundCheckTask = new ForegroundCheckTask();
                // get() blocks this thread until the foreground check has finished.
                foregroundCheckTask.execute(getApplicationContext()).get();
                // Read from the "body" and "title" keys. A missing key gives null, and null is
                // then stored and shown.
                messageBody = remoteMessage.getData().get("body");
                messageTitle = remoteMessage.getData().get("title");
                Intent intent;
                if (Constant.isAppOpen) {
                    intent = new Intent(this, NotifyActivity.class);
                } else {
                    intent = new Intent(this, SplashActivity.class);
                }
                // Stored before the notification is built, so the row is kept even if a later step
                // throws.
                database.insertNotification(messageTitle, messageBody, System.currentTimeMillis());
                // If the target activity is already in the task, the activities above it are
                // closed and it is brought to the front.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // With FLAG_ONE_SHOT the PendingIntent can be sent only once.
                pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                        PendingIntent.FLAG_ONE_SHOT);

                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                String CHANNEL_ID = "spintodailyearn";
                // The channel id passed here must match the channel registered below on API 26+.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this,CHANNEL_ID);
                builder.setSmallIcon(R.drawable.ic_logo);
                builder.setSound(defaultSoundUri);
                builder.setLargeIcon(BitmapFactory
                        .decodeResource(getApplicationContext()
                                .getResources(),R.drawable.ic_logo));
                builder.setContentTitle(messageTitle);
                builder.setContentText(messageBody);
                // The notification is removed from the shade when it is tapped.
                builder.setAutoCancel(true);
                builder.setContentIntent(pendingIntent);
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                // Create the NotificationChannel, but only on API 26+ because
                // the NotificationChannel class is new and not in the support library
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    int importance = NotificationManager.IMPORTANCE_DEFAULT ;
                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), importance);
                    // Register the channel with the system; you can't change the importance
                    // or other notification behaviors after this
                    notificationManager.createNotificationChannel(channel);
                }
                notification = builder.build();
            } else {
                // Same steps as the data branch, with title and body from remoteMessage.getNotification().
                ForegroundCheckTask foregroundCheckTask = new ForegroundCheckTask();
                foregroundCheckTask.execute(getApplicationContext()).get();
                // getNotification() is null for a message with neither data nor a notification
                // payload. The resulting NullPointerException is caught below, and nothing is
                // stored or shown.
                messageBody = remoteMessage.getNotification().getBody();
                messageTitle = remoteMessage.getNotification().getTitle();
                Intent intent;
                if (Constant.isAppOpen) {
                    intent = new Intent(this, NotifyActivity.class);
                } else {
                    intent = new Intent(this, SplashActivity.class);
                }
                database.insertNotification(messageTitle, messageBody, System.currentTimeMillis());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                 pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                        PendingIntent.FLAG_ONE_SHOT);

                Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                String CHANNEL_ID = "spintodailyearn";
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this,CHANNEL_ID);
                builder.setSmallIcon(R.drawable.ic_logo);
                builder.setSound(defaultSoundUri);
                builder.setLargeIcon(BitmapFactory
                        .decodeResource(getApplicationContext()
                                .getResources(),R.drawable.ic_logo));
                builder.setContentTitle(messageTitle);
                builder.setContentText(messageBody);
                builder.setAutoCancel(true);
                builder.setContentIntent(pendingIntent);
                notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                // Create the NotificationChannel, but only on API 26+ because
                // the NotificationChannel class is new and not in the support library
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    int importance = NotificationManager.IMPORTANCE_DEFAULT ;
                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), importance);
                    // Register the channel with the system; you can't change the importance
                    // or other notification behaviors after this
                    notificationManager.createNotificationChannel(channel);
                }
                notification = builder.build();
            }
            // The id is always 0, so each new notification replaces the one shown before it.
            notificationManager.notify(0, notification);
        } catch (Exception e) {
            // Any failure in either branch ends here. The exception is logged and no notification
            // is posted.
            Log.e("Exception", e.toString());
        }
    }

    /**
     * Reports whether this app's process is currently in the foreground. It runs on a background
     * thread.
     */
    public class ForegroundCheckTask extends AsyncTask<Context, Void, Boolean> {

        @Override
        public Boolean doInBackground(Context... params) {
            // The application context is used for the system service lookup.
            final Context context = params[0].getApplicationContext();
            return isAppOnForeground(context);
        }

        private boolean isAppOnForeground(Context context) {

            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            // When the system reports no processes, the app is treated as not in the foreground.
            if (appProcesses == null) {
                return false;
            }
            final String packageName = context.getPackageName();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // Returns true only for a process with this package's name and importance
                // IMPORTANCE_FOREGROUND. A background or cached process of the app gives false.
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                        appProcess.processName.equals(packageName)) {
                    return true;
                }
            }
            return false;
        }

    }
}
