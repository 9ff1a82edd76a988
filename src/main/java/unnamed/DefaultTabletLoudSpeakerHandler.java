/*
 * Loud speaker handler whose state counts as enabled only on tablets and for call states the
 * delegate allows, and whose action is never available.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.lanretix.android.cmail.utils.DeviceUtils;

/**
 * Loud speaker handler for tablets, where the loud speaker action is not available.
 */
public final class DefaultTabletLoudSpeakerHandler extends LoudSpeakerHandlerBase {

    public DefaultTabletLoudSpeakerHandler(ToolbarListener listener) {
        super(listener);
    }

    @Override
    public final boolean isStateEnabled(@Call2.CallStatusDef final int state) {
        return DeviceUtils.isTablet() && delegate.isTypeAllowed(state);
    }

    @Override
    public final boolean canStart() {
        UiLog.debug("DefaultTabletLoudSpeakerHandler", "isLoudSpeakerActionAvailable", "");
        // Always false, so callers treat the loud speaker action as unavailable on this handler.
        return false;
    }

    @Override
    public final void requestState(final boolean turnOn, @NonNull final SpeakerStateListener listener) {
        LogHelper.debug(turnOn, "turnOn=", "DefaultTabletLoudSpeakerHandler", "loudSpeakerAction");
        // The turnOn flag is only logged; the config is applied with true whatever was requested.
        applyConfig(true, listener);
    }
}
