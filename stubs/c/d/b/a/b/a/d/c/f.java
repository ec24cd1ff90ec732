// Stand-in for Google sign-in's client (GoogleSignInApi). The sign-in intent has an action nothing
// on the device handles: whoever plays the account holder answers it with b_2.accountIntent(...)
// as the returned data (or with no data to cancel). Nothing signs in by itself.
package c.d.b.a.b.a.d.c;

import android.content.Intent;

import c.d.b.a.b.a.d.b_2;
import c.d.b.a.d.m.e;

public class f {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";

    /** The intent that asks the account holder to sign in. */
    public Intent a(e client) {
        return new Intent(ACTION_SIGN_IN);
    }

    /** The sign-in result carried by the intent returned for the sign-in intent. */
    public b_2 a(Intent data) {
        return b_2.fromIntent(data);
    }
}
