// Stand-in for Firebase's messaging entry (FirebaseMessaging): topic subscriptions, recorded here
// and completed at once.
package c.d.c.i;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import c.d.b.a.j.g;

public class a_2 {
    private static final a_2 instance = new a_2();

    private final Set<String> topics = new LinkedHashSet<String>();

    /** The instance. */
    public static a_2 a() {
        return instance;
    }

    /** Subscribes to a topic. */
    public synchronized g<Void> a(String topic) {
        topics.add(topic);
        return new g<Void>();
    }

    public synchronized Set<String> getTopics() {
        return Collections.unmodifiableSet(new LinkedHashSet<String>(topics));
    }
}
