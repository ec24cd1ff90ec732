/*
 * Captures the settings object and the apps and userApps arrays when it is built. execute passes
 * these same references to SplashFragment.saveAndProceed, so what gets saved is the response that
 * raised the update prompt.
 */
package app.help;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ui.ActionCallback;

/**
 * "Not Now" action of the update prompt. It continues with the config response already received,
 * without fetching it again.
 */
public class SkipUpdateCallback implements ActionCallback {
    public final SplashFragment fragment;
    public final JSONObject settings;
    public final JSONArray apps;
    public final JSONArray userApps;

    public SkipUpdateCallback(SplashFragment splashFragment, JSONObject settings, JSONArray apps, JSONArray userApps) {
        this.fragment = splashFragment;
        this.settings = settings;
        this.apps = apps;
        this.userApps = userApps;
    }

    @Override
    public void execute() {
        this.fragment.saveAndProceed(this.settings, this.apps, this.userApps);
    }
}
