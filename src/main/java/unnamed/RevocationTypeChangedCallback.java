package unnamed;

/**
 * Told that a setting it watches was changed (for example the revocation type of a chat).
 */
public interface RevocationTypeChangedCallback {

    void onResult();
}
