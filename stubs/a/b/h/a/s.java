// Replacement for the support library's fragment transaction (FragmentTransaction).
package a.b.h.a;

public abstract class s {
    /** Replaces the fragment in the container. */
    public abstract s a(int containerId, f fragment);

    /** Commits. */
    public abstract int a();

    /** Commits (allowing state loss). */
    public abstract int b();
}
