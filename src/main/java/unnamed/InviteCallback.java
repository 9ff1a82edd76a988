package unnamed;

/**
 * Told whether inviting participants to a group chat succeeded.
 */
public interface InviteCallback {
    void onInviteResult(boolean success);
}
