// Stand-in for the ad SDK's service locator (ServiceLocator): hands out the two initialisers that
// AdsInitializer runs; they do nothing here, and can be replaced.
package app.ads.init;

import app.ads.sdk.core.engine.common.ConfiguredInitializer;
import app.ads.sdk.core.engine.common.ContextInitializer;

public final class ServiceLocator {
    public static ConfiguredInitializer configuredInitializer = (context, config) -> { };
    public static ContextInitializer contextInitializer = context -> { };

    public static ConfiguredInitializer getConfiguredInitializer() {
        return configuredInitializer;
    }

    public static ContextInitializer getContextInitializer() {
        return contextInitializer;
    }
}
