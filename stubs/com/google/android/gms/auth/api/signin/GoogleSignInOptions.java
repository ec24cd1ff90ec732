// Stand-in for Google sign-in's options (GoogleSignInOptions) and their builder: the requested scopes.
package com.google.android.gms.auth.api.signin;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class GoogleSignInOptions {
    /** The email scope. */
    public static final String l = "email";

    /** The default options: the user's id and basic profile. */
    public static final GoogleSignInOptions p = new GoogleSignInOptions(Collections.singleton("profile"));

    public final Set<String> scopes;

    GoogleSignInOptions(Set<String> scopes) {
        this.scopes = Collections.unmodifiableSet(new HashSet<String>(scopes));
    }

    public static final class a_2 {
        /** The scopes to request. */
        public final Set<String> a_5 = new HashSet<String>();

        public a_2(GoogleSignInOptions options) {
            a_5.addAll(options.scopes);
        }

        /** Builds the options. */
        public GoogleSignInOptions a() {
            return new GoogleSignInOptions(a_5);
        }
    }
}
