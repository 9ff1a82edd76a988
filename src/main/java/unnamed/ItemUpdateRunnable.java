package unnamed;

/**
 * Posted to the UI thread to refresh one store item. Kind 3, the one ChatbotMyBotsFragment posts,
 * updates the item in the store list fragment's adapter; callers such as onError run on a worker
 * thread.
 */
public final class ItemUpdateRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public ItemUpdateRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        if (kind == 3) {
            ((BaseStoreFragment<?>) target).adapter.updateItem((ChatMessage2) argument);
        } else {
            UiLog.reportAssertException(new IllegalArgumentException("Unsupported kind=" + kind));
        }
    }
}
