/*
 * Returns the RoleManager intent that asks the user to make this app the default dialer; the
 * caller must launch it.
 */
package unnamed;

import android.app.role.RoleManager;
import android.content.Intent;

public final class DialerRoleHelper {

    public static Intent createDialerRoleIntent(RoleManager roleManager) {
        return roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER);
    }
}
