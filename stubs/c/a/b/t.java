// Stand-in for Volley's VolleyError (com.android.volley.VolleyError): wraps the real error.
package c.a.b;

import com.android.volley.VolleyError;

public class t {
    public final VolleyError error;

    public t(VolleyError error) {
        this.error = error;
    }

    @Override
    public String toString() {
        return error.toString();
    }
}
