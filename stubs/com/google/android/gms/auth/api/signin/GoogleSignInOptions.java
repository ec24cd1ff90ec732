// Stand-in for Google sign-in's options (GoogleSignInOptions) and their builder: the requested scopes.
package com.google.android.gms.auth.api.signin;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class GoogleSignInOptions {
    /** The default options: the user's id and basic profile. */
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(Collections.singleton("profile"));

    /**
     * Plain scope names; Play services keeps Scope objects and by default also requests openid.
     */
    public final Set<String> scopes;

    GoogleSignInOptions(Set<String> scopes) {
        this.scopes = Collections.unmodifiableSet(new HashSet<String>(scopes));
    }

    public static final class Builder {
        /** The scopes to request. */
        private final Set<String> scopes = new HashSet<String>();

        public Builder(GoogleSignInOptions options) {
            scopes.addAll(options.scopes);
        }

        /** Requests the user's email address: the email scope. */
        public Builder requestEmail() {
            scopes.add("email");
            return this;
        }

        /** Builds the options. */
        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(scopes);
        }
    }
}
