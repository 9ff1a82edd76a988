package unnamed;

/**
 * The event listener of a ContactProfileAdapter: the contact profile screen its rows act on.
 */
public interface ContactProfileListener {

    /**
     * Closes the profile, as when its contact no longer exists.
     */
    void closeProfile();
}
