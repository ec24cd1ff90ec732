package app.help;

import app.ui.ActionCallback;

/**
 * Dialog action that repeats WithdrawFragment.loadHistory, which also resets mode to 0.
 */
public class HistoryReloadCallback implements ActionCallback {
        public final WithdrawFragment fragment;
        public HistoryReloadCallback(WithdrawFragment fragment) {
            this.fragment = fragment;
        }
        @Override
        public void execute() {
            this.fragment.loadHistory();
        }
    }
