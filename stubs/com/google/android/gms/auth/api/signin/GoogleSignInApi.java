// Stand-in for Google sign-in's client (GoogleSignInApi). The sign-in intent has an action nothing
// on the device handles: whoever plays the account holder answers it with
// GoogleSignInResult.accountIntent(...) as the returned data (or with no data to cancel). Nothing
// signs in by itself.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GoogleSignInApi {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.SIGN_IN";

    /** The intent that asks the account holder to sign in. */
    public Intent getSignInIntent(GoogleApiClient client) {
        // The client and its options are ignored.
        return new Intent(ACTION_SIGN_IN);
    }

    /** The sign-in result carried by the intent returned for the sign-in intent. */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        return GoogleSignInResult.fromIntent(data);
    }
}
