package unnamed;

public interface StateIdentifiable {
    /**
     * Must not return null; getId is a separate key.
     */
    @NonNull2
    String getStateId();
    
    int getId();
}
