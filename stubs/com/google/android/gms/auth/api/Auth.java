// Stand-in for Play services' Auth entry (Auth): GOOGLE_SIGN_IN_API the sign-in API, GoogleSignInApi
// the sign-in client.
package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.common.api.Api;

public final class Auth {
    /** The Google sign-in API. */
    public static final Api GOOGLE_SIGN_IN_API = new Api("Auth.GOOGLE_SIGN_IN_API");

    /** The Google sign-in client. */
    public static final GoogleSignInApi GoogleSignInApi = new GoogleSignInApi();

    private Auth() {
    }
}
