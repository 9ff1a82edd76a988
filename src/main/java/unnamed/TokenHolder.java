/*
 * Immutable holder for a single non-null token string.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class TokenHolder {

    public final String token;

    public TokenHolder(@NonNull String str) {
        this.token = str;
    }
}
