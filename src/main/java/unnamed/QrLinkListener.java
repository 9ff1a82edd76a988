/*
 * Waits for the chatbot cache to finish loading, then unregisters itself and passes the stored
 * link to the navigator for processing.
 */
package unnamed;

import android.net.Uri;

public final class QrLinkListener implements ChatbotsLoadedListener {
    public final ChatbotApi chatbotManager;
    public final Uri link;
    public final QrLoadResultHandler navigator;

    public QrLinkListener(QrLoadResultHandler qrLoadResultHandler, ChatbotApi chatbotApi, Uri uri) {
        this.navigator = qrLoadResultHandler;
        this.chatbotManager = chatbotApi;
        this.link = uri;
    }

    @Override
    public final void onChatbotsLoaded() {
        // Unregisters before processing, so this registration handles the link once even if
        // loading is reported again.
        this.chatbotManager.removeChatbotsLoadedListener(this);
        UiLog.debug("QRCodeManager", "loadChatbotFromQRCodeFromLink.onChatbotsLoaded", "Chatbot cache is ready, can process link.");
        this.navigator.processLink(this.link);
    }
}
