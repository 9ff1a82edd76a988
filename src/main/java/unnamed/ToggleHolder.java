package unnamed;

public final class ToggleHolder {

    public final ToggleTarget target;
    /**
     * Starts out false for every new holder.
     */
    public boolean enabled;

    public ToggleHolder(ToggleTarget scheme) {
        this.target = scheme;
        this.enabled = false;
    }
}
