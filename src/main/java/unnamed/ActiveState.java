/*
 * Reclaimable state whose toString is "Active"; a shared INSTANCE exists, though the constructor
 * stays public.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class ActiveState implements Reclaimable {
    @NonNull
    public static final ActiveState INSTANCE = new ActiveState();

    public ActiveState() {
    }

    @NonNull
    @Override
    public String toString() {
        return "Active";
    }
}
