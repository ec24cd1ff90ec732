/*
 * Dialog action holding a RewardGameFragment. Its execute calls submitReward on that fragment,
 * sending the reward request once more.
 */
package app.help;

import app.ui.ActionCallback;

public class RewardParseRetryListener implements ActionCallback
{
    public final RewardGameFragment fragment;
    public RewardParseRetryListener(RewardGameFragment fragment)
    {
        this.fragment = fragment;
    }
    @Override
    public void execute()
    {
        fragment.submitReward();
    }
}
