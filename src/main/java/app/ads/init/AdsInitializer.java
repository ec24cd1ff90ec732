/*
 * Keeps one process-wide instance, created under a static lock from the application context, and
 * runs the ads startup steps once in a fixed order: core SDK setup, then the configured
 * initializer with the stored params, then the context initializer.
 */
package app.ads.init;

import android.content.Context;

import support.common.util.logging.Logger;
import app.ads.sdk.core.engine.common.BaseService;
import app.ads.sdk.core.engine.common.InitParams;
import app.ads.sdk.core.engine.common.KeepMarker;
import app.ads.sdk.core.engine.common.SdkInitializer;

@KeepMarker
public final class AdsInitializer extends BaseService {
    public static final Object lock = new Object();
    public static AdsInitializer instance;

    public final Context context;
    public InitParams config;
    public boolean initialized;

    public AdsInitializer(Context context, InitParams config) {
        this.context = context;
        this.config = config;
        initialized = false;
    }

    public static AdsInitializer getInstance(Context context, InitParams config) {
        synchronized (lock) {
            // Only the first call's context and config are kept; later calls return the same
            // instance and ignore their arguments.
            if (instance == null) instance = new AdsInitializer(context.getApplicationContext(), config);
            return instance;
        }
    }

    // Runs only once; later calls just log and return.
    public final void initialize() {
        synchronized (lock) {
            if (initialized) {
                Logger.log("Mobile ads is initialized already.");
                return;
            }
            // The flag is set before the steps run and outside the lock, so a concurrent second
            // caller returns at once, even mid-startup.
            initialized = true;
        }
        SdkInitializer.initialize(context);
        ServiceLocator.getConfiguredInitializer().initialize(context, config);
        ServiceLocator.getContextInitializer().initialize(context);
    }
}
