// Stand-in for Play services' API client (GoogleApiClient), its builder and its connection-failed
// listener. The client only holds what it was built with; it never connects or fails by itself.
package c.d.b.a.d.m;

import android.content.Context;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class e {
    public final Context context;
    public final Map<a, Object> apis;
    public final int clientId;
    public final c_2 failedListener;
    public final c.d.b.a.d.m.k.f lifecycleActivity;

    e(a_2 builder) {
        context = builder.context;
        apis = Collections.unmodifiableMap(new LinkedHashMap<a, Object>(builder.apis));
        clientId = builder.l;
        failedListener = builder.m;
        lifecycleActivity = builder.k;
    }

    public static final class a_2 {
        final Context context;
        final Map<a, Object> apis = new LinkedHashMap<a, Object>();
        /** The client id. */
        public int l;
        /** The connection-failed listener. */
        public c_2 m;
        /** The activity whose lifecycle manages the client. */
        public c.d.b.a.d.m.k.f k;

        public a_2(Context context) {
            this.context = context;
        }

        /** Adds an API with its options. */
        public a_2 a(a api, Object options) {
            apis.put(api, options);
            return this;
        }

        /** Builds the client. */
        public e a() {
            return new e(this);
        }
    }

    /** Connection-failed listener. */
    public interface c_2 {
        void a(c.d.b.a.d.b_2 result);
    }
}
