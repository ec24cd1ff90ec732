package app.help;

import com.android.volley.Response;

/**
 * Response listener of HelpFragment.loadHistory, passed to its dialog actions IgnoreCallback and
 * IgnoreCallbackAlt, which keep nothing of it.
 */
public abstract class HistoryListener implements Response.Listener {
}
