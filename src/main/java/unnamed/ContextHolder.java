/*
 * Keeps a supplier of UserPropertyBridge values and an initially empty map guarded by the instance
 * lock; the Context argument is not stored.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.GuardedBy;
import androidx.annotation.VisibleForTesting;

import java.util.HashMap;

public final class ContextHolder {

    public final ValueSupplier<UserPropertyBridge> supplier;
    @GuardedBy("this") public final HashMap cache = new HashMap();

    @VisibleForTesting(otherwise = 3)
    public ContextHolder(Context context, ValueSupplier<UserPropertyBridge> valueSupplier) {
        this.supplier = valueSupplier;
    }
}
