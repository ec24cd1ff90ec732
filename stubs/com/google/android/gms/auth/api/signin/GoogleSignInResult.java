// Stand-in for Google sign-in's result (GoogleSignInResult): getStatus() the status,
// getSignInAccount() the account (null on failure). accountIntent(...) builds the data an account
// holder returns for the sign-in intent.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.Status;

/**
 * Lacks isSuccess(), which the Play services class has; callers use getStatus().isSuccess().
 */
public class GoogleSignInResult {
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_DISPLAY_NAME = "displayName";
    public static final String EXTRA_PHOTO_URL = "photoUrl";

    private final Status status;
    private final GoogleSignInAccount account;

    public GoogleSignInResult(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    /** The status. */
    public Status getStatus() {
        return status;
    }

    /** The signed-in account, or null. */
    public GoogleSignInAccount getSignInAccount() {
        return account;
    }

    /** The data an account holder returns for the sign-in intent; photoUrl may be null. */
    public static Intent accountIntent(String id, String email, String displayName, String photoUrl) {
        // Plain string extras that only fromIntent reads; Play services carries the account as a
        // parcelable extra instead.
        Intent data = new Intent();
        data.putExtra(EXTRA_ID, id);
        data.putExtra(EXTRA_EMAIL, email);
        data.putExtra(EXTRA_DISPLAY_NAME, displayName);
        if (photoUrl != null) {
            data.putExtra(EXTRA_PHOTO_URL, photoUrl);
        }
        return data;
    }

    /** Reads the result from the returned data: cancelled with no data, failed with no account. */
    public static GoogleSignInResult fromIntent(Intent data) {
        if (data == null) {
            return new GoogleSignInResult(null, new Status(Status.SIGN_IN_CANCELLED));
        }
        String id = data.getStringExtra(EXTRA_ID);
        if (id == null) {
            return new GoogleSignInResult(null, new Status(Status.SIGN_IN_FAILED));
        }
        String photoUrl = data.getStringExtra(EXTRA_PHOTO_URL);
        GoogleSignInAccount account = new GoogleSignInAccount(id, data.getStringExtra(EXTRA_EMAIL),
                data.getStringExtra(EXTRA_DISPLAY_NAME), photoUrl == null ? null : Uri.parse(photoUrl));
        return new GoogleSignInResult(account, new Status(Status.SUCCESS));
    }
}
