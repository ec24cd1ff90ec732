// Replacement for small library helpers that the shrinker merged into one class: Base64 text of
// request values, a typed toast (kind 1 success, 2 warning, 3 error), an argument check, and e().
package a.b.i.a;

import android.content.Context;
import android.util.Base64;
import android.widget.Toast;

public class w {
    /** The value as Base64 text, without line breaks. */
    public static String a(byte[] value) {
        return Base64.encodeToString(value, Base64.NO_WRAP);
    }

    /** Shows a toast with the text; the kind (success, warning, error) only styles it. */
    public static Toast a(Context context, String text, int duration, int kind) {
        Toast toast = Toast.makeText(context, text, duration);
        toast.show();
        return toast;
    }

    /** Throws IllegalArgumentException with the message when the check fails. */
    public static void a(boolean check, String message) {
        if (!check) {
            throw new IllegalArgumentException(message);
        }
    }

    /** Called before a dialog's progress dialog is made; nothing is done or returned. */
    public static void e(Context context) {
    }
}
