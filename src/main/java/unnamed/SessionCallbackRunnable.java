/*
 * Carries two strings and a shared result reference into a message-session update that runs later.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class SessionCallbackRunnable implements Runnable {
    public final AppContainer container;
    /**
     * The same reference is handed to SessionUpdateTask, so the result can reach whoever holds it.
     */
    public final AtomicReference resultRef;
    public final String firstValue;
    public final String secondValue;

    public SessionCallbackRunnable(AppContainer container, AtomicReference resultRef, String firstValue,
            String secondValue) {
        this.container = container;
        this.resultRef = resultRef;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final void run() {
        MessageSession session = container.hub.getMessageSession();
        // Pending work is flushed and initialization is checked before session info is created.
        session.flushPending();
        session.checkInitialized();
        SessionInfo sessionInfo = session.createSessionInfo(false);
        // The update is queued on the session rather than run here.
        session.enqueue(new SessionUpdateTask(session, resultRef, firstValue, secondValue, sessionInfo));
    }
}
