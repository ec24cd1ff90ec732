/*
 * Keeps the WithdrawFragment it was made for. Each execute calls loadPlans on that fragment once,
 * so the dialog button starts a new plan load.
 */
package app.help;

import app.ui.ActionCallback;

/**
 * Dialog action that repeats WithdrawFragment.loadPlans, which also resets mode to 0.
 */
public class PlansReloadCallback implements ActionCallback {
        public final WithdrawFragment fragment;
        public PlansReloadCallback(WithdrawFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void execute() {
            this.fragment.loadPlans();
        }
    }
