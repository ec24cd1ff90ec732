// Stand-in for Firebase's push message (RemoteMessage): its data map and its notification part.
package c.d.c.i;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class b_2 {
    private final Map<String, String> data;
    private final a_3 notification;

    /** A message with a data map (may be null for none) and a notification part (null title and body for none). */
    public b_2(Map<String, String> data, String title, String body) {
        this.data = data == null ? Collections.<String, String>emptyMap()
                : Collections.unmodifiableMap(new HashMap<String, String>(data));
        this.notification = title == null && body == null ? null : new a_3(title, body);
    }

    /** The data map. */
    public Map<String, String> b() {
        return data;
    }

    /** The notification part, or null. */
    public a_3 c() {
        return notification;
    }

    /** The notification part (RemoteMessage.Notification). */
    public static class a_3 {
        /** The title. */
        public final String a;
        /** The body. */
        public final String b;

        public a_3(String title, String body) {
            a = title;
            b = body;
        }
    }
}
