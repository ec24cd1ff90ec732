// Stand-in for the ad SDK's ad size (AdSize); j is the standard banner size.
package c.d.b.a.a;

public final class d {
    public static final d j = new d(320, 50);

    public final int width;
    public final int height;

    public d(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
