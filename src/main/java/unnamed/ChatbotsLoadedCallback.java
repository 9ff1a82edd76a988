/*
 * Waits for the chatbot cache to finish loading, then lets the external-intent activity process
 * the stored link.
 */
package unnamed;

import android.net.Uri;

import com.lanretix.android.cmail.external.ExternalIntentReceiverActivity;

public final class ChatbotsLoadedCallback implements ChatbotsLoadedListener {

    public final ExternalIntentReceiverActivity activity;
    public final ChatbotApi cache;
    public final Uri link;

    public ChatbotsLoadedCallback(ExternalIntentReceiverActivity activity, ChatbotApi cache, Uri link) {
        this.activity = activity;
        this.cache = cache;
        this.link = link;
    }

    @Override
    public final void onChatbotsLoaded() {
        // Unregistering first makes this a one-shot listener, so a later load notification cannot
        // process the same link a second time.
        this.cache.removeChatbotsLoadedListener(this);
        // Reading the array makes sure the activity class is initialized
        String[] schemes = ExternalIntentReceiverActivity.SCHEMES;
        ExternalIntentReceiverActivity activity = this.activity;
        AppLogger.INSTANCE.logDebug(activity.logTag, "startChatbotLinkProcess.onChatbotsLoaded", "Chatbot cache is ready, can process link.");
        activity.processLink(this.link);
    }
}
