package unnamed;

/**
 * Paired getter and setter for the muted and hidden flags.
 */
public interface ToggleSettings {
    boolean isMuted();
    void setMuted(boolean muted);

    boolean isHidden();
    void setHidden(boolean hidden);
}
