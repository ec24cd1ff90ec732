// Stand-in for Play services' API descriptor (Api), added to an API client's builder.
package c.d.b.a.d.m;

public final class a {
    public final String name;

    public a(String name) {
        this.name = name;
    }
}
