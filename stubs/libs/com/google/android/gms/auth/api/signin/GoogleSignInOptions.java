// Stand-in for Google Sign-In's GoogleSignInOptions: the extensions (scopes) a client signs in with.
package com.google.android.gms.auth.api.signin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GoogleSignInOptions {

    private final List<GoogleSignInOptionsExtension> extensions;

    private GoogleSignInOptions(List<GoogleSignInOptionsExtension> extensions) {
        this.extensions = Collections.unmodifiableList(extensions);
    }

    public List<GoogleSignInOptionsExtension> getExtensions() {
        return extensions;
    }

    public static final class Builder {
        private final List<GoogleSignInOptionsExtension> extensions = new ArrayList<>();

        public Builder addExtension(GoogleSignInOptionsExtension extension) {
            // Takes the same extension type twice, where the real builder throws
            // IllegalStateException.
            extensions.add(extension);
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(new ArrayList<>(extensions));
        }
    }
}
