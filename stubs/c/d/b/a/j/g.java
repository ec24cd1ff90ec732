// Stand-in for Play services' task (Task): here always already complete.
package c.d.b.a.j;

public class g<T> {
    /** Adds a complete listener, called at once since the task is complete. */
    public g<T> a(c_2<T> listener) {
        listener.a(this);
        return this;
    }
}
