/*
 * Defers startup to the shared executor: running this task submits a new InitRunnable carrying the
 * stored initializer and callback.
 */
package app.ads.init;

import app.ads.sdk.core.engine.common.ExecutorHolder;

public final class InitTask implements Runnable {
    public final AdsInitializer initializer;

    public final Runnable callback;

    public InitTask(AdsInitializer initializer, Runnable callback) {
        this.initializer = initializer;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ExecutorHolder.executor.execute(new InitRunnable(initializer, callback));
    }
}
