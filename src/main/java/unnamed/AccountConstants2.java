/*
 * Holds one integer constant, DEFAULT_FLAGS, set to zero when the class is loaded; the static
 * block also builds an Account object.
 */
package unnamed;

import android.accounts.Account;

public abstract class AccountConstants2 {
    public static final int DEFAULT_FLAGS;


    static {
        DEFAULT_FLAGS = 0;
        new Account("PlusMessage", "com.lanretix.android.cmail");
    }
}
