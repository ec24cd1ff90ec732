// Stand-in for the ad SDK's shared background executor (ExecutorHolder.executor).
package app.ads.sdk.core.engine.common;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class ExecutorHolder {
    public static Executor executor = Executors.newSingleThreadExecutor();
}
