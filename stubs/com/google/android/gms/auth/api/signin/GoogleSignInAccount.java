// Stand-in for Google sign-in's signed-in account (GoogleSignInAccount).
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    /** The account's id. */
    public final String c_4;
    /** The email address. */
    public final String e;
    /** The display name. */
    public final String f;
    /** The photo address, or null. */
    public final Uri g;

    public GoogleSignInAccount(String id, String email, String displayName, Uri photoUrl) {
        c_4 = id;
        e = email;
        f = displayName;
        g = photoUrl;
    }
}
