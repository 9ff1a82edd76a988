/*
 * Adds the app's sync account when the account framework launches this screen. One second after
 * creation a Handler message triggers the add, reports success or failure through the
 * authenticator result, and finishes the activity.
 */
package com.lanretix.android.cmail.contacts.sync;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorActivity;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import unnamed.UiLog;

public class AuthenticatorActivity extends AccountAuthenticatorActivity implements Handler.Callback {

    private static final String LOG_TAG = "AccountSyncActivity";

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The message's what value is ignored, and only the 1000 ms delay matters; the Handler is
        // created on the thread running onCreate, so handleMessage runs on that thread.
        new Handler(this).sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public final boolean handleMessage(Message msg) {
        boolean exitStatus = true;
        // The name and type are fixed, so a second attempt finds the account already present and
        // addAccountExplicitly returns false.
        Account account = new Account("PlusMessage", "com.lanretix.android.cmail");
        UiLog.debug(LOG_TAG, "handleMessage", "Adding account to account manager...");
        AccountManager accountManager = AccountManager.get(this);
        if (accountManager.addAccountExplicitly(account, null, null)) {
            UiLog.info(LOG_TAG, "handleMessage", "Account successfully added");
            // Contacts sync then runs automatically for the new account, with no user step needed.
            ContentResolver.setSyncAutomatically(account, "com.android.contacts", true);

            Intent intent = new Intent();
            intent.putExtra(AccountManager.KEY_ACCOUNT_NAME, account.name);
            intent.putExtra(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            // The account name and type go into both the authenticator result and the activity
            // result.
            setAccountAuthenticatorResult(intent.getExtras());
            setResult(RESULT_OK, intent);

        } else {
            UiLog.warn(LOG_TAG, "handleMessage", "Failed to add account");
            Bundle bundle = new Bundle();
            bundle.putInt(AccountManager.KEY_ERROR_CODE, 8);
            bundle.putString(AccountManager.KEY_ERROR_MESSAGE, "Failed to add account");
            // On failure only the authenticator result is set; setResult is not called, so the
            // activity result stays RESULT_CANCELED.
            setAccountAuthenticatorResult(bundle);
        }

        finish();
        return exitStatus;
    }
}
