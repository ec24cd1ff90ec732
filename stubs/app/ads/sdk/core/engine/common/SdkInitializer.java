// Stand-in for the ad SDK's first initialiser (SdkInitializer): nothing to set up here.
package app.ads.sdk.core.engine.common;

import android.content.Context;

public final class SdkInitializer {
    public static void initialize(Context context) {
    }
}
