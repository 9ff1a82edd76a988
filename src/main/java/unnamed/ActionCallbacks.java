package unnamed;

/**
 * Lifecycle and result callbacks for an action.
 */
public interface ActionCallbacks {
    
    void onStart();
    
    void onStop();
    
    void onResult(@NonNullArg ResultCallback2 callback2);
}
