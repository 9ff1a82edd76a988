package unnamed;

/**
 * Shows the changed information of a chatbot (avatar and name) in the header of a chatbot text
 * message; posted to the main thread when the chatbot changes.
 */
public final class ChatbotChangeTask implements Runnable {
    public final int kind;
    public final ChatbotMessageView view;
    public final Chatbot chatbot;

    public ChatbotChangeTask(int kind, ChatbotMessageView view, Chatbot chatbot) {
        this.kind = kind;
        this.view = view;
        this.chatbot = chatbot;
    }

    @Override
    public final void run() {
        ChatMessageTextIncomingBinding binding = (ChatMessageTextIncomingBinding) this.view.binding;
        // A view that is not bound has no header to update; the next bind shows the chatbot.
        if (binding == null) {
            UiLog.debug(this.view.logTag, "onChatbotChanged.runnable", "View not bound. kind=" + this.kind);
            return;
        }
        this.view.bindChatbotView(binding.includedHeader.iconView, binding.includedHeader.textView, this.chatbot);
    }
}
