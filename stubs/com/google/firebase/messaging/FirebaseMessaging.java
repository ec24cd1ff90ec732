// Stand-in for Firebase's messaging entry (FirebaseMessaging): topic subscriptions, recorded here
// and completed at once.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import com.google.android.gms.tasks.Task;

public class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    private final Set<String> topics = new LinkedHashSet<String>();

    /** The instance. */
    public static FirebaseMessaging getInstance() {
        return instance;
    }

    /** Subscribes to a topic. */
    public synchronized Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        return new Task<Void>();
    }

    public synchronized Set<String> getTopics() {
        return Collections.unmodifiableSet(new LinkedHashSet<String>(topics));
    }
}
