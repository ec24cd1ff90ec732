// Stand-in for the ad SDK's initialiser that takes the settings (ServiceLocator.getConfiguredInitializer()).
package app.ads.sdk.core.engine.common;

import android.content.Context;

public interface ConfiguredInitializer {
    void initialize(Context context, InitParams config);
}
