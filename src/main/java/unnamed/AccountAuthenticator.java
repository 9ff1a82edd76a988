package unnamed;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.lanretix.android.cmail.contacts.sync.AuthenticatorActivity;

/**
 * Authenticator of the app's contacts sync account. The account has no credentials, so only
 * adding it is supported; the other requests are refused.
 */
public final class AccountAuthenticator extends AbstractAccountAuthenticator {

    public final Context context;

    public AccountAuthenticator(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * The first request opens AuthenticatorActivity, which adds the account. Once the account
     * exists, the user is only told so and nothing else is added.
     */
    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
            String[] requiredFeatures, Bundle options) {
        Bundle result = new Bundle();
        if (AccountManager.get(context).getAccountsByType(accountType).length > 0) {
            UiLog.debug("AccountAuthenticator", "addAccount", "Account already exists");
            new Handler(Looper.getMainLooper()).post(new TaskRunnable29(this, 0));
            return result;
        }
        Intent intent = new Intent(context, AuthenticatorActivity.class);
        intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
        result.putParcelable(AccountManager.KEY_INTENT, intent);
        return result;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
            Bundle options) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
            Bundle options) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        throw new UnsupportedOperationException();
    }
}
