package app.help;

/**
 * Dialog action that submits the task through the listener's fragment.
 */
public class GameNextCallback implements app.ui.ActionCallback {

    public final   MissionFragment.MissionFragmentHost listener;

    public GameNextCallback(MissionFragment.MissionFragmentHost listener) {
        this.listener = listener;
    }

    @Override
    public void execute() {

        this.listener.fragment.submitTask();
    }
}
