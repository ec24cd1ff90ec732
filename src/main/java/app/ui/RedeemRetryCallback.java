/*
 * Retry action for a server-reported withdrawal error; it re-runs the owning dialog's
 * submitWithdrawal.
 */
package app.ui;

public class RedeemRetryCallback implements ActionCallback {
    public final RedeemDialog redeemOwner;


    public RedeemRetryCallback(RedeemDialog owner)
    {
        redeemOwner=owner;
    }

    @Override
    public void execute() {
        redeemOwner.submitWithdrawal();
    }
}
