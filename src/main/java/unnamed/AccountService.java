/*
 * Binder interface with one call that returns a non-null Account; Stub is the abstract receiving
 * side, built on DispatchingBinderStub.
 */
package unnamed;

import android.accounts.Account;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.NonNull;

public interface AccountService extends IInterface {

    @NonNull
    Account getAccount() throws RemoteException;

    abstract class Stub extends DispatchingBinderStub implements AccountService {
        public static final int DEFAULT_CODE = 0;

        protected Stub() {
            super(null);
        }
    }
}
