package app.help;

/**
 * Response listener of HelpFragment.loadHistory, passed to its dialog actions IgnoreCallback and
 * IgnoreCallbackAlt, which keep nothing of it.
 */
public abstract class TabHandler implements c.a.b.p.b_2 {
}
