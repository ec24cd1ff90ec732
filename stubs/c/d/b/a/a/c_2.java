// Stand-in for the ad SDK's ad request (AdRequest) and its builder (AdRequest.Builder).
package c.d.b.a.a;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class c_2 {
    public final Set<String> testDevices;

    c_2(a_2 builder) {
        testDevices = Collections.unmodifiableSet(new HashSet<String>(builder.a.d));
    }

    public static final class a_2 {
        public final b_3 a = new b_3();

        /** Builds the request. */
        public c_2 a() {
            return new c_2(this);
        }
    }

    /** The builder's inner parameter holder. */
    public static final class b_3 {
        /** The test device ids. */
        public final HashSet<String> d = new HashSet<String>();

        /** Adds a test device id. */
        public void a(String deviceId) {
            d.add(deviceId);
        }
    }
}
