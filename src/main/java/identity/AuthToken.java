package identity;

import a5.e_2;

import java.util.Arrays;

/**
 * Equality and hash depend on the token alone, so equal tokens must hash alike.
 */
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
        return e_2.a(this.token, authToken.token);
    }

    @Override
    public final int hashCode() {
        // A null token is allowed here and hashes to 31.
        return Arrays.hashCode(new Object[]{this.token});
    }

    @Override
    public final String toString() {
        e_2.a_2 helper;
        helper = e_2.b(this);
        helper.a(this.token, "token");
        return helper.toString();
    }
}
