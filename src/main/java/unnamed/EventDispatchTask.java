/*
 * Runnable that records a change of the host's current params. It may first flush the params the
 * host already holds, then logs a _vs event when the new params differ from the previous ones.
 * Last, it stores the new params and posts a Task2 carrying them.
 */
package unnamed;

import android.os.Bundle;

public final class EventDispatchTask implements Runnable {
    public final ConversationManager host;
    public final boolean force;
    public final EventParams previous;
    public final EventParams current;

    public EventDispatchTask(ConversationManager host, boolean force, EventParams previous, EventParams current) {
        this.host = host;
        this.force = force;
        this.previous = previous;
        this.current = current;
    }

    @Override
    public final void run() {
        var service = this.host;
        var services = service.runtime;
        var flags = services.config;
        var identity = services.getIdentity();
        identity.ensureActive();
        int flag = 0;
        // With the screen flag on, a flush happens only when forced and the host has current
        // params, and flag marks that it happened; with the flag off, a forced flush still runs
        // but flag stays 0.
        if (flags.isEnabled(identity.appId, AppFlags.SCREEN_FLAG)) {
            if (this.force && service.currentParams != null) {
                flag = 1;
            }
            if (flag != 0) {
                var previous = service.currentParams;
                ConversationManager.flushScreen(service, previous, true);
            }
        } else if (this.force) {
            var previous = service.currentParams;
            if (previous != null) {
                ConversationManager.flushScreen(service, previous, true);
            }
        }

        var current = this.current;
        var previous = this.previous;
        // The flush uses the host's params, but this comparison uses the previous params given to
        // the task. A change in id, class name or name, or no previous params at all, triggers the
        // event.
        if (previous == null || (previous.id != current.id ||
                !Utils2.areEqual(previous.className, current.className) ||
                !Utils2.areEqual(previous.name, current.name))) {
            var property = new Bundle();
            ConversationManager.putParams(current, property, true);
            if (previous != null) {
                var previous2 = previous.name;
                if (previous2 != null) {
                    property.putString("_pn", previous2);
                }
                property.putString("_pc", previous.className);
                property.putLong("_pi", previous.id);
            }

            var flags2 = services.config;
            var identity3 = services.getIdentity();
            identity3.ensureActive();
            boolean flag2 = flags2.isEnabled(identity3.appId, AppFlags.SCREEN_FLAG);
            // Engagement time is attached only when the screen flag is still on and a flush
            // happened in this run, and only a positive elapsed value is added.
            if (flag2 && flag != 0) {
                var flag3 = service.getSessionTracker().consumeElapsed();
                if (flag3 > 0L) {
                    var service2 = service.getEventHelper();
                    service2.putEngagement(property, flag3);
                }
            }

            var service3 = service.getEventLogger();
            service3.ensureReady();
            service3.checkThread();
            var timestamp = System.currentTimeMillis();
            service3.ensureReady();
            service3.checkThread();
            service3.logEvent(timestamp, property, "auto", "_vs", false);
        }

        // Stored and posted whether or not an event was logged.
        service.currentParams = current;
        var service3 = services.getService();
        service3.checkThread();
        service3.ensureActive();
        service3.post(new Task2(1, service3, current));
    }
}
