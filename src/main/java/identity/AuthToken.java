/*
 * Wraps a token string as a value: equality, hash and string form all depend on the token alone,
 * and two null tokens count as equal.
 */
package identity;

import com.google.android.gms.common.internal.Objects;

import java.util.Arrays;

public final class AuthToken {
    private String token;

    public AuthToken(String str) {
        this.token = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof AuthToken)) {
            return false;
        }
        AuthToken authToken = (AuthToken) obj;
        return Objects.equal(this.token, authToken.token);
    }

    @Override
    public final int hashCode() {
        // Hashes a one-element array, so a null token gives 31.
        return Arrays.hashCode(new Object[]{this.token});
    }

    @Override
    public final String toString() {
        Objects.ToStringHelper helper;
        helper = Objects.toStringHelper(this);
        helper.add("token", this.token);
        return helper.toString();
    }
}
