// Replacement for the support library's context compat (ContextCompat).
package a.b.h.b;

import android.content.Context;

public class b_2 {
    /** Whether the permission is granted: 0 (PERMISSION_GRANTED) or -1 (PERMISSION_DENIED). */
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
