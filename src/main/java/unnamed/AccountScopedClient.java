/*
 * Base class for API clients tied to one account and a set of OAuth scopes, both read from
 * ClientSettings when the client is built. The constructor hands the context, looper and wrapped
 * callbacks to ConnectionClient and then stores the account and the scope set. getScopes returns
 * the stored scopes only when requiresAccount() is true. getScopesUnchecked returns the same set
 * without that check.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.os.IInterface;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Scope;

import java.util.Collections;
import java.util.Set;

@TypeFieldMethodMarker
public abstract class AccountScopedClient<T extends IInterface> extends ConnectionClient<T> implements Api.Client, ConditionCheck {
    /**
     * Scope set taken from ClientSettings. getScopes and getScopesUnchecked both read it.
     */
    public final Set<Scope> scopes;
    @Nullable
    public final Account account;

    @Override
    @NonNull
    @TypeFieldMethodMarker
    public final Set<Scope> getScopes() {
        // Clients that need no account report no scopes, so callers get an empty set rather than
        // the configured one.
        return requiresAccount() ? this.scopes : Collections.emptySet();
    }

    @Override
    @Nullable
    public final Account getAccount() {
        return this.account;
    }

    @Override
    @NonNull
    @TypeFieldMethodMarker
    public final Set<Scope> getScopesUnchecked() {
        return this.scopes;
    }

    @TypeFieldMethodMarker
    public AccountScopedClient(@NonNull Context context, @NonNull Looper looper, int connectionCallbacks, @NonNull ClientSettings clientSettings, @NonNull ConnectionStateCallbacks type, @NonNull ConnectionFailureListener number) {
        // Preconditions.checkNotNull rejects a null callback here, in the constructor, before it
        // is wrapped. Without it a null would only fail later, when a connection event is
        // delivered.
        super(context, looper, ClientSupervisor.getInstance(context), com.google.android.gms.common.GoogleApiAvailabilityLight.getInstance(), connectionCallbacks, new CallbackDelegate(Preconditions.checkNotNull(type)), new ConnectionFailedListener(Preconditions.checkNotNull(number)), clientSettings.clientName);
        this.account = clientSettings.account;
        Set<Scope> scope = clientSettings.scopes;
        for (Scope requested : scope) {
            if (!scope.contains(requested)) {
                throw new IllegalStateException("Expanding scopes is not permitted, use implied scopes instead");
            }
        }
        this.scopes = scope;
    }
}
