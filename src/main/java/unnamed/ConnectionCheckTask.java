/*
 * When a check is required and the control manager reports it is registered, this task schedules
 * the given entry on the loader and reports success. On every other path it calls
 * onCheckCompleted(false). So each run makes exactly one completion call to the loader.
 */
package unnamed;

import com.lanretix.android.cmail.control.ControlManager;

import java.util.Collections;

public final class ConnectionCheckTask implements Runnable {
    public final ScheduledMessagesLoader presenter;
    public final boolean requiresCheck;
    public final ScheduledEntry entryInfo;
    public final int sourceId;
    public final ScheduledEntry defaultEntry;

    public ConnectionCheckTask(ScheduledMessagesLoader presenter, boolean requiresCheck, ScheduledEntry entryInfo, int sourceId, ScheduledEntry defaultEntry) {
        this.presenter = presenter;
        this.requiresCheck = requiresCheck;
        this.entryInfo = entryInfo;
        this.sourceId = sourceId;
        this.defaultEntry = defaultEntry;
    }

    @Override
    public final void run() {
        boolean shouldCheckConnection = requiresCheck;
        ScheduledMessagesLoader loader = presenter;
        if (shouldCheckConnection) {
            boolean isAttached = ((ControlManagerImpl) ControlManager.getInstance()).isRegistered();
            if (isAttached) {
                ScheduledEntry info = entryInfo;

                // Schedules the entry with its id, content and timestamp plus the source id before
                // signalling success.
                loader.scheduleEntry(info.id, info.content, info.timestamp, sourceId);
                loader.onCheckCompleted(true);
                Collections.singletonList(defaultEntry.address);
                TelemetryManager.getInstance();

                return;
            }
        }

        loader.onCheckCompleted(false);
    }
}
