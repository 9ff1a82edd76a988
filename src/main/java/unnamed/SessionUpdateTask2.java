/*
 * Runnable that stores a session token in the ConversationManager. Both branches get the manager,
 * require it to be initialized, load it, and then read and write the token while holding the
 * manager's lock. They differ only in whether an existing token can be replaced.
 */
package unnamed;

/**
 * Updates the stored session token
 */
public final class SessionUpdateTask2 implements Runnable {

    public final ServiceScope owner;
    public final String name;
    public final String token;

    public SessionUpdateTask2(ServiceScope owner, String name, String token,
                              String channelType, long timestamp) {
        this.owner = owner;
        this.name = name;
        this.token = token;
    }

    @Override
    public final void run() {
        // With no name the token is written only if none is stored yet or it equals the stored
        // one; for example, stored "a" and new "b" leaves "a" in place.
        if (name == null) {
            final ConversationManager conversationManager = owner.serviceContext.component.conversationManager;
            // Make sure the manager is initialized before performing any actions
            ServiceContext.requireInitialized(conversationManager);

            String token0 = this.token;
            // Loading happens before the lock is taken.
            conversationManager.ensureLoaded();
            // Locking the manager makes the read, compare and write one step for any other code
            // that locks the same object.
            synchronized (conversationManager) {
                String oldToken = conversationManager.sessionToken;
                if (oldToken == null || oldToken.equals(token0)) {
                    conversationManager.sessionToken = token0;
                }
            }
        } else {
            final ConversationManager conversationManager = owner.serviceContext.component.conversationManager;
            // Make sure the manager is initialized before performing any actions
            ServiceContext.requireInitialized(conversationManager);

            String token0 = this.token;
            conversationManager.ensureLoaded();
            synchronized (conversationManager) {
                String oldToken = conversationManager.sessionToken;
                if (oldToken != null) {
                    oldToken.equals(token0);
                }
                // With a name the new token always replaces the stored one.
                conversationManager.sessionToken = token0;
            }
        }
    }
}
