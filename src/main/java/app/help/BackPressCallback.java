package app.help;

import com.brilerel.spintodailyearn.activity.MainActivity;

import app.ui.ActionCallback;

public class BackPressCallback implements ActionCallback {
    public final MissionFragment fragment;

    public BackPressCallback(MissionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        ((MainActivity) fragment.mContext).onBackPressed();
    }
}
