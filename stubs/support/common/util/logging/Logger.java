// Stand-in for the ad SDK's logger (Logger): writes to the Android log under the tag "Ads".
package support.common.util.logging;

import android.util.Log;

public final class Logger {
    public static void log(String message) {
        Log.i("Ads", message);
    }
}
