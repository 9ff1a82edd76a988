/*
 * Immutable token result holding a token, its expiration timestamp and a response code, with value
 * equality. equals compares against any TokenResultBase through its getters, and hashCode mixes
 * the same three fields. The nested builder requires only the timestamp, so the token and the
 * response code may stay null.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class TokenResult2 extends TokenResultBase {

    public final String token;
    public final long tokenExpirationTimestamp;
    public final TokenResultBase.TokenResultCode responseCode;

    public TokenResult2(String token, long tokenExpirationTimestamp, TokenResultBase.TokenResultCode responseCode) {
        this.token = token;
        this.tokenExpirationTimestamp = tokenExpirationTimestamp;
        this.responseCode = responseCode;
    }

    @Override
    @Nullable
    public final TokenResultBase.TokenResultCode getResponseCode() {
        return responseCode;
    }

    @Override
    @Nullable
    public final String getToken() {
        return token;
    }

    @Override
    @NonNull
    public final long getTokenExpirationTimestamp() {
        return tokenExpirationTimestamp;
    }

    @Override
    public final String toString() {
        return "TokenResult{"
                + "token="
                + token
                + ", "
                + "tokenExpirationTimestamp="
                + tokenExpirationTimestamp
                + ", "
                + "responseCode="
                + responseCode
                + "}";
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof TokenResultBase) {
            TokenResultBase that = (TokenResultBase) o;
            // A null token or response code matches only null on the other side; the timestamp is
            // compared by value.
            return ((this.token == null
                    ? that.getToken() == null
                    : this.token.equals(that.getToken()))
                    && (this.tokenExpirationTimestamp == that.getTokenExpirationTimestamp())
                    && (this.responseCode == null
                    ? that.getResponseCode() == null
                    : this.responseCode.equals(that.getResponseCode())));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field is folded in by multiplying by 1000003 and then XOR-ing in its hash, so field
        // order affects the result, and a null field contributes 0.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (token == null) ? 0 : token.hashCode();
        h$ *= 1000003;
        // XOR of the high and low 32 bits, the same value Long.hashCode gives.
        h$ ^= (int) ((tokenExpirationTimestamp >>> 32) ^ tokenExpirationTimestamp);
        h$ *= 1000003;
        h$ ^= (responseCode == null) ? 0 : responseCode.hashCode();
        return h$;
    }

    public static final class TokenResultBuilder extends TokenResultBase.TokenResultBaseBuilder {
        public String token;
        public Long tokenExpirationTimestamp;
        public TokenResultBase.TokenResultCode responseCode;

        public final TokenResult2 build() {
            // Missing names are appended to this string, so a build without a timestamp throws
            // with the message "Missing required properties: tokenExpirationTimestamp".
            String missing = "";
            if (this.tokenExpirationTimestamp == null) {
                missing += " tokenExpirationTimestamp";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            // The Long is unboxed here; the check above guarantees it is not null.
            return new TokenResult2(
                    this.token,
                    this.tokenExpirationTimestamp,
                    this.responseCode);
        }
    }
}
