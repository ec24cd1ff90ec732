// Stand-in for Play services' connection result (ConnectionResult), handed to a connection-failed listener.
package c.d.b.a.d;

public class b_2 {
    public final int errorCode;

    public b_2(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + errorCode + "}";
    }
}
