// Stand-in for the ad SDK's context initialiser (ServiceLocator.getContextInitializer()).
package app.ads.sdk.core.engine.common;

import android.content.Context;

public interface ContextInitializer {
    void initialize(Context context);
}
