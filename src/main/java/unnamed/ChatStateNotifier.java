package unnamed;

import com.dortatra.wcl.URI;

/**
 * Tells the chat mute manager's subscribers that a chat was muted or unmuted. Kind 0 is the one
 * kind the manager posts.
 */
public final class ChatStateNotifier implements Runnable {

    public final ChatMuteManager manager;

    public final URI uri;

    public final boolean isMuted;

    public final int kind;

    public ChatStateNotifier(ChatMuteManager manager, URI uri, boolean isMuted, int kind) {
        this.manager = manager;
        this.uri = uri;
        this.isMuted = isMuted;
        this.kind = kind;
    }

    @Override
    public void run() {
        UiLog.debug("ChatMuteManager", "notifyChatStateChanged.runnable", "uri=" + uri + " isMuted=" + isMuted);
        // Iterating the CopyOnWriteArrayList walks a snapshot, so subscribers may unsubscribe
        // during the callback.
        for (ChatMuteStateListener subscriber : manager.getSubscribers()) {
            if (subscriber != null) {
                subscriber.onTransferFinished(uri, isMuted);
            }
        }
    }
}
