package app.help;

import app.ui.ActionCallback;

public class RetryLoginAction implements ActionCallback {

    public final RetryErrorListener _this;

    @Override
    public void execute() {
        _this.owner.registerUser(_this.mobile, _this.referralCode);

    }

    public RetryLoginAction(RetryErrorListener retryLoginAction) {
        this._this = retryLoginAction;

    }
}
