// Replacement for the support library's notification builder (NotificationCompat.Builder). It
// collects what the caller sets and builds with android.app.Notification.Builder on the channel.
package a.b.h.a;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class i0 {
    /** The notification under construction; the caller sets its small icon here. */
    public Notification N = new Notification();
    /** The content intent. */
    public PendingIntent f;

    private final Context context;
    private final String channelId;
    private Uri sound;
    private Bitmap largeIcon;
    private CharSequence title;
    private CharSequence text;
    private boolean autoCancel;

    public i0(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /** Sets the sound. */
    public i0 a(Uri sound) {
        this.sound = sound;
        return this;
    }

    /** Sets the large icon. */
    public i0 a(Bitmap largeIcon) {
        this.largeIcon = largeIcon;
        return this;
    }

    /** Sets the title. */
    public i0 b(CharSequence title) {
        this.title = title;
        return this;
    }

    /** Sets the text. */
    public i0 a(CharSequence text) {
        this.text = text;
        return this;
    }

    /** Sets whether a tap removes the notification. */
    public i0 a(boolean autoCancel) {
        this.autoCancel = autoCancel;
        return this;
    }

    /** Builds the notification. */
    @SuppressWarnings("deprecation")
    public Notification a() {
        return new Notification.Builder(context, channelId)
                .setSmallIcon(N.icon)
                .setSound(sound)
                .setLargeIcon(largeIcon)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(autoCancel)
                .setContentIntent(f)
                .build();
    }
}
