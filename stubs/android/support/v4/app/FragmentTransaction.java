// Replacement for the support library's fragment transaction (FragmentTransaction). It takes the
// place of the support-v4 r7 jar's FragmentTransaction (the jar stays for Glide).
package android.support.v4.app;

/**
 * Only replace and the two commits exist here, unlike the support library's add, remove and
 * addToBackStack.
 */
public abstract class FragmentTransaction {
    /** Replaces the fragment in the container. */
    public abstract FragmentTransaction replace(int containerId, Fragment fragment);

    /** Commits. */
    public abstract int commit();

    /** Commits (allowing state loss). */
    public abstract int commitAllowingStateLoss();
}
