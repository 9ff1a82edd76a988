package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

/**
 * A handle that does nothing when disposed, has no parent and never reports a cancelled child.
 */
@InternalApi4
public final class NonDisposableHandle implements Disposable2, ChildJobHandle {
    /**
     * One shared instance serves every caller, since the class holds no state.
     */
    @NonNull
    public static final NonDisposableHandle INSTANCE;
    
    static {
        INSTANCE = new NonDisposableHandle();
    }
    
    @Override
    public final void dispose() {
    }
    
    @Override
    @Nullable
    public final Job getParent() {
        return null;
    }
    
    @Override
    public final boolean childCancelled(@NonNull final Throwable t) {
        // Always reports the cancellation as not handled.
        return false;
    }
    
    @Override
    @NonNull
    public final String toString() {
        return "NonDisposableHandle";
    }
}
