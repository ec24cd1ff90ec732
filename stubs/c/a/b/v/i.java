// Stand-in for Volley's StringRequest (com.android.volley.toolbox.StringRequest): hands on to the
// real one, with the shrunk listeners adapted and n() giving the POST parameters.
package c.a.b.v;

import java.util.Map;

import com.android.volley.toolbox.StringRequest;

import c.a.b.p;
import c.a.b.t;

public class i extends StringRequest {
    public i(int method, String url, final p.b_2<String> listener, final p.a_2 errorListener) {
        super(method, url, response -> listener.a(response), error -> errorListener.a(new t(error)));
    }

    /** The POST parameters; callers override it. */
    public Map<String, String> n() {
        return null;
    }

    @Override
    protected Map<String, String> getParams() {
        return n();
    }
}
