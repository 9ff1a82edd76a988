package unnamed;

/**
 * UI-thread step after a chatbot information request, chosen by kind. Kind 3 (ChatbotListener,
 * on success): the details screen, which already holds the updated chatbot, stops its refresh
 * indicator and binds its content again; the failure path (ActionRunnable kind 4) only stops the
 * indicator.
 */
public final class ChatbotUpdatedRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public ChatbotUpdatedRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 3) {
            ChatbotDetailsFragment fragment = ((ChatbotListener) target).chatbotDetailsFragment;
            if (fragment.swipeRefresh != null) {
                fragment.swipeRefresh.setRefreshing(false);
            }
            fragment.refreshContent();
        } else {
            UiLog.reportAssertException(new IllegalArgumentException("Unsupported kind=" + kind));
        }
    }
}
