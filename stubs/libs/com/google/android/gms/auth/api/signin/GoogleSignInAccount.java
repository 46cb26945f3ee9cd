// Stand-in for Google Sign-In's GoogleSignInAccount: an account e-mail and the scopes granted.
package com.google.android.gms.auth.api.signin;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class GoogleSignInAccount {

    private final String email;
    private final Set<String> grantedScopes;

    GoogleSignInAccount(String email, Set<String> grantedScopes) {
        this.email = email;
        this.grantedScopes = Collections.unmodifiableSet(new LinkedHashSet<>(grantedScopes));
    }

    public String getEmail() {
        return email;
    }

    /**
     * Strings here, where the real method returns Scope objects.
     */
    public Set<String> getGrantedScopes() {
        return grantedScopes;
    }
}
