/*
 * Static helpers around Android calls: registering a broadcast receiver with a permission and
 * flags, setting a menu item's content description, and a method that does nothing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.MenuItem;

import com.lanretix.android.cmail.SafeBroadcastReceiver;

public final class AndroidUtils {
    public static Intent registerReceiverCompat(Context context, SafeBroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, int schedulerHandler) {
        // The null scheduler makes the receiver run on the main thread, and the last parameter is
        // passed as the registerReceiver flags.
        return context.registerReceiver(receiver, filter, broadcastPermission, null, schedulerHandler);
    }

    public static void noOp() {
        // NO_OP
    }

    public static void setItemDescription(MenuItem item, CharSequence description) {
        item.setContentDescription(description);
    }

}
