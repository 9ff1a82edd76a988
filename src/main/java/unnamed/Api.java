/*
 * Describes one API as a name, a builder that makes its client and a key typed to that client. The
 * constructor's type parameter C makes the builder and the key agree on one Client subtype, and O
 * fixes the options type passed to the builder. Client lists what every built client offers:
 * connecting and disconnecting, sign-in, account resolution, scopes and a diagnostic dump.
 * ApiOptions groups the options forms: no options, a Google sign-in account, or a plain account.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.io.PrintWriter;
import java.util.Set;

/**
 * O is the options type; an Api hands only options of that type to its builder when a client is
 * created.
 */
public final class Api<O extends Api.ApiOptions> {

    public final String name;
    /**
     * Stored with a wildcard client type, so the tie to clientKey's client type is checked only at
     * construction.
     */
    public final ClientBuilder<?, O> clientBuilder;
    public final ClientKey<?> clientKey;

    @TypeFieldMethodMarker
    public interface ClientBase {}

    /**
     * Options forms an Api can be declared with: NoOptions carries nothing, GoogleOptions may
     * return a null account, and AccountOptions must return one.
     */
    public interface ApiOptions {
        final class NoOptions implements ApiOptions {}

        interface GoogleOptions extends ApiOptions {
            @Nullable
            GoogleSignInAccount getGoogleSignInAccount();
        }

        interface AccountOptions extends ApiOptions {
            @NonNull
            Account getAccount();
        }
    }

    @TypeFieldMethodMarker
    public interface Client extends ClientBase {
        @TypeFieldMethodMarker
        void connect(@NonNull ConnectionClient.OnConnectionFailedListener callback);
        @TypeFieldMethodMarker
        boolean isConnected();
        @TypeFieldMethodMarker
        boolean isConnecting();
        @TypeFieldMethodMarker
        void disconnect(@NonNull String reason);
        @TypeFieldMethodMarker
        boolean requiresSignIn();
        @NonNull
        @TypeFieldMethodMarker
        Intent getSignInIntent();
        @TypeFieldMethodMarker
        void getRemoteService(@NonNull YouTubeVideoCallback callback);
        @TypeFieldMethodMarker
        void dump(@NonNull String prefix, @NonNull PrintWriter writer);
        @NonNull
        @TypeFieldMethodMarker
        String getEndpointPackageName();
        @TypeFieldMethodMarker
        int getMinApkVersion();
        @NonNull
        @TypeFieldMethodMarker
        Feature[] getAvailableFeatures();
        @TypeFieldMethodMarker
        boolean requiresAccount();
        /**
         * Both arguments may be null, so an implementation has to cope with no accessor and no
         * requested scopes.
         */
        @TypeFieldMethodMarker
        void resolveAccount(@Nullable AccountAccessor accountAccessor, @Nullable Set<Scope> scopes);
        @TypeFieldMethodMarker
        void clear();
        @NonNull
        @TypeFieldMethodMarker
        Set<Scope> getScopes();
        @Nullable
        @TypeFieldMethodMarker
        String getAttributionTag();
    }

    @TypeFieldMethodMarker
    public static class ClientKeyBase<C extends ClientBase> {}

    @TypeFieldMethodMarker
    @ExposedForTesting
    public static final class ClientKey<C extends Client> extends ClientKeyBase<C> {}

    @TypeFieldMethodMarker
    @ExposedForTesting
    public static abstract class ClientBuilderBase<T extends ClientBase, O> {}

    /**
     * Concrete builders extend this class and override createClient; ClientBuilderBase declares no
     * members, so all creation logic lives here.
     */
    @TypeFieldMethodMarker
    @ExposedForTesting
    public static abstract class ClientBuilder<T extends Client, O> extends ClientBuilderBase<T, O> {

        @NonNull
        @TypeFieldMethodMarker
        public T createClient(@NonNull Context context, @NonNull Looper looper,
                              @NonNull ClientSettings settings, @NonNull O options,
                              @NonNull ClientCallbacks callbacks,
                              @NonNull ConnectionFailureListener failureListener) {
            // The base implementation refuses to build anything, so a builder that does not
            // override createClient fails at its first client request.
            throw new UnsupportedOperationException("buildClient must be implemented");
        }

        @Deprecated
        @NonNull
        @TypeFieldMethodMarker
        public T createLegacyClient(@NonNull Context context, @NonNull Looper looper, @NonNull ClientSettings settings,
                                    @NonNull O options, @NonNull ApiClient.ConnectionCallbacks connectionCallbacks,
                                    @NonNull ApiClient.OnConnectionFailedListener listener) {
            // Forwards the legacy callback types to createClient, so overriding createClient alone
            // serves both entry points.
            return createClient(context, looper, settings, options, connectionCallbacks, listener);
        }
    }

    /**
     * Because C binds both the builder and the key, an Api cannot pair a key for one client type
     * with a builder for another.
     */
    @TypeFieldMethodMarker
    public <C extends Client> Api(@NonNull String name, @NonNull ClientBuilder<C, O> builder,
                  @NonNull ClientKey<C> key) {
        this.name = name;
        this.clientBuilder = builder;
        this.clientKey = key;
    }
}
