// Stand-in for the ad SDK's ad listener (AdListener): the app overrides the events it wants.
package c.d.b.a.a;

public abstract class a_2 {
    /** The ad was closed. */
    public void a() {
    }

    /** The ad failed to load, with an error code. */
    public void a(int errorCode) {
    }

    /** The user left the app from the ad. */
    public void c() {
    }

    /** The ad was loaded. */
    public void d() {
    }

    /** The ad was opened. */
    public void e() {
    }

    /** The ad was clicked. */
    public void i() {
    }
}
