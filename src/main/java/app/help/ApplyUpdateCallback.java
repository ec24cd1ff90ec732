package app.help;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ui.ActionCallback;

/**
 * "Not Now" action of the update prompt. It continues with the config response already received,
 * without fetching it again.
 */
public class ApplyUpdateCallback implements ActionCallback {
    public final SplashFragment fragment;
    public final JSONObject object;
    public final JSONArray array;
    public final JSONArray array1;

    public ApplyUpdateCallback(SplashFragment splashFragment, JSONObject jSONObject, JSONArray jSONArray, JSONArray jSONArray2) {
        this.fragment = splashFragment;
        this.object = jSONObject;
        this.array = jSONArray;
        this.array1 = jSONArray2;
    }

    @Override
    public void execute() {
        this.fragment.saveAndProceed(this.object, this.array, this.array1);
    }
}
