// Replacement for the support library's NotificationCompat; the app uses its Builder only, which
// collects what the caller sets and builds with android.app.Notification.Builder on the channel.
// It takes the place of the support-v4 r7 jar's NotificationCompat (the jar stays for Glide).
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class NotificationCompat {
    public static class Builder {
        private final Context context;
        private final String channelId;
        private Uri sound;
        private Bitmap largeIcon;
        private CharSequence title;
        private CharSequence text;
        private boolean autoCancel;
        private int smallIcon;
        private PendingIntent contentIntent;

        public Builder(Context context, String channelId) {
            this.context = context;
            this.channelId = channelId;
        }

        /** Sets the small icon. */
        public Builder setSmallIcon(int icon) {
            this.smallIcon = icon;
            return this;
        }

        /** Sets the intent sent when the notification is tapped. */
        public Builder setContentIntent(PendingIntent intent) {
            this.contentIntent = intent;
            return this;
        }

        /** Sets the sound. */
        public Builder setSound(Uri sound) {
            this.sound = sound;
            return this;
        }

        /** Sets the large icon. */
        public Builder setLargeIcon(Bitmap largeIcon) {
            this.largeIcon = largeIcon;
            return this;
        }

        /** Sets the title. */
        public Builder setContentTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        /** Sets the text. */
        public Builder setContentText(CharSequence text) {
            this.text = text;
            return this;
        }

        /** Sets whether a tap removes the notification. */
        public Builder setAutoCancel(boolean autoCancel) {
            this.autoCancel = autoCancel;
            return this;
        }

        /** Builds the notification. */
        @SuppressWarnings("deprecation")
        public Notification build() {
            // This always calls the two-argument Notification.Builder constructor, which exists
            // only from API 26. NotificationCompat, by contrast, picks a builder that suits the
            // running API level.
            return new Notification.Builder(context, channelId)
                    .setSmallIcon(smallIcon)
                    .setSound(sound)
                    .setLargeIcon(largeIcon)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setAutoCancel(autoCancel)
                    .setContentIntent(contentIntent)
                    .build();
        }
    }
}
