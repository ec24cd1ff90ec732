// Stand-in for Play services' Auth entry (Auth): e the sign-in API, f the sign-in client.
package c.d.b.a.b.a;

public final class a_2 {
    /** The Google sign-in API. */
    public static final c.d.b.a.d.m.a e = new c.d.b.a.d.m.a("Auth.GOOGLE_SIGN_IN_API");

    /** The Google sign-in client. */
    public static final c.d.b.a.b.a.d.c.f f = new c.d.b.a.b.a.d.c.f();

    private a_2() {
    }
}
