/*
 * ActionCallback that calls submitReward on the RewardGameFragment it was built with, once per
 * execute.
 */
package app.help;

import app.ui.ActionCallback;

public class RewardRetryListener implements ActionCallback
{
    public final RewardGameFragment fragment;
    public RewardRetryListener(RewardGameFragment fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public void execute()
    {
        fragment.submitReward();
    }
}
