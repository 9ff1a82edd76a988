/*
 * Clears a conversation manager's pending request, then queues a new task on its message session.
 */
package unnamed;

public final class ClearTask implements Runnable {
    public final ConversationManager owner;
    public final EventParams request;

    public ClearTask(ConversationManager owner, EventParams request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public final void run() {
        ConversationManager owner = this.owner;
        ConversationManager.clearRequest(owner, this.request, false);
        owner.pendingEvent = null;
        MessageSession session = owner.core.getSession();
        // The session is begun and prepared before the SessionTask is submitted, the same order
        // UserPropertyRunnable follows.
        session.begin();
        session.prepare();
        session.submit(new SessionTask(1, session, null));
    }
}
