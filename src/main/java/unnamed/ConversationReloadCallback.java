package unnamed;

import com.dortatra.wcl.URI;

/**
 * {@link BlackListListener} which asks the owning fragment to run a {@link DeferredTask5} when it is called
 * with a {@code true} flag.
 */
public final class ConversationReloadCallback implements BlackListListener {

    /**
     * Associated fragment instance
     */
    public final SingleChatComposerFragment owner;

    /**
     * Key handed to the task
     */
    public final String key;

    /**
     * Type handed to the task
     */
    public final int type;

    /**
     * Creates an instance of {@link ConversationReloadCallback}
     *
     * @param owner fragment instance
     * @param key the key handed to the task
     * @param type the type handed to the task
     */
    public ConversationReloadCallback(final SingleChatComposerFragment owner, final String key,
            final int type) {
        this.owner = owner;
        this.key = key;
        this.type = type;
    }

    @Override
    public final void onTransferUpdated(URI contact, boolean block) {
        // A false flag does nothing. The contact argument is not used.
        if (block) {
            // The task runs on the fragment's UI thread and gets the stored type and key plus a
            // fixed 1.
            owner.runOnUiThread(new DeferredTask5(owner, type, key, 1));
        }
    }
}
