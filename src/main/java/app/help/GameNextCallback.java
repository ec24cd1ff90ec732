package app.help;

/**
 * Dialog action that submits the task through the owner's fragment.
 */
public class GameNextCallback implements app.ui.ActionCallback {

    public final   MissionFragment.MissionFragmentHost owner;

    public GameNextCallback(MissionFragment.MissionFragmentHost owner) {
        this.owner = owner;
    }

    @Override
    public void execute() {

        this.owner.fragment.submitTask();
    }
}
