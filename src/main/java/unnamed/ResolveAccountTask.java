/*
 * Processes a sign-in response for a connecting client, but only while the client is in step 0; in
 * any other step it does nothing. Depending on checks of the sign-in result and of its nested
 * account result, it fails the connection with the relevant result, stores the account accessor
 * and account flags and continues, or, when sign-in is optional, skips sign-in and continues.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

public final class ResolveAccountTask extends ChatTask {

    public final ConnectedState client;
    public final ConnectionStatusParcel signInResponse;

    public ResolveAccountTask(ConnectedState parent, ConnectedState client, ConnectionStatusParcel
            signInResponse) {
        super(parent);
        this.client = client;
        this.signInResponse = signInResponse;
    }

    @Override
    public final void execute() {
        ConnectedState connectedState = this.client;
        if (connectedState.isInStep(0)) {
            ConnectionStatusParcel connectionStatusParcel = this.signInResponse;
            ConnectionResult connectionResult = connectionStatusParcel.connectionResult;
            if (connectionResult.I()) {
                AccountResolveResult accountResolveResult = connectionStatusParcel.accountInfo;
                Preconditions.checkNotNull(accountResolveResult);
                ConnectionResult connectionResult2 = accountResolveResult.connectionResult;
                // This branch covers a sign-in result that passed its check while the nested
                // account result did not. The mismatch is logged and the connection fails with the
                // account result.
                if (!connectionResult2.I()) {
                    String valueOf = String.valueOf(connectionResult2);
                    // The exception is created only to give the log entry a stack trace; it is
                    // never thrown.
                    Exception exception = new Exception();
                    Log.wtf("GACConnecting", "Sign-in succeeded with resolve account failure: ".concat(valueOf), exception);
                    connectedState.failConnecting(connectionResult2);
                } else {
                    connectedState.accountResolved = true;
                    IBinder binder = accountResolveResult.accountAccessorBinder;
                    AccountService accountService = null;
                    if (binder != null) {
                        int i = AccountService.Stub.interfaceId;
                        // In the same process a binder returns its local implementation. Otherwise
                        // the binder is wrapped in a proxy under the same interface descriptor.
                        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                        accountService = queryLocalInterface instanceof AccountService ? (AccountService) queryLocalInterface : new AccountServiceProxy(binder, "com.google.android.gms.common.internal.IAccountAccessor");
                    }
                    // A null binder leaves the accessor null, and this check rejects it before any
                    // state is continued.
                    Preconditions.checkNotNull(accountService);
                    connectedState.accountAccessor = accountService;
                    connectedState.saveDefaultAccount = accountResolveResult.saveDefaultAccount;
                    connectedState.fromCrossClientAuth = accountResolveResult.fromCrossClientAuth;
                    connectedState.continueConnecting();
                }
            } else if (!connectedState.signInOptional || connectionResult.o()) {
                connectedState.failConnecting(connectionResult);
            } else {
                connectedState.skipSignIn();
                connectedState.continueConnecting();
            }
        }
    }
}
