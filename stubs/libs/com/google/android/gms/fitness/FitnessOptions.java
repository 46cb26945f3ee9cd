// Stand-in for Google Fit's FitnessOptions: the data types (read or write) an app asks access
// to, as sign-in scopes.
package com.google.android.gms.fitness;

import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.google.android.gms.fitness.data.DataType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class FitnessOptions implements GoogleSignInOptionsExtension {

    public static final int ACCESS_READ = 0;
    public static final int ACCESS_WRITE = 1;

    private final List<String> scopes;

    private FitnessOptions(Set<String> scopes) {
        this.scopes = Collections.unmodifiableList(new ArrayList<>(scopes));
    }

    public static Builder builder() {
        return new Builder();
    }

    /** One scope per data type and access, e.g. "fitness:com.google.weight:read". */
    @Override
    public List<String> getImpliedScopes() {
        // Plain strings, one per data type and access; the real options return Scope objects for
        // whole Fit categories, such as body or activity read.
        return scopes;
    }

    static String scope(DataType dataType, int access) {
        return "fitness:" + dataType.getName() + ":" + (access == ACCESS_WRITE ? "write" : "read");
    }

    public static final class Builder {
        private final Set<String> scopes = new LinkedHashSet<>();

        public Builder addDataType(DataType dataType, int access) {
            if (access != ACCESS_READ && access != ACCESS_WRITE) {
                throw new IllegalArgumentException("valid access types are FitnessOptions.ACCESS_READ or FitnessOptions.ACCESS_WRITE");
            }
            scopes.add(scope(dataType, access));
            return this;
        }

        public FitnessOptions build() {
            return new FitnessOptions(scopes);
        }
    }
}
