/*
 * Bound service that exposes an AccountAuthenticator's binder to the system account framework.
 */
package com.lanretix.android.cmail.contacts.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.AccountAuthenticator;

public class AuthenticationService extends Service {

    public AccountAuthenticator authenticator;

    @Override
    public final void onCreate() {
        // The authenticator is built once per service instance in onCreate, which runs before any
        // onBind, so onBind returns that instance's binder.
        authenticator = new AccountAuthenticator(this);
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return authenticator.getIBinder();
    }
}
