// Stand-in for Volley's Response (com.android.volley.Response): b_2 the response listener, a_2 the
// error listener, under the shrunk names the app calls.
package c.a.b;

public class p {
    /** Response listener (Response.Listener). */
    public interface b_2<T> {
        void a(T response);
    }

    /** Error listener (Response.ErrorListener). */
    public interface a_2 {
        void a(t error);
    }
}
