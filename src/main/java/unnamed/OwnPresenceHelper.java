/*
 * On each presence update, logs and then increments the shared static presence version while
 * locked on the PresenceState singleton; the update map is ignored.
 */
package unnamed;

import java.util.Map;

public final class OwnPresenceHelper implements ChatDetailsListener {
    public final PresenceState presenceState = PresenceState.INSTANCE;

    @Override
    public final void onPresenceUpdate(Map map) {
        synchronized (this.presenceState) {
            UiLog.debug("OwnPresenceHelper", "onPresenceDataUpdated", "sOwnPresenceVersion=" + PresenceState.version);
            PresenceState.version++;
        }
    }
}
