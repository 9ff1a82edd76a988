package unnamed;

/**
 * A handle that does nothing when disposed, has no parent and never reports a cancelled child.
 */
@InternalApi4
public final class NonDisposableHandle implements Disposable2, ChildJobHandle {
    /**
     * One shared instance serves every caller, since the class holds no state.
     */
    @NonNull2
    public static final NonDisposableHandle INSTANCE;
    
    static {
        INSTANCE = new NonDisposableHandle();
    }
    
    @Override
    public final void dispose() {
    }
    
    @Override
    @Nullable2
    public final Job getParent() {
        return null;
    }
    
    @Override
    public final boolean childCancelled(@NonNull2 final Throwable t) {
        // Always reports the cancellation as not handled.
        return false;
    }
    
    @Override
    @NonNull2
    public final String toString() {
        return "NonDisposableHandle";
    }
}
