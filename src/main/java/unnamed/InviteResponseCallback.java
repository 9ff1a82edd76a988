package unnamed;

/**
 * Told whether answering a group chat invitation (accept or reject) succeeded.
 */
public interface InviteResponseCallback {
    void onResult(boolean success);
}
