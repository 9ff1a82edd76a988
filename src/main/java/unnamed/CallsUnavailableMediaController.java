/*
 * Stands in for call-event handling when the calls module is absent. Construction may stop audio,
 * subscribeCallEvents registers the object with RemoteConfig and with the telephony manager for
 * SIM slot changes, and unsubscribeCallEvents removes both registrations. The callbacks that then
 * arrive, configuration updates and SIM slot changes, do nothing but log.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.dortatra.wcl.Configuration;
import com.dortatra.wcl.sdk.platform.PlatformService;
import com.dortatra.wcl.sdk.platform.device.ITelephonyManager;
import com.dortatra.wcl.sdk.platform.device.data.SIMSlotInfo;

public final class CallsUnavailableMediaController implements RemoteConfig.AvailabilityListener, ITelephonyManager.SIMSlotChangedListener, MediaController {
    /**
     * A false argument stops audio at construction, through the media manager taken from
     * ServiceLocator4; true leaves audio alone.
     */
    public CallsUnavailableMediaController(boolean z) {
        if (!z) {
            ((MediaManagerImpl) ServiceLocator4.get()).stopAudio();
        }
    }

    // Without the calls module, call events are only logged as skipped.
    @Override
    public final void onConfigurationUpdated(@NonNull Configuration configuration, boolean z) {
        UiLog.debug("MediaController", "unsubscribeCallEvents", "CALLS_MODULE isn't available, ignoring unsubscribeCallEvents");
        UiLog.debug("MediaController", "subscribeCallEvents", "CALLS_MODULE isn't available, ignoring subscribeCallEvents");
    }

    public final void unsubscribeCallEvents() {
        UiLog.debug("MediaController", "unsubscribeCallEvents", "CALLS_MODULE isn't available, ignoring unsubscribeCallEvents");
        RemoteConfig.instance.removeListener(this);
        PlatformService.getInstance().deviceController().getTelephonyManager().removeSIMSlotChangedListener(this);
    }

    public final void subscribeCallEvents() {
        UiLog.debug("MediaController", "subscribeCallEvents", "CALLS_MODULE isn't available, ignoring subscribeCallEvents");
        // The registration order matches the removal order in unsubscribeCallEvents; a subscribe
        // without a later unsubscribe leaves this instance registered with both sources.
        RemoteConfig.instance.addListener(this);
        PlatformService.getInstance().deviceController().getTelephonyManager().addSIMSlotChangedListener(this);
    }

    @Override // com.dortatra.wcl.sdk.platform.device.ITelephonyManager.SIMSlotChangedListener
    public final void onSIMSlotChanged(SIMSlotInfo sIMSlotInfo) {
        // A SIM slot change is handled like a configuration update: both skip messages are logged
        // and no state changes.
        UiLog.debug("MediaController", "unsubscribeCallEvents", "CALLS_MODULE isn't available, ignoring unsubscribeCallEvents");
        UiLog.debug("MediaController", "subscribeCallEvents", "CALLS_MODULE isn't available, ignoring subscribeCallEvents");
    }
}
