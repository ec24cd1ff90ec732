/*
 * A lazily built singleton. getInstance is synchronized, so concurrent first calls build only one
 * manager, and it keeps the application context rather than the caller's, so a passed activity is
 * not held. The Volley queue itself is created on the first getRequestQueue call, and
 * addToRequestQueue goes through that call.
 */
package app.data;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * One Volley request queue for the whole app, built on the application context.
 */
public class RequestManager {
    public static RequestManager instance;
    public final Context context;
    public RequestQueue requestQueue;

    private RequestManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized RequestManager getInstance(Context context) {
        // Later calls ignore their context argument and return the manager built first.
        if (instance == null) instance = new RequestManager(context);
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(context);
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }
}
