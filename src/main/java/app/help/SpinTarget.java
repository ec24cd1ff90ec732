package app.help;

import c.a.b.p.b_2;

/**
 * Response listener of SpinFragment.requestSpin; its dialog actions reach the fragment through owner.
 */
public abstract class SpinTarget implements b_2<String> {

    public final SpinFragment owner;

    public SpinTarget(SpinFragment owner) {
        this.owner = owner;
    }
}
