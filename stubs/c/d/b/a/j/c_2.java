// Stand-in for Play services' task complete listener (OnCompleteListener).
package c.d.b.a.j;

public interface c_2<T> {
    void a(g<T> task);
}
