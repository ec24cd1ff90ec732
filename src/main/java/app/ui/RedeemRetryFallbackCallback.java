/*
 * Retry action for an unparseable withdrawal reply; it re-runs the owning dialog's
 * submitWithdrawal.
 */
package app.ui;

public class RedeemRetryFallbackCallback implements ActionCallback {
    public final RedeemDialog redeemOwner;


    public RedeemRetryFallbackCallback(RedeemDialog owner)
    {
        redeemOwner=owner;
    }

    @Override
    public void execute() {
        redeemOwner.submitWithdrawal();
    }
}
