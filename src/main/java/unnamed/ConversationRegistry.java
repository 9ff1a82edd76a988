/*
 * Holds a single ChatMuteManager, created lazily on the first getInstance call.
 */
package unnamed;

public final class ConversationRegistry {
    public static volatile ChatMuteManager instance = null;

    public static ChatMuteManager getInstance() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check stops two threads that both saw null from creating two managers.
        if (instance == null) {
            synchronized (ConversationRegistry.class) {
                if (instance == null) {
                    instance = new ChatMuteManager();
                }
            }
        }
        return instance;
    }
}
