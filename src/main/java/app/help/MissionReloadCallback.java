package app.help;

import app.ui.ActionCallback;

public class MissionReloadCallback implements ActionCallback {
    public final MissionFragment fragment;

    public MissionReloadCallback(MissionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        fragment.submitTask();
    }
}
