/*
 * Turns any presence update into a settings refresh keyed "presence_info" on the fragment, but
 * only when the fragment implements SettingsListener. The map contents are ignored.
 */
package unnamed;

import java.util.Map;

public final class PresenceInfoCallback implements ChatDetailsListener {
    public final ResultForwardingFragment object;

    public PresenceInfoCallback(ResultForwardingFragment resultForwardingFragment) {
        this.object = resultForwardingFragment;
    }

    @Override
    public final void onPresenceUpdate(Map map) {
        if (this.object instanceof SettingsListener) {
            ((SettingsListener) this.object).onSettingsUpdated("presence_info");
        }
    }
}
