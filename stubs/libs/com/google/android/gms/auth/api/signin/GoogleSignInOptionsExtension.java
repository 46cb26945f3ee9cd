// Stand-in for Google Sign-In's GoogleSignInOptionsExtension: extra access (scopes) an API such
// as Fitness asks for at sign-in.
package com.google.android.gms.auth.api.signin;

import java.util.List;

public interface GoogleSignInOptionsExtension {

    /** The scope names this extension needs, e.g. "fitness:com.google.weight:read". */
    List<String> getImpliedScopes();
}
