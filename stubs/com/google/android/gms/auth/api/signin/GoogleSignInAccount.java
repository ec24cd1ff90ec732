// Stand-in for Google sign-in's signed-in account (GoogleSignInAccount).
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private final String id;
    private final String email;
    private final String displayName;
    private final Uri photoUrl;

    /**
     * Public here; the Play services class has no public constructor.
     */
    public GoogleSignInAccount(String id, String email, String displayName, Uri photoUrl) {
        this.id = id;
        this.email = email;
        this.displayName = displayName;
        this.photoUrl = photoUrl;
    }

    /** The account's id. */
    public String getId() {
        return id;
    }

    /** The email address. */
    public String getEmail() {
        return email;
    }

    /** The display name. */
    public String getDisplayName() {
        return displayName;
    }

    /** The photo address, or null. */
    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
