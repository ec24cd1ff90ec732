// Replacement for the support library's context compat (ContextCompat).
package android.support.v4.content;

import android.content.Context;

/**
 * Needs API 23 or later for Context.checkSelfPermission, unlike the support library's version.
 */
public class ContextCompat {
    /** Whether the permission is granted: 0 (PERMISSION_GRANTED) or -1 (PERMISSION_DENIED). */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
