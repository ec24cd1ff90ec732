/*
 * ActionCallback built from MissionFragment.SubmitTaskListener. Its execute follows
 * listener.fragment and calls submitTask, so each tap sends the task submission again.
 */
package app.help;

/**
 * Dialog action that submits the task through the listener's fragment.
 */
public class TaskParseRetryCallback implements app.ui.ActionCallback {

    public final   MissionFragment.SubmitTaskListener listener;

    public TaskParseRetryCallback(MissionFragment.SubmitTaskListener listener) {
        this.listener = listener;
    }

    @Override
    public void execute() {

        this.listener.fragment.submitTask();
    }
}
