package unnamed;

/**
 * Told how an app unlock attempt ended, by passcode or by fingerprint.
 */
public interface AppAuthenticationListener {

    /**
     * The attempt failed; errorCode tells why (0 is a wrong passcode).
     */
    void onAuthenticationError(int errorCode);

    void onAuthenticationSucceeded();
}
